// Plain stand-in for the actor class of the 2D teaching engine this game was written for:
// only the members the game calls. It keeps its own position fields and never calls the
// overridable getX/getY/setLocation itself.
package greenfoot;

import java.io.InputStream;
import java.util.Properties;

public class Actor
{
    private static Properties classImages;
    private GreenfootImage image;
    int x, y, rotation;
    World world;

    public Actor()
    {
        image = classImage(getClass());
    }

    /** The image project.greenfoot gives the class or its nearest superclass, else a blank one. */
    private static GreenfootImage classImage(Class<?> c)
    {
        if (classImages == null) {
            classImages = new Properties();
            try (InputStream in = Actor.class.getResourceAsStream("/project.greenfoot")) {
                if (in != null)
                    classImages.load(in);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (; c != Actor.class; c = c.getSuperclass()) {
            String file = classImages.getProperty("class." + c.getName() + ".image");
            if (file != null)
                return new GreenfootImage(file);
        }
        return new GreenfootImage(10, 10);
    }

    public void act() {}

    protected void addedToWorld(World world) {}

    public GreenfootImage getImage() { return image; }

    public void setImage(GreenfootImage image) { this.image = image; }

    /**
     * Outside a world, this stub returns the stored coordinate; Greenfoot throws
     * IllegalStateException there.
     */
    public int getX() { return x; }

    public int getY() { return y; }

    public void setLocation(int x, int y) { place(x, y); }

    void place(int x, int y)
    {
        if (world != null) {
            x = Math.max(0, Math.min(world.getWidth() - 1, x));
            y = Math.max(0, Math.min(world.getHeight() - 1, y));
        }
        this.x = x;
        this.y = y;
    }

    public int getRotation() { return rotation; }

    public void setRotation(int rotation) { this.rotation = Math.floorMod(rotation, 360); }

    public World getWorld() { return world; }

    /** Another actor of the class in this world whose bounds (axis-aligned, after rotation) overlap this one's. */
    public Actor getOneIntersectingObject(Class<?> cls)
    {
        if (world == null)
            return null;
        for (Object found : world.getObjects(cls)) {
            Actor other = (Actor) found;
            // This uses an axis-aligned box round each turned image, which is looser than
            // Greenfoot's rotated-rectangle test.
            if (other != this && Math.abs(x - other.x) * 2 < extent(true) + other.extent(true)
                    && Math.abs(y - other.y) * 2 < extent(false) + other.extent(false))
                return other;
        }
        return null;
    }

    /** The width (or height) of the box round the turned image. */
    private double extent(boolean width)
    {
        double t = Math.toRadians(rotation), cos = Math.abs(Math.cos(t)), sin = Math.abs(Math.sin(t));
        int w = image.getWidth(), h = image.getHeight();
        return width ? w * cos + h * sin : w * sin + h * cos;
    }

    /** Whether the point lies on the turned image. */
    boolean contains(int px, int py)
    {
        double t = Math.toRadians(rotation), dx = px - x, dy = py - y;
        double u = dx * Math.cos(t) + dy * Math.sin(t), v = -dx * Math.sin(t) + dy * Math.cos(t);
        return Math.abs(u) * 2 <= image.getWidth() && Math.abs(v) * 2 <= image.getHeight();
    }
}
