import static org.junit.jupiter.api.Assertions.*;

import greenfoot.GreenfootImage;
import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.util.List;

/** One test a job of shared/jobs.md, played from the title screen. */
class JobsTest
{
    @Test
    void titleScreenWavesItsButtonsAndRains()
    {
        Play p = new Play();
        // A black tub on the title mask: the rain lands in it instead of falling out.
        GreenfootImage mask = new GreenfootImage(500, 500);
        mask.setColor(Color.black);
        mask.fillRect(0, 300, 500, 20);
        mask.fillRect(0, 150, 40, 170);
        mask.fillRect(460, 150, 40, 170);
        p.world.setTerrainBuffer(mask);
        p.run.move(261, 360);
        p.frames(20);
        List<Button> buttons = p.all(Button.class);
        assertEquals(2, buttons.size());
        // One drop every 2 frames (a few land too near the side and go at once), all still high.
        List<drop> drops = p.all(drop.class);
        assertTrue(drops.size() >= 6);
        assertTrue(drops.stream().allMatch(d -> d.getY() < 40 && d.getLife() % 2 == 1));
        assertEquals(drops.size(), drops.stream().map(drop::getLife).distinct().count());
        assertTrue(buttons.get(0).getImage().getTransparency() > buttons.get(1).getImage().getTransparency() + 50);
        for (int i = 0; i < 600 && p.all(drop.class).size() < 121; i++)
            p.frames(1);
        assertTrue(p.all(drop.class).stream().allMatch(d -> d.getY() < 300));
        // The frame after the cap is passed the longest-lived drop goes.
        drop oldest = p.all(drop.class).stream().max((a, b) -> a.getLife() - b.getLife()).get();
        p.frames(1);
        assertNull(oldest.getWorld());
        assertEquals(120, p.all(drop.class).size());
    }

    @Test
    void tutorialShowsItsTextsOneAfterAnother()
    {
        Play p = new Play();
        p.startGame();
        assertEquals(1, p.world.getOverlay().getCurrentLevel());
        p.frames(2);
        Text first = p.one(Text.class);
        assertEquals(200, first.getX());
        assertEquals(250, first.getY());
        int faint = p.ink(200, 250, 300, 75);
        p.frames(10);
        assertTrue(p.ink(200, 250, 300, 75) > faint);
        // A click before the text has shown for 65 frames is ignored.
        p.click(450, 470);
        p.frames(60);
        assertSame(first, p.one(Text.class));
        assertEquals(255, p.ink(200, 250, 300, 75));
        p.click(450, 470);
        p.frames(60);
        Text second = p.one(Text.class);
        assertNotSame(first, second);
        assertEquals(205, second.getX());
        assertEquals(144, second.getY());
    }
}
