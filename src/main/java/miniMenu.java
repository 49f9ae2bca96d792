/*
 * A header that places level, score and bonus Display counters and a back Button, then fades them
 * all in together. Transparency starts at 5 and rises by 10 on each act until it reaches 255.
 * While bonusing is on, the bonus counter counts down by 25 per act until it reaches zero.
 * clearAlpha restarts the fade, resets the button and sets the score to zero, so the header can be
 * shown again.
 */
import greenfoot.Actor;
import greenfoot.World;

public class miniMenu extends Actor
{
    private Display levelC, scoreC, bonusC;
    private Button backB = new Button(3);
    boolean bonusing = true;
    private int alpha = 5;
    private boolean fading = true;
    public miniMenu()
    {
        levelC = new Display(1,2);
        scoreC = new Display(0,7);
        bonusC = new Display(0,7);
    }
    public miniMenu(int l, int s, int b)
    {
        levelC = new Display(l,2);
        scoreC = new Display(s,7);
        bonusC = new Display(b,7);
    }
    
    protected void addedToWorld(World world)
    {
        
        world.addObject(levelC,159,37);
        world.addObject(scoreC,271,37);
        world.addObject(bonusC,428,37);
        world.addObject(backB,71,25);
        fade();
        
    }
    public void act()
    {
        if(fading)
            fade();
        if(bonusC.getNum() > 0 && bonusing)
        {
            // Clamping at zero stops the last step from going negative, so 30 goes to 5 and then
            // to 0.
            bonusC.setNum(Math.max(0, bonusC.getNum()-25));
        }
    }
    public void setLevel(int l)
    {
        levelC.setNum(l);
    }
    public void setScore(int s)
    {
        scoreC.setDesiredNumber(s);
    }
    public void setBonus(int b)
    {
        bonusC.setNum(b);
    }
    public int getScore()
    {
        return scoreC.getDesiredNumber();
    }
    public int getBonus()
    {
        return bonusC.getNum();
    }
    public void fade()
    {
        getImage().setTransparency(alpha);
        levelC.getImage().setTransparency(alpha);
        scoreC.getImage().setTransparency(alpha);
        bonusC.getImage().setTransparency(alpha);
        alpha+=10;
        // 5 plus 25 steps of 10 lands exactly on 255, so the start and step must keep that sum for
        // fading to stop.
        if(alpha == 255)
            fading = false;
    }
    public void clearAlpha()
    {
        fading = true;
        alpha = 5;
        backB.reset();
        scoreC.setNum(0);
        fade();
    }
    public void setBonusing(boolean b)
    {
        bonusing = b;
    }
}
