// Plain stand-in for the world class of the 2D teaching engine this game was written for:
// only the members the game calls.
package greenfoot;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class World
{
    private final int width, height;
    private GreenfootImage background;
    private final List<Actor> actors = new ArrayList<>();
    private Class<?>[] actOrder = {}, paintOrder = {};

    /**
     * This stub ignores cellSize, unlike Greenfoot, which makes each cell cellSize pixels.
     */
    public World(int width, int height, int cellSize)
    {
        this.width = width;
        this.height = height;
        background = new GreenfootImage(width, height);
        background.setColor(Color.white);
        background.fill();
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public void act() {}

    public void addObject(Actor actor, int x, int y)
    {
        if (actor.world != null)
            actor.world.removeObject(actor);
        actor.world = this;
        actors.add(actor);
        actor.place(x, y);
        actor.addedToWorld(this);
    }

    public void removeObject(Actor actor)
    {
        if (actors.remove(actor))
            actor.world = null;
    }

    /** The actors of the class, subclasses included, in the order they were added. */
    public <A> List<A> getObjects(Class<A> cls)
    {
        // A null class throws here, while Greenfoot returns every actor for null.
        List<A> found = new ArrayList<>();
        for (Actor a : actors)
            if (cls.isInstance(a))
                found.add(cls.cast(a));
        return found;
    }

    public void setBackground(String name) { background = new GreenfootImage(name); }

    public void setBackground(GreenfootImage image) { background = image; }

    public GreenfootImage getBackground() { return background; }

    /** Listed classes act first, in the order given; the rest after them. */
    public void setActOrder(Class<?>... classes) { actOrder = classes; }

    /** Listed classes are painted on top, in the order given; the rest below them. */
    public void setPaintOrder(Class<?>... classes) { paintOrder = classes; }

    /** The actors in act order: by rank, and among one rank in the order added. */
    List<Actor> inActOrder() { return sorted(actOrder, 1); }

    /** The actors from the bottom of the picture to the top. */
    List<Actor> inPaintOrder() { return sorted(paintOrder, -1); }

    private List<Actor> sorted(Class<?>[] order, int sign)
    {
        List<Actor> list = new ArrayList<>(actors);
        list.sort(Comparator.comparingInt(a -> sign * rank(order, a)));
        return list;
    }

    private static int rank(Class<?>[] order, Actor a)
    {
        for (int i = 0; i < order.length; i++)
            if (order[i].isInstance(a))
                return i;
        return order.length;
    }
}
