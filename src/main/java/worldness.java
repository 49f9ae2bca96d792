/*
 * A 500×500 Greenfoot world that runs a title menu with falling drops and fireworks, and during
 * play lets the mouse pick, drag and rotate BouncerActor pieces. Each act step counts a frame,
 * caps the number of drops, runs either the menu animation or the cup check, reads the mouse,
 * wipes objectBuffer to white and clears overlayBuffer, then runs selection, which draws the
 * selection ring into overlayBuffer. objectBuffer (filled through drawObject) and terrainBuffer
 * act as pixel masks read by ok, okObject and objectSpecial, where black blocks and red marks
 * special spots. Level changes go through the shared overlay actor.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.MouseInfo;
import greenfoot.World;

import java.awt.Color;
import java.util.List;

public class worldness extends World
{
    /**
     * Per-frame object mask: reset to white in every act, then stamped with rotated images by
     * drawObject.
     */
    private GreenfootImage objectBuffer = new GreenfootImage(500,500);
    /**
     * Terrain mask: starts as the title mask, is cleared by quitMenu and can be replaced through
     * setTerrainBuffer.
     */
    private GreenfootImage terrainBuffer = new GreenfootImage("TitleMask.gif");
    /**
     * Scratch image for drawObject; parts of an image that fall outside this 100×100 area are cut
     * off.
     */
    private GreenfootImage rotoBuffer = new GreenfootImage(100,100);
    private GreenfootImage overlayBuffer = new GreenfootImage(500,500);
    /**
     * The overlay actor receives overlayBuffer, which selection draws the ring into.
     */
    private overlay over = new overlay(overlayBuffer);
    private GreenfootImage dropImage = new GreenfootImage("drop.bmp");
    private boolean selected = false, rotating = false, moving = false;
    private BouncerActor selectedActor;
    private int prevRot;
    /**
     * Mouse angle in degrees about the selected actor, taken at the last rotation sound or at the
     * start of a rotation.
     */
    private double prevClick = 0;
    /**
     * offX/offY keep the grab point fixed while dragging; offR keeps the ring size continuous when
     * rotation starts.
     */
    private int mx,my,offX,offY,offR;
    private MouseInfo mouse;
    private boolean pressed = false;
    /**
     * Time before which a further click counts as a double click.
     */
    private double pressTime = 0;
    private int counter = 0;
    private boolean inMenu = true;
    private boolean fire = false;
    private Color[] fireColors = {Color.red, Color.yellow, Color.green, Color.magenta, Color.cyan};
    private int fireCounter = 0;
    private double time = System.currentTimeMillis();
    /**
     * Number of full cups that completes a level; checkFill compares against it.
     */
    private int toFill = 1;
    /**
     * Read while the world is still empty, so it stays empty until setFill refreshes it.
     */
    private List cups = getObjects(Cup.class);
    /**
     * When false, ok, okObject and objectSpecial all return true for every point.
     */
    private boolean terrainStatus = true;

    public worldness()
    {    
        super(500, 500, 1); 
        // Add overlay
        addObject(over,250,250);
        addObject(new Button(1), 261,360);
        addObject(new Button(2), 257,440);
        setBackground("TitleScreen.bmp");
        setActOrder(Switch.class, Pipe.class, plate.class, Hoop.class, spring.class, Cup.class, Door.class, cone.class, cannon.class, overlay.class, miniMenu.class, Button.class, drop.class, Display.class);
        setPaintOrder(miniMenu.class, Display.class, BouncerActor.class, overlay.class);
        // Make the white background of the drop image transparent
        for (int i = 0; i < dropImage.getWidth(); i++) {
            for (int j = 0; j < dropImage.getHeight(); j++) {
                if (dropImage.getColorAt(i,j).equals(Color.white)) {
                    dropImage.setColorAt(i,j, new Color(0,0,0,0));
                }
            }
        }
    }
    public boolean ok(int x, int y)
    {
        if (!terrainStatus)
            return true;
        // A point is free only if neither mask is black there.
        return !objectBuffer.getColorAt(x,y).equals(Color.black) && !terrainBuffer.getColorAt(x,y).equals(Color.black);
    }

    public boolean okObject(int x, int y)
    {
        if (!terrainStatus)
            return true;
        return !objectBuffer.getColorAt(x,y).equals(Color.black);
    }

    public boolean objectSpecial (int x, int y)
    {
        if (!terrainStatus)
            return true;
        // True only for exactly red object pixels.
        return objectBuffer.getColorAt(x,y).equals(Color.red);
    }

    public void act()
    {
        counter++;
        checkNumber();
        if(inMenu) {
            menu();
        }
        else{
            checkFill();
        }
        mouse = Greenfoot.getMouseInfo();
        if(mouse != null){
            mx = mouse.getX();
            my = mouse.getY();
        }
        objectBuffer.setColor(Color.white);
        objectBuffer.fill();
        overlayBuffer.clear();
        overlayBuffer.setColor(Color.black);
        selection();
    }

    // Keeps the number of drops limited by removing the oldest one
    public void checkNumber(){
        List drops = getObjects(drop.class);
        // Above 120 drops, exactly one is removed per act, the one with the highest getLife; with
        // 125 drops the excess goes over five frames. The comparison is strict, so if every drop
        // has life 0 none is picked.
        if (drops.size() > 120){
            drop remove = null;
            int maxLife = 0;
            for(int i = 0; i<drops.size();i++){
                if(((drop)drops.get(i)).getLife() >maxLife){
                    remove = (drop)drops.get(i);
                    maxLife = remove.getLife();
                }
            }
            if(remove != null)
                removeObject(remove);
        }
    }


    /**
     * Handles release first, then a press near the selection (rotation start), then ongoing
     * rotation or drag, then a press on a piece (new selection), and finally draws the ring.
     */
    public void selection()
    {
        if(Greenfoot.mousePressed(null)){
            pressed = true;
        }
        if(Greenfoot.mouseClicked(null)){
            // A second click within 300 ms sends the selected actor away
            if(System.currentTimeMillis() < pressTime && selected){
                selectedActor.setAway();
                selected = false;
            }
            // Set after every click, so two clicks 300 ms apart or less send the selected actor
            // away.
            pressTime = System.currentTimeMillis()+300;
            if (moving || rotating) {
                Greenfoot.playSound("Up.wav");
            }
            pressed = false;
            rotating = false;
            moving = false;
            if(selected){
               // The actor is switched off while dragged and back on here once the button is
               // released.
               selectedActor.setActivity(true);
            }
        }
        if(Greenfoot.mousePressed(null)){
            // A press within 40 px of the selected actor, but not on the actor itself, starts
            // rotating.
            if (selected && !Greenfoot.mousePressed(selectedActor) && dist(mx,my,selectedActor.getX(),selectedActor.getY()) < 40) {
                rotating = true;
                Greenfoot.playSound("Down.wav");
                // With the press 30 px away, offR is 10, so r in the ring code starts at 2*10 +
                // 2*30 = 80, the same as the plain ring, and then follows the mouse distance; at
                // 50 px it becomes 120.
                offR = 40 - (int)dist(mx,my,selectedActor.getX(),selectedActor.getY());
                prevClick = 180*Math.atan2(my-selectedActor.getY(),mx-selectedActor.getX())/Math.PI;
                // Storing rotation minus grab angle makes the actor turn relative to where it was
                // grabbed, with no jump.
                prevRot = (int)(selectedActor.getRotation() - prevClick);
            }
        }
        if(rotating){
            double mouseRot = 180*Math.atan2(my-selectedActor.getY(),mx-selectedActor.getX())/Math.PI;
            // The sound plays only after the angle moves more than 3 degrees; prevRot is
            // untouched, so rotation stays correct.
            if(mouse != null && Math.abs(prevClick - mouseRot) > 3){
                Greenfoot.playSound("Roto.wav");
                prevClick = mouseRot;
            }
            overlayBuffer.setColor(Color.blue);
            selectedActor.setRotation(prevRot + mouseRot);
        }
        if(moving){
            overlayBuffer.setColor(Color.green);
            selectedActor.setLocation(mx + offX, my + offY);
            // Clamps the dragged actor to x 0..499 and y 50..499, keeping it out of the top 50 px.
            if(selectedActor.getY() <50)
                selectedActor.setLocation(selectedActor.getX(), 50);
            if(selectedActor.getY() >499)
                selectedActor.setLocation(selectedActor.getX(), 499);
            if(selectedActor.getX() < 0)
                selectedActor.setLocation(0, selectedActor.getY());
            if(selectedActor.getX() >499)
                selectedActor.setLocation(499, selectedActor.getY());
        }
        List bouncers = getObjects(BouncerActor.class);
        if(Greenfoot.mousePressed(null)) {
            // A press on empty space clears the selection unless it has just started a rotation.
            selected = rotating;
            for(int i = 0; i<bouncers.size();i++){
                // If several selectable pieces are pressed, the last one in the list wins.
                if (Greenfoot.mousePressed(bouncers.get(i)) && ((BouncerActor)bouncers.get(i)).isSelectable()){
                    selectedActor = (BouncerActor)bouncers.get(i);
                    selected = true;
                    rotating = false;
                    moving = true;
                    offX = selectedActor.getX() - mx;
                    offY = selectedActor.getY() - my;
                    selectedActor.setActivity(false);
                }
            }
            if (moving) {
                Greenfoot.playSound("Down.wav");
            }
        }
        if (selected) {
            if(selectedActor.isCollision())
                overlayBuffer.setColor(Color.red);
            // Default ring diameter is 80 px; the colour is blue while rotating, green while
            // moving, red on collision, otherwise black.
            int r = 80;
            if(rotating)
                r = 2*offR + 2*(int)dist(mx,my,selectedActor.getX(),selectedActor.getY());
            overlayBuffer.drawOval(selectedActor.getX()-r/2,selectedActor.getY()-r/2,r,r);
        }
    }

    /**
     * Centres the image in the 100×100 scratch image, rotates it by the whole-degree part of r and
     * stamps it so its centre lands on (x, y).
     */
    public void drawObject(int x, int y, GreenfootImage image, double r) {
        rotoBuffer.clear();
        rotoBuffer.drawImage(image, 50-image.getWidth()/2,50-image.getHeight()/2);
        rotoBuffer.rotate((int)r);
        objectBuffer.drawImage(rotoBuffer,x-50,y-50);
    }

    public double dist(double x1, double y1, double x2, double y2){
        return Math.sqrt(Math.pow(x1-x2,2) + Math.pow(y1-y2,2));
    }

    public void menu(){
        // Once fireworks start, a rocket goes up every 40 frames, on frames divisible by 80 from
        // the bottom-left moving right, otherwise from the bottom-right moving left, cycling
        // through the five colours.
        if (fire && counter %40 == 0) {
            fireCounter++;
            if (counter %80 == 0) {
                addObject(new firework(2*Math.random(), -6 - Math.random(), fireColors[fireCounter%5]), 20, 480);
            }
            else{
                addObject(new firework(-2*Math.random(), -6 - Math.random(), fireColors[fireCounter%5]), 480, 480);
            }
        }
        // Before fireworks, the rain sound repeats each second and a drop falls at a random x
        // every second frame.
        if (System.currentTimeMillis() - time > 1000 && !fire) {
            Greenfoot.playSound("Rain.wav");
            time = System.currentTimeMillis();
        }
        if (counter %2 == 0 && !fire) {
            addObject(new drop(dropImage, Color.blue), Greenfoot.getRandomNumber(500), 10);
        }
    }

    public void quitMenu(){
        // Clearing the terrain leaves only objectBuffer to decide ok.
        terrainBuffer.clear();
        over.nextLevel();
        over.start();
    }

    /**
     * Tints the image in place and returns it. Brightness is squared to 0..1; below 0.5 the target
     * colour is scaled by 2*mag, above it is blended toward white. For grey 128, mag ≈ 0.252, so
     * each channel is about 0.504 of c. Fully transparent pixels are skipped; every other pixel
     * becomes opaque.
     */
    public static GreenfootImage recolor(GreenfootImage image, Color c){
        for(int i = 0; i < image.getWidth(); i++){
            for(int j = 0; j < image.getHeight(); j++){
                Color temp = image.getColorAt(i,j);
                if(!temp.equals(new Color(0,0,0,0))){
                    int red,green,blue;
                    double mag = Math.pow((temp.getRed() + temp.getGreen() + temp.getBlue())/765.0, 2);
                    if(mag < .5){
                        red = (int)(2*mag*c.getRed());
                        green = (int)(2*mag*c.getGreen());
                        blue = (int)(2*mag*c.getBlue());
                    }
                    else{
                        red = c.getRed();
                        green = c.getGreen();
                        blue = c.getBlue();
                        red += (int)((255-red)*(mag-.5)*2.0);
                        green += (int)((255-green)*(mag-.5)*2.0);
                        blue += (int)((255-blue)*(mag-.5)*2.0);
                    }
                    temp = new Color(red,green,blue);
                    image.setColorAt(i,j,temp);
                }
            }
        }
        return image;
    }

    /**
     * Leaves menu mode and removes bouncers, drops, buttons, displays, mini menus and codes
     * actors; kill differs only by removing Text and Helper instead of buttons, displays and mini
     * menus.
     */
    public void killAll(){
        inMenu = false;
        List things = getObjects(BouncerActor.class);
        for(int i = 0; i < things.size(); i++)
            removeObject((Actor)things.get(i));
        things = getObjects(drop.class);
        for(int i = 0; i < things.size(); i++)
            removeObject((Actor)things.get(i));
        things = getObjects(Button.class);
        for(int i = 0; i < things.size(); i++)
            removeObject((Actor)things.get(i));
        things = getObjects(Display.class);
        for(int i = 0; i < things.size(); i++)
            removeObject((Actor)things.get(i));
        things = getObjects(miniMenu.class);
        for(int i = 0; i < things.size(); i++)
            removeObject((Actor)things.get(i));
        things = getObjects(codes.class);
        for(int i = 0; i < things.size(); i++)
            removeObject((Actor)things.get(i));
    }

    public void kill(){
        inMenu = false;
        List things = getObjects(BouncerActor.class);
        for(int i = 0; i < things.size(); i++)
            removeObject((Actor)things.get(i));
        things = getObjects(drop.class);
        for(int i = 0; i < things.size(); i++)
            removeObject((Actor)things.get(i));
        things = getObjects(Text.class);
        for(int i = 0; i < things.size(); i++)
            removeObject((Actor)things.get(i));
        things = getObjects(Helper.class);
        for(int i = 0; i < things.size(); i++)
            removeObject((Actor)things.get(i));
        things = getObjects(codes.class);
        for(int i = 0; i < things.size(); i++)
            removeObject((Actor)things.get(i));
    }

    /**
     * Must run after a level's cups are added, since checkFill reads only this cached list.
     */
    public void setFill(){
        cups = getObjects(Cup.class);
        toFill = cups.size();
    }

    public void checkFill(){
        int count = 0;
        for(int i = 0; i < cups.size(); i ++){
            // isFull returns a number that is summed; the level ends when the sum equals toFill.
            count += ((Cup)cups.get(i)).isFull();
        }
        if(count == toFill){
            over.nextLevel();
            over.start();
            // toFill drops to 0 and the selection is cleared once the level is handed to the
            // overlay.
            toFill = 0;
            selected = false;
        }
    }
    
    public void reloadMenu(){
        // Sends the overlay back to level 0 with its kill flag set and raises the cup target to
        // 23.
        over.setNextLevel(0);
        over.start();
        over.setKill(true);
        toFill = 23;
    }

    public void setTerrainOff(){
        terrainStatus = false;
    }
    
    public void setTerrainOn(){
        terrainStatus = true;
    }
    
    public overlay getOverlay(){
        return over;
    }
    
    public void setSelection(boolean value){
        selected = value;
        moving = value;
        rotating = value;
    }
    
    public void setInMenu(boolean value){
        inMenu = value;
        // Entering the menu resets the target to a single cup.
        if(inMenu)
            toFill = 1;
    }
    
    public GreenfootImage getTerrainBuffer(){
        return terrainBuffer;
    }
    
    public void setTerrainBuffer(GreenfootImage buffer){
        terrainBuffer = buffer;
    }
    
    public void loadCode(String text){
        over.loadCode(text);
    }
    
    public void fireworks(){
        // Stops the rain and drops in the menu and starts the fireworks.
        fire = true;
    }
}
