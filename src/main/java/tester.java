/*
 * Each act step, the actor recolors its own image through worldness.recolor using one fixed color.
 */
import greenfoot.Actor;

import java.awt.Color;

public class tester extends Actor{
    public void act(){
        setImage(worldness.recolor(getImage(), new Color (255, 0,128)));
    }
}
