/*
 * A fixed switch that a drop hits through special, which snapshots the world's doors and starts a
 * 20-act countdown. While the countdown is above zero it shows the pressed image and opens each
 * snapshotted door of its colour every act; otherwise it shows the raised image, which carries an
 * extra black bar.
 */
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.awt.Color;
import java.util.List;

public class Switch extends BouncerActor
{
    private GreenfootImage
        switchUp,
        switchDown;
    private Color color;
    private int down = 0;
    private List doors;
    
    public Switch(Color c, int r)
    {
        color = c;
        setRotation(r);
    }
    
    public Switch(Color c, int r, double el)
    {
        color = c;
        setRotation(r);
        setElasticity(el);
    }
    
    public Switch(int r)
    {
        color = Color.blue;
        setRotation(r);
    }
    
    protected void addedToWorld(World w)
    {
        setSelectable(false);
        super.addedToWorld(w);

        recolor(color);
        
        // Both images start as copies of the recoloured image; only switchUp gets the bar.
        switchUp = new GreenfootImage(getImage());
        switchDown = new GreenfootImage(getImage());
        
        switchUp.setColor(Color.black);
        switchUp.fillRect(8, 7, 14, 2);
    }
    
    public void act()
    {
        down--;
        // down begins at 0 and only goes above zero after special, so doors is filled before it is
        // read here.
        if(down > 0)
        {
            setImage(switchDown);
            for(int x = 0; x<doors.size(); x++)
            {
                Door d = (Door)doors.get(x);
                if(d.getColor().equals(color))
                    d.open();
            }
        }
        else
            setImage(switchUp);
            
        super.act();
    }
    
    public boolean special(drop b)
    {
        doors = getWorld().getObjects(Door.class);
        down = 20;
        return true;
    }
}
