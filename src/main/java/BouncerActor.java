import greenfoot.Actor;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.awt.Color;

/**
 * Base for every placed object; builds a black-and-red collision mask from its image and fades its
 * own opacity each act.
 */
public class BouncerActor extends Actor
{
    //RGB black is defined as collision pixels
    private GreenfootImage mask;
    
    private double rotation = 0; //the rotation value
    private double alpha = 0; //the opacity, or alpha channel
    private double elasticity = .5; //the elasticity of this object
    private int x, y; //the displayed locations of the objects
    private boolean recolor = false, active = true, selected = false, selectable = true, away = false;
    private static boolean hitHelp = false;
    private Color mainColor = Color.white;
    private static Color clear = new Color(0, 0, 0, 0);
    
    protected void addedToWorld(World w)
    {
        // Mask matches the image size; pixels left unset stay transparent, so white areas never
        // count as collision.
        mask = new GreenfootImage(getImage().getWidth(), getImage().getHeight());
        for(int x = 0; x< getImage().getWidth(); x++)
        {
            for(int y = 0; y<getImage().getHeight(); y++)
            {
                // White becomes see-through on screen and is left out of the mask; every other
                // pixel is marked black in the mask.
                if(getImage().getColorAt(x, y).equals(Color.white))
                    getImage().setColorAt(x, y, clear);
                else
                    mask.setColorAt(x, y, Color.black);
                    
                // Runs after the white check, so a red pixel is first marked black and then
                // overwritten with red in the mask, and is cleared from the image.
                if(getImage().getColorAt(x, y).equals(Color.red))
                {
                    getImage().setColorAt(x, y, clear);
                    mask.setColorAt(x, y, Color.red);
                }
            }
        }
        
        // Selectable objects start parked on the left and inactive, so they stay out of the room
        // until placed.
        if(isSelectable())
            setAway();
        
        if(recolor)
        {
            recolor(mainColor);
        }
        
        // Starts fully transparent; act raises alpha from 0 so the object fades in.
        getImage().setTransparency(0);
        // Caches the position because getX and getY are overridden to return these fields.
        x = super.getX();
        y = super.getY();
    }
    
    public void act()
    {
        // Only an active object with no overlap draws its mask into the world, which is what drops
        // collide against.
        if(active&&!isCollision())
        {
            // Moves a twentieth of the remaining gap each act, e.g. from 0 to 12.75, then about
            // 24.9.
            alpha += (255-alpha)/20; //Make the objects fade in
            ((worldness)getWorld()).drawObject(getX(), getY(), mask, getRotation()); //draw the object's mask
        }
        else
        {
            // The static flag means the overlap help shows once per run, however many objects
            // overlap.
            if(!hitHelp&&isCollision())
            {
                hitHelp = true;
                getWorld().addObject(new Helper(0), 0, 0); //create a new instance of the helper
            }
            // Inactive or overlapping objects ease toward 120, about half opacity.
            alpha += (120-alpha)/7; //Fade the objects toward partial opacity
        }
           
        //if the object is away, fade toward 70
        if(away)
            alpha += (70-alpha)/7;
        
        // The (int) cast truncates, so alpha settles just below its target rather than exactly on
        // it.
        getImage().setTransparency((int)(alpha));
    }
    
    //Sets the activity for an object. If it is off, then fade it out. If on, fade it in
    public void setActivity(boolean a)
    {
        active = a;
        away = false;
        // Sets opacity at once; act then keeps easing alpha, so this jump lasts only until the
        // next act.
        if(a)
            getImage().setTransparency(255);
        else
            getImage().setTransparency(90);
    }
    
    //gets the raw rotation value for this object. Allows for set and get to be used by the user
    public double getRealRotation()
    {
        return rotation;
    }
    
    //Cal the defaultt set rotation, but also save the value
    public void setRotation(int a)
    {
        // Greenfoot rotation is an int, so the exact value is kept in rotation for
        // getRealRotation.
        super.setRotation(a);
        rotation = a;
    }
    
    public void setRotation(double n)
    {
        // Casting truncates, e.g. 45.9 is shown as 45 while 45.9 is kept.
        super.setRotation((int)n);
        rotation = n;
    }
    
    //This is the base setup for activation commands. When the object is activated, do somthing
    public boolean activate(drop b)
    {
        return true; //allow the droplet to continue through this
    }
    
    //Any special actions performed by certain objects (ie, cup, hoop, etc..)
    public boolean special(drop b)
    {
        return false; //do not allow a drop to continue through this object
    }
    
    //Some objects may behave differently, so the drop is passed in
    public double getElasticity(drop b)
    {
        return elasticity;
    }
    
    //Set the elasticity for this object. The defaul elasitcity is .5
    public void setElasticity(double e)
    {
        elasticity = e;
    }
    
    //This allows certain objects to stay still. Otherwise, the background level objects can easily be moved around by accident
    public boolean isSelectable()
    {
        return selectable;
    }
    
    //Set the objects to selectable
    public void setSelectable(boolean a)
    {
        selectable = a;
    }
    
    //Check for any type of collision. Make sure to check this for all new objects
    public boolean isCollision()
    {
        // Non-selectable objects never report a collision, even when they overlap something.
        return getOneIntersectingObject(BouncerActor.class)!=null&&selectable;
    }
    
    //Make the object so it will not interfere in a room intialization. Place it on the left, so it is out of the way
    public void setAway()
    {
        // Steps down 50 pixels at a time from (20, 80) until a free slot is found; this loops
        // without end if no slot is free.
        setLocation(20, 80);

        while(getOneIntersectingObject(BouncerActor.class)!=null)
            setLocation(20, getY()+50);
        
        away = true;
        active = false;
        setRotation(0);
    }
    
    //For a new image, recolor it to match the input color
    public void recolor(Color c)
    {
        setImage(worldness.recolor(getImage(), c));
    }
    
    //After creating a new object, set it's color, whcih wil then automatically be processed later when the room is loaded up
    public void setColor(Color c)
    {
        // Only stored here; the recolor happens in addedToWorld, so this must be called before the
        // object is added.
        mainColor = c;
        recolor = true;
    }
    
    //Alter this object to allow for new functions. IE, Greenfoot functions to, for examplem, continuously set the location
    
    public void setLocation(int a, int b)
    {
        // Keeps the cached x and y in step with the real location for the overridden getX and
        // getY.
        x = a;
        y = b;
        super.setLocation(x, y);
    }
    
    public void move(int dx, int dy)
    {
        // Moves from the cached position, not from Greenfoot's own location.
        x += dx;
        y += dy;
        super.setLocation(x, y);
    }
    
    public int getX()
    {
        return x;
    }
    
    
    public int getY()
    {
        return y;
    }
    
    public boolean isActive()
    {
        return active;
    }
    
    public boolean isAway()
    {
        return away;
    }
    
    public Color getMainColor()
    {
        return mainColor;
    }
    
    //for this specific object, return the mask (collision) image
    public GreenfootImage getMask()
    {
        return mask;
    }
    
    public void freeze(){}
}
