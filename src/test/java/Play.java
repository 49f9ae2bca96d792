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

    <T> List<T> all(Class<T> c) { return world.getObjects(c); }

    <T> T one(Class<T> c) { return all(c).get(0); }
}
