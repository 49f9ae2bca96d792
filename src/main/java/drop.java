/*
 * A particle whose position x, y and velocity a, b are kept as doubles. On each act it first backs
 * out of solid ground, then advances in up to seven sub-steps while probing a ring around itself.
 * When more than one probe is blocked, it finds the contact direction, adjusts its position and
 * reflects its velocity about the surface, asking a BouncerActor for elasticity when the hit is an
 * object. With no contact it gets gravity instead. It removes itself on leaving the 10..490 box or
 * when any correction loop runs out of steps.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.awt.Color;

public class drop extends Actor
{
    /**
     * a and b are the velocity per act, and angx and angy sum the unit directions of blocked probe
     * points.
     */
    private double x = 0,y = 0,a = 0,b = 0,ang, angN, mag, angx, angy, magG, elasticity;
    private int life = 0;
    private Color color;
    private int numAng = 0, counter, counts;
    private boolean isObject = false,print = false, special = false, frozen=false;
    public drop(GreenfootImage i, Color c)
    {
        setImage(i);
        color = c;
    }
    public drop(GreenfootImage i, Color c, double xa, double ya)
    {
        setImage(i);
        color = c;
        a = xa;
        b = ya;
    }
    public drop()
    {
    }

    protected void addedToWorld(World world)
    {
        x = getX();
        y = getY();
        if(x > 490 || x < 10 || y > 490|| y < 10)
            getWorld().removeObject(this);
    }
    public void act()
    {
        life++;
        if(frozen)
            return;
        if(Greenfoot.isKeyDown("p"))
            print = true;
        counts = 0;
        // Steps back along the reverse velocity a tenth at a time, giving up after 50 steps.
        while(!((worldness)getWorld()).okObject((int)x,(int)y) && counts < 50)//fix location
        {
            y -= b/10;
            x -= a/10;
            counts++;
        }
        if(counts > 49)
        {
            getWorld().removeObject(this);
            return;
        }
        numAng = 0;
        angx = 0;
        angy = 0;
        isObject = false;
        special = false;
        int temp = 0;
        while(temp < 7 && numAng < 2 )//advance in sub-steps until a collision is found
        {
            
            x += a/7;
            y += b/7;
            if(y > 490 || x < 10 || x > 490|| y < 10)
            {   
                getWorld().removeObject(this);
                return;
            }
            temp++;
            numAng = 0;
            // Checks 9 points at 40° spacing on a 3-pixel ring, and the loop stops after the first
            // sub-step with at least two blocked points.
            for(int f = 0; f < 360; f+= 40)
            {
                special = special || special((int)x,(int)y);
                if(!ok((int)(x+3*Math.cos(f/180.*Math.PI)),(int)(y+3*Math.sin(f/180.*Math.PI))))
                {
                    numAng++;
                    angx += Math.cos(f/180.*Math.PI);
                    angy += Math.sin(f/180.*Math.PI);
                }
            }
        }
        if(y > 490 || x < 10 || x > 490|| y < 10)
        {   
            getWorld().removeObject(this);
            return;
        }
        if(numAng > 1 && getWorld() != null)
        {
            // Moves the image two velocity steps ahead to find the BouncerActor about to be hit,
            // while x and y stay unchanged.
            setLocation((int)(x+2*a),(int)(y+2*b));
            BouncerActor bx = (BouncerActor)getOneIntersectingObject(BouncerActor.class);
            numAng = 0;
            counts = 0;
            // Creeps forward until a 36-point ring at radius 4 or 7 touches something, so that
            // angx and angy hold the contact directions.
            while(numAng == 0 && !Greenfoot.isKeyDown("c") && counts < 50)
            {
                numAng = 0;
                x+= .1*a;
                y+=.1*b;
                angx = 0;
                angy = 0;
                for(int f  = 0; f < 360; f += 10)
                {
                    if(!ok((int)(x+7*Math.cos(f/180.*Math.PI)),(int)(y+7*Math.sin(f/180.*Math.PI))) || !ok((int)(x+4*Math.cos(f/180.*Math.PI)),(int)(y+4*Math.sin(f/180.*Math.PI))))
                    {
                        numAng++;
                        angx += Math.cos(f/180.*Math.PI);
                        angy += Math.sin(f/180.*Math.PI);
                    }
                }
                counts++;
            }
            if(counts > 49)
            {
                getWorld().removeObject(this);
                return;
            }
            counts = 0;
            // Then backs away from the contact direction until the 3-pixel ring is clear.
            while(numAng != 0 && !Greenfoot.isKeyDown("c") && counts < 40)//fix location
            {
                numAng = 0;
                x-=.1*angx;
                y-=.1*angy;
                for(int f  = 0; f < 360; f += 11)
                {
                    if(!ok((int)(x+3 * Math.cos(f/180.*Math.PI)),(int)(y+3* Math.sin(f/180.*Math.PI))))
                    {
                        numAng++;
                    }
                }
                counts++;
            }
            if(counts > 39)
            {
                getWorld().removeObject(this);
                return;
            }
                
            // atan2 points into the surface, so adding π/2 gives the tangent line that the
            // velocity is mirrored about.
            angN = (Math.PI/2+Math.atan2(angy,angx)); 
            if(bx != null && isObject)
            {
                // Snaps the tangent to a right angle of the bouncer's rotation when it is within
                // 0.4 rad. For example, with rotation 30 and tangent 125°, offAng is 95, then 90,
                // then 120°, which is about 0.09 rad off, so 120° is used.
                double offAng = 180*angN/Math.PI-bx.getRealRotation();
                offAng = 90*(int)((45+offAng)/90.);
                offAng = Math.PI*(bx.getRealRotation()+offAng)/180;
                if(Math.abs(offAng-angN) < .4)
                    angN = offAng;
            }
            elasticity = .5;
            if(isObject && bx == null)
            {
                double temp1 = -3;
                // Searches the path from 3 steps back to 19 steps ahead for the object that was
                // touched.
                for(; temp1 < 20 && bx == null; temp1 ++)
                {
                    if(getWorld() == null)
                        return;
                    setLocation((int)(x+a*temp1),(int)(y+b*temp1));
                    bx = (BouncerActor)getOneIntersectingObject(BouncerActor.class);
                }
                
                if(bx == null)
                    return;
            }
            if(bx != null && isObject)
            {
                // A special drop that the bouncer declines, or a failed activate, ends the act
                // with no bounce and no move.
                if(special && !bx.special(this))
                    return;
                if(!bx.activate(this))
                    return;
                elasticity = bx.getElasticity(this);
            }
            //fix velocity
            mag = Math.sqrt(a*a+b*b);
            ang = Math.atan2(b,a);
            // Mirrors the direction about angN. Only the into-surface component in is then scaled
            // by elasticity, so the tangential speed out is kept.
            ang = -(ang-angN)+angN;
            double in = mag*Math.cos(angN-Math.PI/2-ang);
            double out = mag*Math.sin(angN-Math.PI/2-ang);
            in *= elasticity;
            a = in*Math.cos(angN-Math.PI/2)+out*Math.sin(angN-Math.PI/2);
            b = in*Math.sin(angN-Math.PI/2)-out*Math.cos(angN-Math.PI/2);
            magG = Math.sin(angN);
            if(angN > Math.PI/2&& angN < 3*Math.PI/2)
            {
                a += magG*Math.cos(angN);
                b += magG*Math.sin(angN);
            }
            // A drop that has nearly stopped gets a small sideways nudge.
            if(Math.abs(a) < .01 && Math.abs(b) < .9)
                {
                    a = .1;
                }
        }
        else if(a*a+(b+.1)*(b+.1)<64)
        {
            b+=.1;
        }
        setLocation((int)x,(int)y);
        setRotation((int)(180 * Math.atan2(b, a) / Math.PI) - 90);
    }
    
    /**
     * Points off the 500×500 grid count as free and remove the drop. The check also records
     * whether the point lies on an object.
     */
    public boolean ok(int X, int Y)
    {
        if(X<0 || X > 499 || Y < 0 || Y > 499 || getWorld() == null)
        {
            if(getWorld() != null)
                getWorld().removeObject(this);
            return true;
        }
        isObject = isObject || !((worldness)getWorld()).okObject(X,Y);
        return ((worldness)getWorld()).ok(X,Y);
    }
    public boolean special(int X, int Y)
    {
        if(X<0 || X > 499 || Y < 0 || Y > 499 || getWorld() == null)
        {
            if(getWorld() != null)
                getWorld().removeObject(this);
            return true;
        }
        return ((worldness)getWorld()).objectSpecial(X,Y);
    }
    public void freeze()
    {
        frozen = true;
    }
    /**
     * Slows the drop to 70% and backs it along its velocity, using numAng from the last act, so a
     * drop with no contact is not moved.
     */
    public void fix()
    {
        
        a *= .7;
        b *= .7;
        counts = 0;
        while(numAng != 0 && !Greenfoot.isKeyDown("c") && counts < 40)//fix location
        {
            numAng = 0;
            x-=.1*a;
            y-=.1*b;
            for(int f  = 0; f < 360; f += 10)
            {
                if(!ok((int)(x+4 * Math.cos(f/180.*Math.PI)),(int)(y+4* Math.sin(f/180.*Math.PI))) || !ok((int)(x+4 * Math.cos(f/180.*Math.PI)),(int)(y+4* Math.sin(f/180.*Math.PI))))
                    numAng++;
            }
            counts++;
        }
        if(counts > 39)
            getWorld().removeObject(this);
    }
    public int getCounter()
    {
        return counter;
    }
    public void setCounter(int n)
    {
        counter = n;
    }
    public void setVelocity(double vela, double velb)
    {
        a = vela;
        b = velb;
    }
    public boolean isSpecial()
    {
        return special;
    }
    public int getLife()
    {
        return life;
    }
    public Color getColor()
    {
        return color;
    }
}
