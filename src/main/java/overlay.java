import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;

import java.awt.Color;
import java.util.List;

/** An overlay is an object painted over the level during the intro/outro transitions.
 * It is responsible for moving the level in and out of the screen.
 */
public class overlay extends Actor{
    private int transition=0; //how in/out the inro/outro has slid.
    private boolean transitioning=false, //whether or not we are currently in transition
    finished=true, //whether or not we are currently playing
    killAll=true, //whether or not to remove all objects of most classes
    sliding=false; //whether we are currently sliding or we are currently drawing the bonus rings
    private int backgroundNum = 1,
                level =0, //the next level to be loaded
                currentLevel = 0;//the most recent level to be fully loaded
    String[] codes={"", "start", "learning", "quad", "springs", "cones", "sewage", "tricky", "hoops", "backtrack", "cannon", "assist", "tubes"};
    String currentCode="";
    private miniMenu menu=new miniMenu(); //welcome menu to manage score/level select statistics
    private List bouncers,
                 drops;//lists of objects frozen during the transition
    boolean bonusSound=true;
    GreenfootImage
            background1 =new GreenfootImage("background.bmp"), //base background that gets recolored for each level
            background=new GreenfootImage(500, 500), // large buffered image of the next level
            buffer=new GreenfootImage(500, 500); //snapshot of the outgoing screen

    /** constructor takes the image on which it will draw */
    public overlay(GreenfootImage image){
        setImage(image);
    }

    /** default action is just to display the current level name lower left, or if
     * we are in transition overlay, then we activate the transition phase */
    public void act(){
        if(transitioning){
            transition();
            return;
        }
        currentCode=codes[level];
        getImage().setColor(Color.white);
        getImage().drawString(currentCode, 11, 490);
        getImage().drawString(currentCode, 12, 490);
        getImage().drawString(currentCode, 9, 490);
        getImage().drawString(currentCode, 10, 491);
        getImage().drawString(currentCode, 10, 489);
        getImage().setColor(Color.black);
        getImage().drawString(currentCode, 10, 490);
        getImage().drawString(currentCode, 11, 490);
        
    }

    /** transition is called by act while transitioning.  depending on wether
     * sliding is true, this function will either slide the entire previous level out
     * of the screen, or draw rings around the bouncers that earned a bonus.
     * once the sliding is done, transitioning is sent back to false, and the terrain buffer
     * is turned back on */
    public void transition(){
        ((worldness)getWorld()).setSelection(false);
        if(sliding){//we are in phase 1
            // Phase 1 ends after 25 frames of 20 pixels, when the outgoing snapshot has moved a
            // full 500 pixels off the left edge. Only then is the next level built and counted as
            // loaded.
            if(transition==500){//phase 1 is complete
                loadLevel(level);
                currentLevel=level;
                return;
            }
            else{//slide
                // This runs on every slide frame, so the 1500 points and the bonus are added on
                // each of the 25 steps. Because the bonus is zeroed just below, only the first
                // step carries it. Moving to or from the menu (level 0) resets the score instead.
                if(currentLevel!=0&&level!=0)
                     menu.setScore(menu.getScore()+1500+menu.getBonus());
                else menu.setScore(0);
                menu.setBonus(0);
                // The old screen is drawn shifted left by the current offset, and the new level
                // image is drawn on the overlay trailing it by 500 pixels. Both advance 20 pixels
                // per frame, so they stay edge to edge.
                getWorld().getBackground().drawImage(buffer, -transition,0);
                transition+=20;
                getImage().drawImage(background, -transition+500,0);
                // Frozen bouncers and any message text move with the outgoing screen so they leave
                // along with it.
                for(int i=0;i<bouncers.size();i++)
                    ((BouncerActor)bouncers.get(i)).move(-20,0);
                if(getWorld().getObjects(Text.class).size()!=0)
                    ((Text)getWorld().getObjects(Text.class).get(0)).move(-20,0);
            }
        }
        else{//phase 2
            // During phase 2 transition counts down from 250 to 0, so it doubles as the drops'
            // alpha value and fades them out.
            for(int i=0;i<drops.size();i++)
                ((drop)drops.get(i)).getImage().setTransparency(transition);
            getImage().setColor(new Color(255,180, 0));
            boolean playSound=false;
            for(int i=0;i<bouncers.size();i++){
               BouncerActor bouncerA=(BouncerActor)bouncers.get(i);
               if(bouncerA.isAway()){
                   playSound=true;
                   // The bonus is added on every phase 2 frame for every bouncer that reports
                   // isAway, so it grows with both the number of such bouncers and the frame
                   // count.
                   menu.setBonus(menu.getBonus()+100);
                   // The ring radius follows cos(transition/255). At 250 the factor is about 0.56,
                   // giving a 45 pixel ring, and at 0 it is 1, giving the full 80 pixels. The
                   // rings therefore grow as the fade runs. Each of the three offsets draws a
                   // concentric ring to thicken the line.
                   getImage().drawOval((int)(bouncerA.getX()-40*Math.cos(transition/255.0)),(int)(bouncerA.getY()-40*Math.cos(transition/255.0)), (int)(80*Math.cos(transition/255.0)), (int)(80*Math.cos(transition/255.0)));
                   getImage().drawOval((int)(bouncerA.getX()-38*Math.cos(transition/255.0)),(int)(bouncerA.getY()-38*Math.cos(transition/255.0)), (int)(76*Math.cos(transition/255.0)), (int)(76*Math.cos(transition/255.0)));
                   getImage().drawOval((int)(bouncerA.getX()-36*Math.cos(transition/255.0)),(int)(bouncerA.getY()-36*Math.cos(transition/255.0)), (int)(72*Math.cos(transition/255.0)), (int)(72*Math.cos(transition/255.0)));
               }
            }
            // Stepping by 10 from 250 means transition is a multiple of 20 only on every other
            // frame, which halves how often the sound plays.
            if(playSound&&transition%20==0)
                Greenfoot.playSound("Roto.wav");
            transition-=10;
            // The countdown reaches -10 after the frame drawn at 0. Resetting it to 0 here is what
            // phase 1 expects as its starting offset.
            if(transition==-10){//stop here and switch states
                transition=0;
                sliding=true;
            }
        }
    }

    /** initializes the transition phase.  it stops the play, takes the most recent board image
     * and preserves it in a buffer, and builds, but does not display, the image of the next level
     * to load.  the bouncers and drops are frozen and any fireworks are removed */
    public void start(){
        // Finishing the last level moves level past 12 and goes back to the menu. Setting level
        // to 0 before the branch below makes this a menu transition with no bonus phase.
        if(level>12){
             String[] message=new String[2];
             message[0]="You beat all the levels and cleaned all the water!  Congratulations!";
             message[1]="Your final score was: "+menu.getScore()+" !";
            getWorld().addObject(new Text(message), 20,20);
            ((worldness)getWorld()).fireworks();
            killAll=true;
            level=0;
        }
        ((worldness)getWorld()).setSelection(false);
        transitioning=true;
        // Each channel is drawn from 55 to 254, which keeps the recolored background from getting
        // too dark.
        background=worldness.recolor(new GreenfootImage(background1), new Color(Greenfoot.getRandomNumber(200)+55, Greenfoot.getRandomNumber(200)+55, Greenfoot.getRandomNumber(200)+55));
        // Only a move between two real levels gets the phase 2 bonus rings, which start at 250 and
        // count down. Moves to or from the menu go straight to sliding.
        if(currentLevel!=0&&level!=0){
            Greenfoot.playSound("NextLevel.wav");
            sliding=false;
            transition=250;
            // The overlay is painted above the bouncers and drops here so that the rings drawn on
            // it show over them.
            getWorld().setPaintOrder(Display.class, Button.class, miniMenu.class, overlay.class, BouncerActor.class, drop.class);
        }
        else{
            sliding=true;
            transition=0;
            ((worldness)getWorld()).setInMenu(false);
            background.drawImage(new GreenfootImage("MiniMenu.bmp"), 0,0);
            getWorld().setPaintOrder(overlay.class, Display.class, Button.class, miniMenu.class, BouncerActor.class, drop.class);
        }
        menu.setLevel(level);
        menu.setBonusing(false);
        // preLoad must run before the snapshot below, because it reuses buffer to read the level
        // bitmap. The snapshot then overwrites buffer with the outgoing screen.
        preLoad(level);
        buffer=new GreenfootImage(getWorld().getBackground());
        bouncers=getWorld().getObjects(BouncerActor.class);
        for(int i=0;i<bouncers.size();i++)
            ((BouncerActor)bouncers.get(i)).freeze();
        drops=getWorld().getObjects(drop.class);
        for(int i=0;i<drops.size();i++)
            ((drop)drops.get(i)).freeze();
        List fireworks=getWorld().getObjects(firework.class);
        for(int i=0;i<fireworks.size();i++)
            getWorld().removeObject((firework)fireworks.get(i));
            
        boolean playSound=false;
        for(int i=0;i<bouncers.size();i++){
           BouncerActor bouncerA=(BouncerActor)bouncers.get(i);
           if(bouncerA.isAway())
                   playSound=true;                
        }
        if(playSound&&level!=0)
            Greenfoot.playSound("Bonus.wav");
}

    /** le method is responsible for adding level elements on to the board */
    public void loadLevel(int n){
        // The terrain buffer switched off in preLoad is switched back on here, once the new level
        // is in place.
        menu.setBonusing(true);
        ((worldness)getWorld()).setTerrainOn();
        getWorld().setPaintOrder(BouncerActor.class, Display.class, Button.class, overlay.class, miniMenu.class, drop.class);
        transitioning=false;
        // killAll is true on the first load and after returning to the menu, so objects from the
        // previous level are cleared only then. It is cleared after each level load.
        if(killAll)
            ((worldness)getWorld()).killAll(); //this removes absolutely everything
        ((worldness)getWorld()).kill(); //reset termination count
        // A copy is set so that later drawing on the world background leaves the prepared image
        // unchanged, because the next transition replaces background anyway.
        getWorld().setBackground(new GreenfootImage(background));
        getImage().clear();
        // The menu actor is added only when coming from level 0, since killAll has just removed
        // it.
        if(currentLevel==0){ //if this is the first level, we need to restart the menu
            menu.clearAlpha();
            getWorld().addObject(menu, 250, 25);
        }
        if(n==1){
            menu.clearAlpha();
            getWorld().addObject(new plate(3), 0,0);
            getWorld().addObject(new Cup(), 292,405);
            getWorld().addObject(new Pipe(), 189,138);
            getWorld().addObject(new Helper(1), 0,0);
            // The bonus starts each level at a fixed value. The menu drains it by 25 a frame during
            // play, and whatever remains is added when sliding to the next level.
            menu.setBonus(90000);
        }
        if(n==2){
            getWorld().addObject(new Cup(), 221,364);
            getWorld().addObject(new Pipe(), 183,179);
            getWorld().addObject(new plate(4), 0,0);
            getWorld().addObject(new plate(1), 0,0);
            getWorld().addObject(new Helper(2), 0,0);
            menu.setBonus(60000);
        }
        if(n==3){
            getWorld().addObject(new Pipe(), 267,157);
            getWorld().addObject(new Cup(), 165,356);
            getWorld().addObject(new plate(1), 0,0);
            getWorld().addObject(new plate(2), 0,0);
            getWorld().addObject(new plate(3), 0,0);
            getWorld().addObject(new plate(4), 0,0);
            getWorld().addObject(new Helper(3), 0,0);
            menu.setBonus(130000);
        }
        if(n==4){
            getWorld().addObject(new Pipe(), 183,197);
            getWorld().addObject(new Cup(), 342,220);
            getWorld().addObject(new plate(3), 0,0);
            getWorld().addObject(new plate(1), 0,0);
            getWorld().addObject(new spring(), 0,0);
            getWorld().addObject(new Helper(4), 0,0);
            menu.setBonus(80000);
        }
        if(n==5){
            getWorld().addObject(new Pipe(), 310,189);
            getWorld().addObject(new Cup(), 163,339);
            getWorld().addObject(new cone(), 0,0);
            getWorld().addObject(new spring(), 0,0);
            getWorld().addObject(new Helper(5), 0,0);
            menu.setBonus(60000);
        }
        if(n==6){
            getWorld().addObject(new Pipe(Color.blue), 113,146);
            getWorld().addObject(new Cup(Color.blue), 186,269);
            getWorld().addObject(new Pipe(Color.green), 371,149);
            getWorld().addObject(new Cup(Color.green), 369,269);
            getWorld().addObject(new Door(47,90,Color.green), 185,244);
            getWorld().addObject(new Switch(Color.green,90), 341,203);
            getWorld().addObject(new plate(2), 0,0);
            getWorld().addObject(new Helper(6), 0,0);
            menu.setBonus(50000);
        }
        if(n==7){
            getWorld().addObject(new Pipe(), 152,117);
            getWorld().addObject(new Cup(), 308,402);
            getWorld().addObject(new plate(4), 0,0);
            getWorld().addObject(new plate(0), 0,0);
            getWorld().addObject(new Switch(Color.blue,90), 128,266);
            getWorld().addObject(new Switch(Color.green,-90, 1.0), 317,217);
            getWorld().addObject(new spring(), 0,0);
            getWorld().addObject(new Door(38,0,Color.blue), 180,247);
            getWorld().addObject(new Door(41,0,Color.green), 265,343);
            getWorld().addObject(new Helper(7), 0,0);
            menu.setBonus(120000);
        }
        if(n==8){
            getWorld().addObject(new Pipe(Color.blue), 92,151);
            getWorld().addObject(new Pipe(Color.red), 130,151);
            getWorld().addObject(new Cup(Color.blue), 147,441);
            getWorld().addObject(new Cup(Color.red), 307,389);
            getWorld().addObject(new Hoop(Color.blue, 90), 160,177);
            getWorld().addObject(new Hoop(Color.red, 90), 166,390);
            getWorld().addObject(new plate(1), 0,0);
            getWorld().addObject(new plate(2), 0,0);
            getWorld().addObject(new plate(3), 0,0);
            getWorld().addObject(new spring(), 0,0);
            getWorld().addObject(new spring(), 0,0);
            getWorld().addObject(new cone(), 0,0);
            getWorld().addObject(new Door(23,90,Color.red), 266,194);
            getWorld().addObject(new Door(44,90,Color.blue), 195,321);
            menu.setBonus(140000);
        }
        if(n==9){
            getWorld().addObject(new Pipe(Color.blue), 193,205);
            getWorld().addObject(new Pipe(Color.red), 295,169);
            getWorld().addObject(new Cup(Color.blue), 251,363);
            getWorld().addObject(new Cup(Color.red), 290,363);
            getWorld().addObject(new Door(55,-45,Color.red), 296,216);
            getWorld().addObject(new Door(22,90,Color.blue), 140,297);
            getWorld().addObject(new Switch(Color.blue,-90), 320,279);
            getWorld().addObject(new Switch(Color.red,-90, 1.0), 267,331);
            getWorld().addObject(new plate(1), 0,0);
            getWorld().addObject(new plate(3), 0,0);
            getWorld().addObject(new spring(), 0,0);
            getWorld().addObject(new Helper(8), 0,0);
            menu.setBonus(80000);
        }
        if(n==10){
            getWorld().addObject(new Pipe(Color.blue), 441,434);
            getWorld().addObject(new Cup(Color.blue, 180), 347,73);
            getWorld().addObject(new plate(4), 0,0);
            getWorld().addObject(new cannon(), 0,0);
            getWorld().addObject(new cannon(), 0,0);
            getWorld().addObject(new cannon(), 0,0);
            getWorld().addObject(new spring(), 0,0);
            getWorld().addObject(new spring(), 0,0);
            getWorld().addObject(new spring(), 0,0);
            menu.setBonus(100000);
        }
        if(n==11){
            getWorld().addObject(new Pipe(Color.blue), 126,91);
            getWorld().addObject(new Pipe(Color.red), 322,91);
            getWorld().addObject(new Cup(Color.blue,90), 71,447);
            getWorld().addObject(new Cup(Color.red,90), 233,462);
            getWorld().addObject(new Switch(Color.blue,-180), 361,198);
            getWorld().addObject(new Switch(Color.red,0, 1.0), 243,423);
            getWorld().addObject(new Switch(Color.blue,-90), 165,259);
            getWorld().addObject(new Switch(Color.red,0, 1.0), 177,116);
            getWorld().addObject(new Door(33,0,Color.blue), 101,253);
            getWorld().addObject(new Door(31,90,Color.red), 234,368);
            getWorld().addObject(new Door(82,-45,Color.red), 305,118);
            getWorld().addObject(new plate(4), 0,0);
            getWorld().addObject(new plate(3), 0,0);
            getWorld().addObject(new spring(), 0,0);
            getWorld().addObject(new cannon(), 0,0);
            menu.setBonus(100000);
        }
        if(n==12){
            getWorld().addObject(new Pipe(), 447,68);
            getWorld().addObject(new Cup(), 262,270);
            getWorld().addObject(new Door(55,90,Color.red), 319,209);
            getWorld().addObject(new Door(42,90,Color.red), 261,209);
            getWorld().addObject(new Door(55,90,Color.green), 204,209);
            getWorld().addObject(new Door(55,90,Color.green), 383,209);
            getWorld().addObject(new Door(55,90,Color.blue), 447,209);
            getWorld().addObject(new Door(55,90,Color.blue), 140,209);
            getWorld().addObject(new Hoop(Color.red, 90), 261,331);
            getWorld().addObject(new Hoop(Color.green, 90), 261,387);
            getWorld().addObject(new Hoop(Color.blue, 90), 261,438);
            getWorld().addObject(new spring(), 0,0);
            getWorld().addObject(new cannon(), 0,0);
            getWorld().addObject(new cannon(), 0,0);
            getWorld().addObject(new cannon(), 0,0);
            getWorld().addObject(new plate(4), 0,0);
            getWorld().addObject(new plate(3), 0,0);
            getWorld().addObject(new plate(2), 0,0);
            menu.setBonus(140000);
        }
        ((worldness)getWorld()).setFill();
        killAll=false;
        // Level 0 leaves the title screen waiting with its two buttons and resets the transition
        // state, so the next start goes straight to sliding.
        if(n==0){
            ((worldness)getWorld()).setInMenu(true);
	    getWorld().addObject(new Button(1), 261,360);
	    getWorld().addObject(new Button(2), 257,440);
            level=0;
            sliding=false;
            transition=0;
            killAll=true;
        }

}

/** start calls this to load a new Terrain mask buffer for the board and to
 * build the background image for the next level */
    public void preLoad(int n){
	if(n!=0){
            // Level bitmaps are 500×450. Every non-white pixel is copied 50 pixels lower into the
            // background and marked black in the terrain mask, which reserves the top 50 rows.
            buffer=new GreenfootImage("Level"+level+".bmp");
            ((worldness)getWorld()).getTerrainBuffer().setColor(Color.white);
            ((worldness)getWorld()).getTerrainBuffer().fill();
            ((worldness)getWorld()).setTerrainOff();
            for(int i=0;i<500;i++)
                for(int j=0;j<450;j++){
                    Color temp=buffer.getColorAt(i,j);
                    if(!temp.equals(Color.white)){
                        background.setColorAt(i,j+50,temp);
                        ((worldness)getWorld()).getTerrainBuffer().setColorAt(i,j+50,Color.black);
                    }
                }
	}
	else{
            background=new GreenfootImage("TitleScreen.bmp");
            ((worldness)getWorld()).setTerrainBuffer(new GreenfootImage ("TitleMask.gif"));
	}
    }

    /** returns the level that is next to go */
    public int getLevel(){
        return level;
    }

    /** method to ask the overlay to load a certain level for the next iteration */
    public void setNextLevel(int n){
        // There is no range check. act indexes codes with level, so a value outside 0 to 12
        // throws.
        level=n;
    }

    /** advances the level that is next to go */
    public void nextLevel(){
        // Past 12, act would index beyond codes. start wraps to 0 once level passes 12.
        level++;
    }

    public int getCurrentLevel(){
        return currentLevel;
    }

    /** starts the level whose code matches the given text */
    public void loadCode(String text){
        // The loop keeps going after a match. The empty code at index 0 matches empty input and
        // jumps to the menu.
        for(int i=0;i<codes.length;i++)
           if (codes[i].equals(text)){
               level=i;
               start();
           }
    }

    /** method to tell the overlay to kill all objects from all levels that fall under the same classes */
    public void setKill(boolean k){
        killAll=k;
    }

    public int getScore(){
        return menu.getScore();
    }
}
