import greenfoot.Greenfoot;
import greenfoot.World;

import java.awt.Color;

public class Cup extends BouncerActor
{
    //variables
    private int
        filled = 0, //current height of the cup, filled
        counter = 0, //The counter for smooth animation
        full = 0; //1 or 0, depending if it is filled or not
    
    //the color
    private Color color;
    private boolean frozen = false;
    
    //default constructor
    public Cup()
    {
        setSelectable(false);
        color = Color.blue;
    }
    
    //overloaded constructor, allows user to choose color
    public Cup(Color a)
    {
        setSelectable(false);
        color = a;
    }
    
    //overloaded constructor, allows user to choose color and rotation
    public Cup(Color a, int r)
    {
        setSelectable(false);
        color = a;
        setRotation(r);
    }
    
    protected void addedToWorld(World w)
    {
        super.addedToWorld(w); //run the base setup of the basic class
        recolor(color); //recolor the object, to the primary color
    }
    
    public void act()
    {
        // Holding 1 freezes the cup and marks it full.
        if(Greenfoot.isKeyDown("1"))
        {
            frozen = true;
            full = 1;
        }
            
        if(frozen)return;
        
        super.act(); //act normally
        
        // Clears the 23 pixel fill bar by painting it white, then draws the filled width in the
        // cup color.
        getImage().setColor(Color.white);
        getImage().fillRect(3, 16, 23, 5);
        
        getImage().setColor(color);
        getImage().fillRect(3, 16, filled, 5);

        counter--;
        // Draining starts only after the 40-act hold has run out, then removes one pixel every 10
        // acts.
        if(counter < 0&&filled > 0&&counter % 10 == 0)
            filled--;
            
        full = 0;
        // full is worked out again each act, so it is 1 only while the bar is at 23.
        if(filled == 23)
            full = 1;
    }
    
    //Special functions that this object can perform
    public boolean special(drop b)
    {
        // Every drop that hits the cup is removed; only drops of the same color fill it.
        getWorld().removeObject(b); //remove the drop from the world
        
        //check if the drop's color matches the cup's color
        if(b.getColor().equals(color))
        {
            if(filled != 23)
                filled++; //fill the cup up a bit

            counter = 40; //Set the counter for animation.
        }
        
        return false;
    }
    
    public void freeze()
    {
        frozen = true;
    }
    
    public int isFull()
    {
        return full;
    }
}
