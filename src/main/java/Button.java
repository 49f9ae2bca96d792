/*
 * A menu button that draws one of three static images into a slightly wider canvas, row by row,
 * shifting each row sideways along a sine wave so the picture sways. Each act eases sway speed,
 * wave size and opacity toward hover or idle targets, and a mouse press while hovering calls
 * activate, which asks the world to quit or reload the menu, or adds a codes object.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.MouseInfo;

public class Button extends Actor
{
    private double sway = 0, svel = -.4, mag = 11, alpha = 0;
    private int type, mx, my, fidelity = 1;
    
    private static GreenfootImage 
        button1 = new GreenfootImage("Button1.png"), //quit button
        button2 = new GreenfootImage("Button2.png"), //code button
        button3 = new GreenfootImage("Button3.png"), //reload menu button
        buffer = new GreenfootImage(500, 2);
    private GreenfootImage image, button;
    
    public Button(int type)
    {
        this.type = type;
        if(this.type == 1)
            button = button1;
        
        if(this.type == 2)
            button = button2;
        
        if(this.type == 3)
            button = button3;
            
        // Ten extra pixels of width leave room for the sideways wave offset.
        image = new GreenfootImage(button.getWidth()+10, button.getHeight());
        setImage(image);
        
        // Images taller than 70 pixels are redrawn every second row, halving the work.
        if(image.getHeight() > 70)
            fidelity = 2;
    }
    
    public void act()
    {
        MouseInfo me = Greenfoot.getMouseInfo();
        if(me!=null)
        {
            mx = me.getX();
            my = me.getY();
        }
            
        image.setTransparency((int)alpha);
        
        // The last known mouse position is kept when no mouse info arrives, and is tested against
        // the image bounds centred on the actor.
        if(mx > getX()-image.getWidth()/2&&mx < getX()+image.getWidth()/2&&my < getY()+image.getHeight()/2&&my > getY()-image.getHeight()/2)
        {
            svel += (.2-svel)/13;
            mag += (3-mag)/13;
            alpha += (255-alpha)/16; 
            
            if(Greenfoot.mousePressed(null))
            {
                activate();
                mag = 4;
                svel = .4;
            }
        }
        else
        {
            svel += (.14-svel)/20;
            mag += (1.2-mag)/20;
            alpha += (120-alpha)/29; 
        }
        
        image.clear();
        for(int x = 0; x<button.getHeight(); x+=fidelity)
        {
            buffer.clear();
            // The shared buffer is two rows high; drawing the button at -x leaves row x at its
            // top. x/2 is integer division, so pairs of rows share a phase.
            buffer.drawImage(button, 0, -x);
            image.drawImage(buffer, (int)(mag*Math.sin(sway + x/2)), x);
        }
        
        sway += svel;
    }
    
    public void activate()
    {
        // Quit and code only act while no codes object is already in the world.
        if(type == 1&&getWorld().getObjects(codes.class).size()==0)
        {
            ((worldness)getWorld()).quitMenu();
        }
        
        if(type == 2&&getWorld().getObjects(codes.class).size()==0)
        {
            getWorld().addObject(new codes(), 0, 0);
        }
        
        if(type == 3)
        {  
            ((worldness)getWorld()).reloadMenu();
        }
    }
    
    public void reset()
    {
        alpha = 0;
        image.setTransparency((int)alpha);
        // Moving the remembered mouse x to 999 keeps the button off hover until the mouse reports
        // again.
        mx = 999;
    }
}
