/*
 * A fading caption that draws its lines onto the world's shared overlay image, not its own. A Text
 * waits until it is the only Text in the world, then each act draws its lines with a white outline
 * and black core at the current alpha, fading in by 5 per act. A press after 65 acts, unless
 * locked, or a call to fade starts the fade out; at zero it removes itself and reports finished.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.awt.Color;

public class Text extends Actor
{
    private String text[];
    private int alpha = 0, dir = 5, delta = 0, counter = 0;
    private boolean finished = false, start = false, locked = false;
    GreenfootImage over;
    
    public Text(String[] text)
    {
        this.text = text;
        getImage().clear();
    }
    
    public Text()
    {
        getImage().clear();
        finished = true; //an empty text has nothing to show, so it is finished at once
    }
    
    protected void addedToWorld(World w)
    {
        // The overlay is fetched here because the constructor has no world yet.
        over = ((worldness)getWorld()).getOverlay().getImage();
    }
    
    public void act()
    {
        // Counting itself, fewer than two means no other Text is showing; once set, start stays
        // true.
        if(getWorld().getObjects(Text.class).size() < 2)
            start = true;
        
        if(!start)
            return;
        
        over.setColor(new Color(255, 255, 255, alpha));
        for(int x = 0; x<text.length; x++)
        {
            // Four copies offset by one pixel in white form an outline under the black text drawn
            // next.
            over.drawString(text[x], getX()+delta+2,getY()+x*15);  
            over.drawString(text[x], getX()+delta-1,getY()+x*15);
            over.drawString(text[x], getX()+delta,getY()+x*15 + 1);
            over.drawString(text[x], getX()+delta,getY()+x*15 - 1);
        }
         
        over.setColor(new Color(0, 0, 0, alpha));
        for(int x = 0; x<text.length; x++)
        {
            over.drawString(text[x], getX()+delta,getY()+x*15);  
            over.drawString(text[x], getX()+delta + 1,getY()+x*15 );
        }
        
        // Steps of 5 land exactly on 255 and 0; a text faded before it faded in goes below 0.
        alpha += dir;
        counter++;
        
        if(alpha == 255)
            dir = 0;
            
        if(Greenfoot.mousePressed(null)&&counter > 65&&!locked)
            dir = -5;
            
        if(alpha <= 0)
        {
            getWorld().removeObject(this);
            finished = true;
        }
    }
    
    public boolean isFinished()
    {
        return finished;
    }
    
    /**
     * Shifts only the horizontal drawing offset; the actor itself stays put.
     */
    public void move(int dx, int dy)
    {
        this.delta += dx;
    }
    
    public void setString(String[] text)
    {
        this.text = text;
    }
    
    /**
     * A locked text ignores clicks and stays until fade is called.
     */
    public void lock()
    {
        locked = true;
    }
    
    public void fade()
    {
        locked = false;
        dir = -5;
    }
    
}
