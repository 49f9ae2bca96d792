// Plain stand-in for the image class of the 2D teaching engine this game was written for:
// only the members the game calls, drawn on a java.awt BufferedImage.
package greenfoot;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class GreenfootImage
{
    private BufferedImage image;
    private Color color = Color.black;
    private int transparency = 255;

    public GreenfootImage(int width, int height)
    {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * Only a classpath resource under /images/ is tried here; Greenfoot's own constructor also
     * accepts a file path or a URL.
     */
    public GreenfootImage(String name)
    {
        try (InputStream in = GreenfootImage.class.getResourceAsStream("/images/" + name)) {
            BufferedImage loaded = in == null ? null : ImageIO.read(in);
            if (loaded == null)
                throw new IllegalArgumentException("Could not load image: " + name);
            image = new BufferedImage(loaded.getWidth(), loaded.getHeight(), BufferedImage.TYPE_INT_ARGB);
            drawImage(loaded, 0, 0, 255);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("Could not load image: " + name, e);
        }
    }

    public GreenfootImage(GreenfootImage other)
    {
        this(other.getWidth(), other.getHeight());
        drawImage(other.image, 0, 0, 255);
    }

    public int getWidth() { return image.getWidth(); }

    public int getHeight() { return image.getHeight(); }

    public Color getColorAt(int x, int y) { return new Color(image.getRGB(x, y), true); }

    public void setColorAt(int x, int y, Color c) { image.setRGB(x, y, c.getRGB()); }

    public void setColor(Color c) { color = c; }

    public void fill() { fillRect(0, 0, getWidth(), getHeight()); }

    public void fillRect(int x, int y, int w, int h)
    {
        Graphics2D g = graphics();
        g.fillRect(x, y, w, h);
        g.dispose();
    }

    public void drawLine(int x1, int y1, int x2, int y2)
    {
        Graphics2D g = graphics();
        g.drawLine(x1, y1, x2, y2);
        g.dispose();
    }

    public void drawOval(int x, int y, int w, int h)
    {
        Graphics2D g = graphics();
        g.drawOval(x, y, w, h);
        g.dispose();
    }

    public void drawString(String text, int x, int y)
    {
        Graphics2D g = graphics();
        g.drawString(text, x, y);
        g.dispose();
    }

    public void drawImage(GreenfootImage other, int x, int y)
    {
        drawImage(other.image, x, y, other.transparency);
    }

    private void drawImage(BufferedImage other, int x, int y, int alpha)
    {
        Graphics2D g = image.createGraphics();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha / 255f));
        g.drawImage(other, x, y, null);
        g.dispose();
    }

    public void clear()
    {
        image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
    }

    /** Turns the contents clockwise about the centre, keeping the size; nearest neighbour. */
    public void rotate(int degrees)
    {
        int w = getWidth(), h = getHeight();
        double t = Math.toRadians(degrees), cos = Math.cos(t), sin = Math.sin(t);
        BufferedImage turned = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++) {
                double dx = x + .5 - w / 2.0, dy = y + .5 - h / 2.0;
                int sx = (int) Math.floor(dx * cos + dy * sin + w / 2.0);
                int sy = (int) Math.floor(-dx * sin + dy * cos + h / 2.0);
                if (sx >= 0 && sx < w && sy >= 0 && sy < h)
                    turned.setRGB(x, y, image.getRGB(sx, sy));
            }
        image = turned;
    }

    /** Only changes how the image is drawn, 0 (invisible) to 255 (opaque). */
    public void setTransparency(int t) { transparency = t; }

    public int getTransparency() { return transparency; }

    BufferedImage getAwtImage() { return image; }

    private Graphics2D graphics()
    {
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        return g;
    }
}
