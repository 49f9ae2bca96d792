// Plain stand-in for the engine's own running of a world: shows it in a window, turns the
// window's mouse and key events into the input Greenfoot reports, and runs a frame about every
// 20 ms. Tests use the same class headless: build it on a world, feed input, run frames.
package greenfoot;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class Runner
{
    private final World world;
    // Input since the last frame, seen by the next one.
    private boolean moved, pressed, released;
    private int x, y, pressX, pressY, releaseX, releaseY;
    private final Set<String> down = new HashSet<>();
    private String typed;

    public Runner(World world)
    {
        this.world = world;
        Greenfoot.key = null;
    }

    public static void main(String[] args) throws Exception
    {
        World world = (World) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        SwingUtilities.invokeLater(new Runner(world)::show);
    }

    /** One frame: this frame's input, then the world's act, then each actor's in act order. */
    public void frame()
    {
        Greenfoot.mouse = moved || pressed || released ? new MouseInfo(x, y) : null;
        Greenfoot.pressed = pressed;
        Greenfoot.pressedOn = pressed ? topAt(pressX, pressY) : null;
        Greenfoot.clicked = released;
        Greenfoot.clickedOn = released ? topAt(releaseX, releaseY) : null;
        Greenfoot.keysDown = new HashSet<>(down);
        if (typed != null)
            Greenfoot.key = typed;
        moved = pressed = released = false;
        typed = null;
        world.act();
        for (Actor actor : world.inActOrder())
            if (actor.world == world)
                actor.act();
    }

    public void move(int x, int y)
    {
        this.x = x;
        this.y = y;
        moved = true;
    }

    public void press(int x, int y)
    {
        move(x, y);
        pressed = true;
        pressX = x;
        pressY = y;
    }

    public void release(int x, int y)
    {
        move(x, y);
        released = true;
        releaseX = x;
        releaseY = y;
    }

    public void keyDown(String name) { down.add(name); }

    public void keyUp(String name) { down.remove(name); }

    /** A typed key: the character, or "enter", "backspace", "space". */
    public void type(String key) { typed = key; }

    private Actor topAt(int px, int py)
    {
        List<Actor> painted = world.inPaintOrder();
        for (int i = painted.size() - 1; i >= 0; i--)
            if (painted.get(i).contains(px, py))
                return painted.get(i);
        return null;
    }

    /** The background, then each actor's image centred on it, turned, with its transparency. */
    private BufferedImage render()
    {
        BufferedImage picture = new GreenfootImage(world.getBackground()).getAwtImage();
        Graphics2D g = picture.createGraphics();
        for (Actor actor : world.inPaintOrder()) {
            GreenfootImage image = actor.getImage();
            Graphics2D turned = (Graphics2D) g.create();
            turned.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, image.getTransparency() / 255f));
            // Actor coordinates are drawn straight as pixels, while Greenfoot places each actor at
            // the centre of its cell, so the picture matches Greenfoot only for a world whose cell
            // size is 1.
            turned.rotate(Math.toRadians(actor.rotation), actor.x, actor.y);
            turned.drawImage(image.getAwtImage(), actor.x - image.getWidth() / 2, actor.y - image.getHeight() / 2, null);
            turned.dispose();
        }
        g.dispose();
        return picture;
    }

    private void show()
    {
        JPanel panel = new JPanel() {
            protected void paintComponent(Graphics g) { g.drawImage(render(), 0, 0, null); }
        };
        panel.setPreferredSize(new Dimension(world.getWidth(), world.getHeight()));
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) { press(e.getX(), e.getY()); }
            public void mouseReleased(MouseEvent e) { release(e.getX(), e.getY()); }
            public void mouseMoved(MouseEvent e) { move(e.getX(), e.getY()); }
            public void mouseDragged(MouseEvent e) { move(e.getX(), e.getY()); }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        panel.setFocusable(true);
        panel.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e)
            {
                String name = KeyEvent.getKeyText(e.getKeyCode()).toLowerCase();
                keyDown(name);
                if (name.equals("enter") || name.equals("backspace") || name.equals("space"))
                    type(name);
            }
            public void keyReleased(KeyEvent e) { keyUp(KeyEvent.getKeyText(e.getKeyCode()).toLowerCase()); }
            public void keyTyped(KeyEvent e)
            {
                if (e.getKeyChar() > ' ' && e.getKeyChar() != KeyEvent.VK_DELETE)
                    type(String.valueOf(e.getKeyChar()));
            }
        });
        JFrame frame = new JFrame(world.getClass().getName());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(panel);
        frame.pack();
        frame.setResizable(false);
        frame.setVisible(true);
        panel.requestFocusInWindow();
        // Frames run on a fixed step of about 20 ms, whereas in Greenfoot the rate follows the
        // speed set by Greenfoot.setSpeed or the speed slider.
        new Timer(20, e -> {
            frame();
            panel.repaint();
        }).start();
    }
}
