/** A bouncer that gives special drops a large bounce
 */
public class spring extends BouncerActor{
    
    /** same thing as the parent */
    public void act(){
       super.act();
    }

    /** turns this guy on for speciality */
    public boolean special(drop b){
        return true;
    }

    /** returns the bonus, very large, bouncyness for special drops */
    public double getElasticity(drop b){
        // Only special drops get 1.3, which is above 1 and so gains speed on each bounce. All
        // other drops get 0.1.
        if(b.isSpecial())
            return 1.3;
        else return 0.1;
    }
}
