import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.awt.Color;

public class Door extends BouncerActor
{
    private Color color = Color.black; //door color
    /**
     * dir is the closing step from 0 (open) to speed+1 (shut), open is the direction for this act
     * (-1 opens, 1 closes), and length is the door height.
     */
    private int dir = 4, open = 1, counter = 0, length, speed = 8; //variables, please make note of the number that make the width of the door vary over the course of the 
    //actor animations
    private boolean frozen = false;
    
    //constructor
    public Door(int n, int rot, Color c)
    {
        setImage(new GreenfootImage(5, n));
        setRotation(rot);
        color = c;
        length = n;
    }
    
    public Door(int n, int rot)
    {
        setImage(new GreenfootImage(5, n)); 
        setRotation(rot); 
        color = Color.blue;
        length = n;
    }
    
    protected void addedToWorld(World w)
    {
        getImage().setColor(Color.black);
        getImage().fill();
        setSelectable(false); //not selecatble
        super.addedToWorld(w); //run the base setup of the extended class
        getImage().setColor(color);
        getImage().fill();
    }
    
    public void act()
    {
        if(frozen)return;
        
        super.act(); //run the base act for extended class
        // Fills with the door color on every act.
        getImage().fill();
        
        // open is -1 only in an act after open() was called, so the door closes again unless
        // open() keeps being called.
        if((dir > 0||open == 1)&&dir != speed+1)//if not fully shut, and not resting open
        {
            if(dir == 1&&open == 1)
                Greenfoot.playSound("close.wav");
            if(dir == speed&&open == -1)
                Greenfoot.playSound("open.wav");
                
            setActivity(true); //set to a bright light to show it can be interacted with
            getImage().clear(); //clear old image
            // Draws two halves that meet in the middle; as dir falls the gap between them widens.
            getImage().fillRect(0, 0, 5, (int)(((double)dir/speed)*length/2.0));
            getImage().fillRect(0, length/2 + (int)((1-(double)dir/speed)*length/2.0), 5, length);
            dir += open; //advance the animation step
        }
        
        if(dir == 0) //if fully open, then do this
        {
            setActivity(false);
            getImage().clear();
            getImage().fillRect(0, 0, 5, 0);
            getImage().fillRect(0, length-1, 5, 1);
        }
                
        // Resets so open() has to be called every act to keep the door open.
        open = 1; //reset open
        
        counter++; //increase the counter
        
    }
    
    //function to open the door
    public void open()
    {
        open = -1;
        // Clamps dir so opening starts from the fully closed step.
        if(dir > speed)
            dir = speed;
    }
    
    //function to get the color of the door, for example a certain red door would only open for a red switch
    public Color getColor()
    {
        return color;
    }
    
    public void freeze()
    {
        frozen = true;
    }
}
