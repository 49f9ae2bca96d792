import greenfoot.GreenfootImage;
import greenfoot.Runner;

import java.util.List;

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
        run.press(x, y);
        frames(1);
        run.release(x, y);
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
            run.type(key);
            frames(1);
        }
    }

    /** The code button, the word, enter. */
    void enterCode(String word)
    {
        click(257, 440);
        type(word.split(""));
        type("enter");
    }

    /** Where a player's drag and turn end: moved, turned and active again. */
    void place(BouncerActor b, int x, int y, int rotation)
    {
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

    /** The most opaque pixel drawn on the overlay in a box from (x, y - 12). */
    int ink(int x, int y, int w, int h)
    {
        GreenfootImage over = world.getOverlay().getImage();
        int most = 0;
        for (int i = Math.max(0, x); i < Math.min(500, x + w); i++)
            for (int j = Math.max(0, y - 12); j < Math.min(500, y - 12 + h); j++)
                most = Math.max(most, over.getColorAt(i, j).getAlpha());
        return most;
    }

    <T> List<T> all(Class<T> c) { return world.getObjects(c); }

    <T> T one(Class<T> c) { return all(c).get(0); }
}
