// Plain stand-in for the mouse information of the 2D teaching engine this game was written for.
package greenfoot;

public class MouseInfo
{
    private final int x, y;

    MouseInfo(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public int getX() { return x; }

    public int getY() { return y; }
}
