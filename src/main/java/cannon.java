/*
 * A cannon that swallows drops through special, holds each for 10 acts, then fires it from 32
 * pixels out along its facing at speed 8. Its collision check also samples points along the barrel
 * against the world's ok test.
 */
import java.util.LinkedList;

public class cannon extends BouncerActor
{
    private LinkedList drops = new LinkedList();
    private drop bl;
     
    public void act()
    {
        super.act();

        // An inactive cannon, such as one moved away, discards its queued drops.
        if(!isActive())
            drops = new LinkedList();

        for(int x = 0; x<drops.size(); x++)
        {
            bl = (drop)drops.get(x);
            bl.setCounter(bl.getCounter() - 1);
            if(bl.getCounter() == 0)
            {
                // Rotation 0 points up: sin gives x and minus cos gives y, so 90 degrees fires
                // right at (8, 0).
                bl.setVelocity(8 * Math.sin(Math.PI * getRealRotation()/180), -8 * Math.cos(Math.PI * getRealRotation()/180));
                getWorld().addObject(bl, (int)(getX()+32  * Math.sin(Math.PI * getRealRotation()/180)), (int)(getY()-32 * Math.cos(Math.PI * getRealRotation()/180)));
                drops.remove(bl);
            }
        }
    }

    public boolean special(drop b)
    {
        getWorld().removeObject(b);
        drops.addLast(b);
        b.setCounter(10);
        return false;
    }
    
    public boolean isCollision()
    {
        boolean temp = super.isCollision();
        // Samples 41 points, from 5 pixels behind the centre to 35 ahead along the facing.
        for(int x = -5; x<36; x++)
        {
            int
                xtemp = (int)(getX()+x  * Math.sin(Math.PI * getRotation()/180)),
                ytemp = (int)(getY()-x * Math.cos(Math.PI * getRotation()/180));
            
            // Only points inside the 500 by 500 area are tested.
            if(xtemp >= 0&&xtemp <= 499&&ytemp >=0&&ytemp <=499)
                temp = temp || !((worldness)getWorld()).ok(xtemp, ytemp);
        }
        
        return temp;
    }

    public void freeze()
    {
        drops.clear();
    }
}
