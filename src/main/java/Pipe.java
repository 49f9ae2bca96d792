/*
 * A fixed inlet that adds a drop of its own colour every eighth act just below itself, using a
 * drop image recoloured once when the pipe is added. Clicking the pipe starts erasing, which
 * removes one matching drop per act, the one with the highest life, until none is left; freeze
 * stops both spawning and erasing.
 */
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.awt.Color;
import java.util.List;

public class Pipe extends BouncerActor
{
    private int counter = 0;
    private boolean frozen=false, erasing = false;
    private GreenfootImage dropImage = new GreenfootImage("drop.bmp");
    private Color color;
    
    public Pipe()
    {
        color =  Color.blue;
        setSelectable(false);
    }
    
    public Pipe(Color c)
    {
        color = c;
        setSelectable(false);
    }
    
    protected void addedToWorld(World w)
    {
        super.addedToWorld(w);
        dropImage.setColor(color);
        // Only a 9 by 9 area of the drop image is scanned for white to clear.
        for(int x = 0; x<9; x++)
            for(int y = 0; y<9; y++)
                if(dropImage.getColorAt(x, y).equals(Color.white))
                    dropImage.setColorAt(x, y, new Color(0, 0, 0, 0));
        dropImage = worldness.recolor(dropImage, color);
            
        setImage(worldness.recolor(getImage(), color));
    }
    
    public void act()
    {
        if(frozen)return;
        
        if(erasing)
        {
            List drops = getWorld().getObjects(drop.class);
            int max = 0;
            drop d = null;
            // allDone stays true unless some drop of this colour has life above zero, so drops
            // with life 0 or less are never chosen.
            boolean allDone = true;
            for(int x = 0; x<drops.size(); x++)
            {
                drop e = (drop)drops.get(x);
                if(e.getColor().equals(color)&&e.getLife()>max)
                {
                    d = e;
                    max = e.getLife();
                    allDone = false;
                }
            }
            
            if(allDone)
                erasing = false;
            else
                getWorld().removeObject(d);
        }
        
        if(Greenfoot.mouseClicked(this))
            erasing = true;
        
        super.act();
        counter++;
        // One drop per 8 acts: 80 acts give 10 drops, each 13 pixels below the pipe centre.
        if(counter % 8 == 0)
            getWorld().addObject(new drop(dropImage, color), getX(), getY()+13);
    }
    
    public void freeze ()
    {
        frozen = true;
        erasing = false;
    }
}
