/*
 * A small coloured blob that moves by its velocity, with 0.1 added to b as gravity on each act.
 * Once b turns positive at the top of its arc, it plays a sound and bursts into red drops aimed
 * all around. It then removes itself.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.World;

import java.awt.Color;

public class firework extends Actor
{
    double a, b, x, y;
    public firework(double za, double zb, Color c)
    {
        a = za;
        b = zb;
        getImage().clear();
        getImage().setColor(c);
        getImage().drawLine(3,2,5,2);
        getImage().drawLine(2,3,6,3);
        getImage().drawLine(2,4,6,4);
        getImage().drawLine(2,5,6,5);
        getImage().drawLine(3,6,5,6);
    }
    protected void addedToWorld(World world)
    {
        x = getX();
        y = getY();
    }
    public void act()
    {
        b+=.1;
        x+=a;
        y+=b;
        setLocation((int)x,(int)y);
        if(b > 0)
        {
            Greenfoot.playSound("fireSplode.wav");
            // Angle steps are random between 0 and 0.5 rad, so the number of drops varies. Each
            // drop gets a speed between 4 and 6.
            for(double i = 0; i < 2*Math.PI; i+=Math.random()/2)
            {
                getWorld().addObject(new drop(getImage(),Color.red,(4.+2*Math.random())*Math.cos(i),(4.+2*Math.random())*Math.sin(i)),getX(),getY());
            }
            getWorld().removeObject(this);
        }
    }
}
