/*
 * Collects typed keys into a text string and shows it through a locked Text actor, with an
 * underscore cursor that blinks after the text. Single-character keys are appended, and the named
 * keys backspace, space and enter are handled. On enter the display fades and the text is acted
 * on: "fun" adds four plates, two springs, a cannon and a cone at the origin, and "fireworks"
 * calls the world's fireworks. Any non-empty text is also passed to loadCode, and then this actor
 * removes itself.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.World;

public class codes extends Actor
{
    String text = "", add[] = {""}, temp;
    int blink = 0;
    Text display = new Text(add);

    protected void addedToWorld(World world)
    {
        world.addObject(display,200,200);
        display.lock();
        getImage().clear();
        // getKey returns the last key pressed since the previous call, so this drops any pending
        // key and it is not typed into the text.
        Greenfoot.getKey();
    }
    
    public void act()
    {
        temp = Greenfoot.getKey();
        if(temp != null)
            if(temp.length() != 1)
            {
                if(temp.equals("backspace") && text.length() != 0)
                    text = text.substring(0,text.length()-1);
                if(temp.equals("enter"))
                {
                    display.fade();
                    if(text.equals("fun"))
                    {
                        getWorld().addObject(new plate(1),0,0);
                        getWorld().addObject(new plate(1),0,0);
                        getWorld().addObject(new plate(1),0,0);
                        getWorld().addObject(new plate(1),0,0);
                        getWorld().addObject(new spring(),0,0);
                        getWorld().addObject(new spring(),0,0);
                        getWorld().addObject(new cannon(),0,0);
                        getWorld().addObject(new cone(),0,0);
                    }
                    if(text.equals("fireworks"))
                    {
                        ((worldness)getWorld()).fireworks();
                    }
                    if(text.length() != 0)
                        ((worldness)getWorld()).loadCode(text);
                    getWorld().removeObject(this);
                    return;
                }
                if(temp.equals("space"))
                    text += " ";
            }
            else
                text = text + temp;
        blink++;
        // The cursor shows for 10 acts out of every 20.
        if(blink % 20 < 10)
            add[0] = text+"_";
        else
            add[0] = text+" ";
        display.setString(add);
        // Shifts left 3 pixels per character to keep the text roughly centred, so 10 characters
        // put it at x = 220.
        display.setLocation(250-3*text.length(),480);
    }
}
