/*
 * Checks rules the jobs depend on, with exact numbers: a Display's digits are compared pixel by
 * pixel with the Numbers.bmp strip and its count must settle on each new target, worldness.recolor
 * must shade grey pixels while leaving white, black and clear ones, an open code entry must ignore
 * clicks, and a drop added at the world's edge must leave at once.
 */
import static org.junit.jupiter.api.Assertions.*;

import greenfoot.GreenfootImage;
import org.junit.jupiter.api.Test;

import java.awt.Color;

/** The rules the jobs rest on, where a fault would not show plainly in a job's test. */
class RulesTest
{
    @Test
    void displayDrawsItsDigitsAndCountsExactlyToItsTarget()
    {
        Play p = new Play();
        Display d = new Display(4725, 4);
        p.world.addObject(d, 250, 250);
        p.frames(1);
        GreenfootImage strip = new GreenfootImage("Numbers.bmp");
        int[] shown = {4, 7, 2, 5};
        // Cell i is compared with the strip's 19 by 30 digit at x 19 times that digit; the 7 in
        // cell 1 comes from strip x 133 to 151.
        for (int cell = 0; cell < 4; cell++)
            for (int x = 0; x < 19; x++)
                for (int y = 0; y < 30; y++)
                    assertEquals(strip.getColorAt(19 * shown[cell] + x, y).equals(Color.black),
                            d.getImage().getColorAt(19 * cell + x, y).equals(Color.black));
        // Up by an odd gap and down again, each ending on the target and staying there.
        d.setDesiredNumber(4732);
        p.frames(20);
        assertEquals(4732, d.getNum());
        d.setDesiredNumber(1);
        p.frames(60);
        assertEquals(1, d.getNum());
        p.frames(5);
        assertEquals(1, d.getNum());
    }

    @Test
    void recolorKeepsWhiteAndClearPixelsAndShadesTheRest()
    {
        GreenfootImage image = new GreenfootImage(4, 1);
        image.setColorAt(0, 0, Color.white);
        image.setColorAt(1, 0, new Color(128, 128, 128));
        image.setColorAt(2, 0, Color.black);
        image.setColorAt(3, 0, new Color(0, 0, 0, 0));
        worldness.recolor(image, new Color(0, 200, 100));
        assertEquals(Color.white, image.getColorAt(0, 0));
        // Grey 128 scales each channel of the target by 128/255: 200 gives 100 and 100 gives 50.
        assertEquals(new Color(0, 100, 50), image.getColorAt(1, 0));
        assertEquals(Color.black, image.getColorAt(2, 0));
        assertEquals(0, image.getColorAt(3, 0).getAlpha());
    }

    @Test
    void codeEntryIgnoresClicksWhileOpen()
    {
        Play p = new Play();
        p.click(257, 440);
        p.frames(80);
        p.click(400, 100);
        p.frames(60);
        assertEquals(1, p.all(Text.class).size());
        assertEquals(1, p.all(codes.class).size());
    }

    @Test
    void dropsPlacedAtTheEdgeGoAtOnce()
    {
        Play p = new Play();
        drop d = p.pour(Color.blue, 5, 200, 0, 0);
        assertNull(d.getWorld());
    }
}
