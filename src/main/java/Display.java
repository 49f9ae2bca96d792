import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;

import java.awt.Color;

public class Display extends Actor
{
    private static GreenfootImage numbers = new GreenfootImage("Numbers.bmp"); 
    private static GreenfootImage buffer = new GreenfootImage(19, 30);
    private GreenfootImage image;
    /**
     * delta is the counting step; it is divided by 8 until it fits within the gap to the target.
     */
    private int num, digits, counter = 0, desired = 0, delta = 163840;
    
    //declare the variable for the display, where num is the initial number, and digits is how many digits you have
    public Display(int n, int digits)
    {
        this.digits = digits;
        num = n;
        image = new GreenfootImage(19*this.digits, 40);
        
        // Turns white in the shared digit strip transparent; runs again for every new Display on
        // the same static image.
        for(int x = 0; x<numbers.getWidth(); x++)
            for(int y = 0; y<numbers.getHeight(); y++)
                if(numbers.getColorAt(x, y).equals(Color.white))
                    numbers.setColorAt(x, y, new Color(0, 0, 0, 0));
        
        setImage(image);
    }
    
    public void act()
    {
        counter++;
        image.clear();
        for(int x = digits-1; x>=0; x--)
        {
            buffer.clear();
            // Digits are 19 pixels wide in the strip, so digit d starts at -19*d.
            buffer.drawImage(numbers, -19*getDigit(num, x), 0);
            // Digit position x is drawn from the right, so x = 0 (ones) goes in the last cell.
            image.drawImage(buffer, 19*digits - 19*x - 19, 0);
        }
        
        //smooth counting toward the desired number
        if(desired != 0)
        {
            // delta starts at a power of 8, so it ends at 1 for a gap below 8 and num reaches the
            // target.
            while(Math.abs(num-desired)<delta)
                delta /= 8;
                
            if(counter % 3 == 0)
                Greenfoot.playSound("Down.wav");
                
            if(num > desired)
            {
                num -= delta;
            }
            if(num < desired)
            {
                num += delta;
            }
                
            if(num == desired)
                desired = 0;
        }
    }
    
    //gets the digit in a specified location of the number
    public int getDigit(int n, int digit)
    {
        double now = n;
        // Example: n = 4725, digit = 2 gives now = 47 and the result 7; the +.5 undoes rounding
        // error.
        now = (int)((now/Math.pow(10, digit)));
        n = (int)(.5+10*((now/10)-(int)(now/10)));
        return n;
    }
    
    //this will take care of all the messy setup
    public void setData(int n, int digits)
    {
        num = n;
        this.digits = digits;
    }
    
    public int getNum()
    {
        return num;
    }
    
    public void setNum(int n)
    {
        num = n;
    }

    public void setDesiredNumber(int d)
    {
        desired = d;
        delta = 262144;
    }

    /** The target while counting, otherwise the number shown. */
    public int getDesiredNumber()
    {
        return desired != 0 ? desired : num;
    }
}
