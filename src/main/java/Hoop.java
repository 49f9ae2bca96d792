/*
 * A fixed ring that opens every door of its own colour while a drop passes through it. Touching a
 * drop sets a 20-act countdown, so doors keep getting open calls for a while after the drop
 * leaves.
 */
import greenfoot.World;

import java.awt.Color;
import java.util.List;

public class Hoop extends BouncerActor
{
    private Color color;
    private int down = 0, prevDif = 0;

    public Hoop(Color c, int r)
    {
        color = c;
        setRotation(r);
    }
    
    public Hoop(int r)
    {
        color = Color.blue;
        setRotation(r);
    }
    
    protected void addedToWorld(World w)
    {
        setSelectable(false);
        super.addedToWorld(w);

        recolor(color);
        getMask().clear();
    }
    
    public void act()
    {
        super.act();
        
        down--;
        
        if(getOneIntersectingObject(drop.class)!=null)
            down = 20;
        
        // Bright while idle; dimmed while the countdown runs.
        setActivity(true);
        
        if(down>0)
        {
            setActivity(false);
            List doors = getWorld().getObjects(Door.class);
            for(int x = 0; x<doors.size(); x++)
            {
                Door d = (Door)doors.get(x);
                if(d.getColor().equals(color))
                    d.open();
            }
        }
    }
}
