/*
 * A BouncerActor that catches drops reported as special. It holds them outside the world for 20
 * acts, then places them 15 pixels below itself with zero velocity. Its collision test also checks
 * the world terrain at its centre and 8 pixels to each side.
 */
import java.util.LinkedList;

public class cone extends BouncerActor
{
    private LinkedList drops = new LinkedList();
    private drop b;
    public void act()
    {
        super.act();
        // An inactive cone drops everything it is holding.
        if(!isActive())
            drops = new LinkedList();
        for(int i = 0; i < drops.size(); i++)
        {
            b = (drop)drops.get(i);
            b.setCounter(b.getCounter()-1);
            if(b.getCounter() == 0)
            {
                getWorld().addObject(b,getX(),getY()+15);
                // Removing while indexing skips the next held drop, which then waits one more act.
                drops.remove(b);
            }
        }
            setRotation(0);
    }
    public boolean special(drop bx)
    {   
        getWorld().removeObject(bx);
        drops.addLast(bx);
        // The countdown runs for 20 acts before act releases the drop.
        bx.setCounter(20);
        bx.setVelocity(0,0);
        // Returning false makes drop.act return early, so the caught drop is not bounced.
        return false;
    }
    
    public boolean isCollision() 
    {
        // The 8..491 range keeps the ±8 probes inside the world's x range.
        if(getX() >= 8 && getX() <= 491)
            return super.isCollision() || !((worldness)getWorld()).ok(getX()+8,getY()) || !((worldness)getWorld()).ok(getX()-8,getY()) || !((worldness)getWorld()).ok(getX(),getY());
        return super.isCollision();
    }
    public void freeze()
    {
        drops.clear();
    }
}
