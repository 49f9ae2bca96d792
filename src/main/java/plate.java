import java.awt.Color;

/** an object for the BouncerActor class that defines the bounciness of its parent */

public class plate extends BouncerActor {

    /**
     * The value ranges from 0, which stops all bounce, up to 0.8.
     */
    private double bouncy; //the bounciness to return

    /** uons construction, this class expects to know what type of elasticity to be */
    public plate(int t){
        // A type outside 1 to 4 leaves the bounciness at 0 and sets no color.
        if(t==1){
            bouncy=0;
            setColor(new Color(255,0,255));
        }
        if(t==2){
            bouncy=0.3;
            setColor(new Color(255,255,255));
        }
        if(t==3){
            bouncy=0.6;
            setColor(new Color(0,0,255));
        }
        if(t==4){
            bouncy=0.8;
            setColor(new Color(0,255,0));
        }
    }

    /** same as above, but also sets whether the plate is selectable */
    public plate(int t, boolean s){
        // The selectable flag is set before the type, so the bounciness and color rules are the
        // same as in the one-argument constructor.
        setSelectable(s);
        if(t==1){
            bouncy=0;
            setColor(new Color(255,0,255));
        }
        if(t==2){
            bouncy=0.3;
            setColor(new Color(255,255,255));
        }
        if(t==3){
            bouncy=0.6;
            setColor(new Color(0,0,255));
        }
        if(t==4){
            bouncy=0.8;
            setColor(new Color(0,255,0));
        }
    }

    /** speaks to the parent immediately, does nothing more */
    public void act(){
        super.act();
    }

    /** returns this plate's bounciness for the calculations of collisions */
    public double getElasticity(drop b){
        return bouncy;
    }
}
