import greenfoot.Actor;
import greenfoot.GreenfootImage;
import greenfoot.Runner;

import java.awt.Color;
import java.util.List;
import java.util.function.Predicate;

/** A player at the game: the world the engine starts, run frame by frame with real input. */
class Play
{
    final worldness world = new worldness();
    final Runner run = new Runner(world);

    void frames(int n)
    {
        for (int i = 0; i < n; i++)
            run.frame();
    }

    /** Press, then release a frame later. */
    void click(int x, int y)
    {
        // Press and release each get a frame of their own, so the game sees both.
        run.press(x, y);
        frames(1);
        run.release(x, y);
        frames(1);
    }

    /** A drag, 300 ms after the last click so as not to make a double click of it. */
    void drag(int x1, int y1, int x2, int y2) throws InterruptedException
    {
        // 10 ms beyond the 300 ms limit.
        Thread.sleep(310);
        run.press(x1, y1);
        frames(1);
        run.move(x2, y2);
        frames(1);
        run.release(x2, y2);
        frames(1);
    }

    /** The start button, then the slide into level 1. */
    void startGame()
    {
        click(261, 360);
        frames(30);
    }

    /** Each key typed in a frame of its own. */
    void type(String... keys)
    {
        for (String key : keys) {
            // Greenfoot.getKey holds only one key until it is read, so each key needs its own
            // frame.
            run.type(key);
            frames(1);
        }
    }

    /** The code button, the word, enter. */
    void enterCode(String word)
    {
        click(257, 440);
        // split("") gives one string per letter: "fun" types f, u and n.
        type(word.split(""));
        type("enter");
    }

    /** A level by its code word, slid in. */
    void goTo(String word)
    {
        enterCode(word);
        frames(30);
    }

    /** Frames until the actor leaves the world (60 at the most). */
    void untilGone(Actor a)
    {
        // Returns after 60 frames even if the actor is still there.
        for (int i = 0; i < 60 && a.getWorld() != null; i++)
            frames(1);
    }

    /** The frame in which the drop was lowest. */
    static int lowest(int[] ys)
    {
        int at = 0;
        // Screen y grows downwards, so the largest y is the lowest point. A tie keeps the earliest
        // frame, and an empty array gives 0.
        for (int i = 0; i < ys.length; i++)
            if (ys[i] > ys[at])
                at = i;
        return at;
    }

    /** Where a player's drag and turn end: moved, turned and active again. */
    void place(BouncerActor b, int x, int y, int rotation)
    {
        // This skips the drag entirely: no press, move or release reaches the game.
        b.setLocation(x, y);
        b.setRotation(rotation);
        b.setActivity(true);
    }

    /** The top bar's numbers: 0 level, 1 score, 2 bonus. */
    int shown(int display)
    {
        return all(Display.class).get(display).getNum();
    }

    int level()
    {
        return world.getOverlay().getCurrentLevel();
    }

    /** Drops a drop of the colour at (x, y) moving at (vx, vy), as pipes and cannons do. */
    drop pour(Color color, int x, int y, double vx, double vy)
    {
        drop d = new drop(new GreenfootImage("drop.bmp"), color, vx, vy);
        world.addObject(d, x, y);
        return d;
    }

    /** The actor's y in each of the next n frames. */
    int[] track(Actor a, int n)
    {
        int[] ys = new int[n];
        for (int i = 0; i < n; i++) {
            frames(1);
            ys[i] = a.getY();
        }
        return ys;
    }

    GreenfootImage over()
    {
        return world.getOverlay().getImage();
    }

    /** How many pixels of the image in the box match. */
    static int pixels(GreenfootImage image, int x, int y, int w, int h, Predicate<Color> which)
    {
        int n = 0;
        // The box is clipped to the image, so any part outside it counts nothing.
        for (int i = Math.max(0, x); i < Math.min(image.getWidth(), x + w); i++)
            for (int j = Math.max(0, y); j < Math.min(image.getHeight(), y + h); j++)
                if (which.test(image.getColorAt(i, j)))
                    n++;
        return n;
    }

    static int opaque(GreenfootImage image)
    {
        return pixels(image, 0, 0, image.getWidth(), image.getHeight(), c -> c.getAlpha() > 0);
    }

    <T> List<T> all(Class<T> c) { return world.getObjects(c); }

    <T> T one(Class<T> c) { return all(c).get(0); }
}
