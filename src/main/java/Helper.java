/*
 * Plays a tutorial script one phrase at a time. The constructor picks a pair of parallel arrays,
 * one holding the lines of each phrase and one its x,y screen position, and each act waits until
 * the current Text reports finished before adding the next Text at its matching position. After
 * the last phrase has been added the helper removes itself, leaving that Text to run out alone.
 * BouncerActor adds script 0, a single warning, the first time it finds an overlap.
 */
import greenfoot.Actor;

public class Helper extends Actor
{
    /**
     * Row i of each text array pairs with row i of the same-numbered pos array; each phrase is an
     * array of lines, and empty strings give blank lines.
     */
    private String 
        text1[][] = {{"Hello and welcome to Water Works!", "", "This facility is used to treat and clean water", "", "(click to continue)"}, 
                 {"Dirty Water enters the room through this pipe"},
                 {"This filter is where the water", "need to go to be cleaned so it can", "be reused!"},
                 {"Use object found on the left to help", "redirect water into the filter"},
                 {"Click and drag  an object to move", "it around"},
                 {"Click and drag inside the highlight", "ring to rotate the object"},
                 {"Try to get the water into the fliter!", "", "Do your part to help our environment!"}},
                 
        text2[][] = {{"The faster you complete each room,", "the greater your time bonus will be."},
                 {"Note that some blocks behave differently", "than other blocks."},
                 {"The code name for each room can be found", "at the bottom of the screen"},
                 {"Use these codes to load levels you have", "already played"}},
                 
        text3[][] = {{"Note that you get a bonus for objects the you ", "do not use in your final solution."}},
        text4[][] = {{"Springs are a great way to add speed to the", "drops of water."}},
        text5[][] = {{"The cone provides an easy way to slow down and", "control the stream of water"}},
        text6[][] = {{"This area has two inlets, one for water and one", "for sewage.", "", "Make sure you get the correct fluids into the", "correct filters!  Or else our water will become", "contaminated!"},
                 {"This room also introduces switches and doors.", "Hit a switch with a drop of water, and the door", "With the same color will open"}},
        text7[][] = {{"From here on out, the rooms get much more difficult"}, 
                 {"But remember..."},
                 {"All Are Possible", "", "Some are Tricky!"}},
        text8[][] = {{"If the area is getting congested with fluid,", "you can click on a pipe, and clean up the type", "of water that flows from that pipe."}},
        help[][] = {{"Objects cannot be placed on top of eachother!", "They need space to work."}},
        text[][];
    /**
     * Each pair is the x, y where that phrase's Text is placed; a pos array needs at least as many
     * rows as its text array.
     */
    private int
        pos1[][] = {{200, 250}, {205, 144}, {311, 388}, {107, 70}, {107, 70}, {107, 70}, {200, 250}},
        pos2[][] = {{290, 65}, {40, 70}, {70, 470}, {70, 470}},
        pos3[][] = {{40, 80}},
        pos4[][] = {{40, 80}},
        pos5[][] = {{40, 80}},
        pos6[][] = {{150, 70}, {150, 80}},
        pos7[][] = {{40, 80}, {40, 80}, {40, 80}},
        pos8[][] = {{40, 80}},
        posH[][] = {{20, 70}},
        pos[][];
        
        
    private int phrase = 0;
    /**
     * The empty Text is never added to a world; it counts as finished, so the first act starts the
     * first phrase.
     */
    private Text disp = new Text(); //create an empty text instance to get the ball rolling
    
    /**
     * The caller must pass 0 to 8; any other value leaves text and pos unset for act.
     */
    public Helper(int chosenString)
    {
        switch(chosenString)
        {
            case 0:
                text = help;
                pos = posH;
                break;
            case 1:
                text = text1;
                pos = pos1;
                break;
            case 2:
                text = text2;
                pos = pos2;
            break;
            case 3:
                text = text3;
                pos = pos3;
            break;
            case 4:
                text = text4;
                pos = pos4;
            break;
            case 5:
                text = text5;
                pos = pos5;
            break;
            case 6:
                text = text6;
                pos = pos6;
            break;
            case 7:
                text = text7;
                pos = pos7;
            break;
            case 8:
                text = text8;
                pos = pos8;
                break;
        }
        // Clearing the default image keeps the helper itself invisible.
        getImage().clear();
    }
    
    public void act()
    {
        // A Text finishes only after fading out and removing itself, so phrases never overlap; the
        // starting empty Text is already finished, so the first phrase appears on the first act.
        if(disp.isFinished()) //if the previous phrase is done, do this
        {
            disp = new Text(text[phrase]); //create a new line of text
            getWorld().addObject(disp, pos[phrase][0], pos[phrase][1]); //add it to the screen
            // Script 1 has seven phrases: once the seventh is added phrase equals 7 and the check
            // below removes the helper in the same act.
            phrase++; //increase phrase
        }

        //if there are no more phrases, remove this helper
        if(phrase == text.length)
            getWorld().removeObject(this);
    } 
}
