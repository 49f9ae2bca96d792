// Plain stand-in for the static helpers of the 2D teaching engine this game was written for:
// only the members the game calls. Runner fills in each frame's input; this machine has no
// sound device, so sounds are only looked up.
package greenfoot;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class Greenfoot
{
    private static final Random random = new Random();
    static MouseInfo mouse;
    static boolean pressed, clicked;
    /**
     * Passing a World never matches these; Greenfoot takes it to mean the world's background.
     */
    static Actor pressedOn, clickedOn;
    static Set<String> keysDown = new HashSet<>();
    static String key;

    /** The mouse this frame, or null when it neither moved nor was pressed or released. */
    public static MouseInfo getMouseInfo() { return mouse; }

    /** Pressed this frame: anywhere (null), or on the given actor as the topmost one there. */
    public static boolean mousePressed(Object on) { return pressed && (on == null || on == pressedOn); }

    /** Released this frame: anywhere (null), or on the given actor as the topmost one there. */
    public static boolean mouseClicked(Object on) { return clicked && (on == null || on == clickedOn); }

    public static boolean isKeyDown(String name) { return keysDown.contains(name); }

    /** The key typed since the last call, then null. */
    public static String getKey()
    {
        String typed = key;
        key = null;
        return typed;
    }

    public static void playSound(String name)
    {
        if (Greenfoot.class.getResource("/sounds/" + name) == null)
            throw new IllegalArgumentException("Could not find sound file: " + name);
    }

    public static int getRandomNumber(int limit) { return random.nextInt(limit); }
}
