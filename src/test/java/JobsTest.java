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
        assertEquals(1, p.level());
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

    @Test
    void codesTypedOnTheTitleScreen()
    {
        Play p = new Play();
        // Enter in the entry's first frame: the empty code closes it, its text fading out before
        // it faded in.
        p.run.press(257, 440);
        p.frames(1);
        p.run.release(257, 440);
        p.type("enter");
        p.frames(5);
        assertTrue(p.all(codes.class).isEmpty());
        assertTrue(p.all(Text.class).isEmpty());
        p.click(257, 440);
        codes entry = p.one(codes.class);
        p.type("a", "space", "x", "backspace");
        assertEquals("a ", entry.text);
        assertEquals(250 - 6, entry.display.getX());
        assertEquals(480, entry.display.getY());
        String cursor = entry.add[0];
        p.frames(10);
        assertNotEquals(cursor, entry.add[0]);
        // An unknown code just closes the entry.
        p.type("enter");
        assertTrue(p.all(codes.class).isEmpty());
        p.enterCode("fun");
        assertEquals(4, p.all(plate.class).size());
        assertEquals(2, p.all(spring.class).size());
        assertEquals(1, p.all(cannon.class).size());
        assertEquals(1, p.all(cone.class).size());
        assertEquals(0, p.level());
        p.enterCode("quad");
        p.frames(30);
        assertEquals(3, p.level());
        assertEquals(4, p.all(plate.class).size());
    }

    @Test
    void levelCompleteRingsUnusedObjectsAndRaisesTheScore()
    {
        Play p = new Play();
        p.enterCode("learning");
        p.frames(30);
        assertEquals(2, p.level());
        p.place(p.all(plate.class).get(1), 170, 330, 30);
        int bonus = p.shown(2);
        p.frames(1);
        assertEquals(bonus - 25, p.shown(2));
        Cup cup = p.one(Cup.class);
        for (int i = 0; i < 400 && cup.isFull() == 0; i++)
            p.frames(1);
        assertEquals(1, cup.isFull());
        // Bonus phase: an orange ring grows round the plate left in the column, its bonus rising.
        p.frames(15);
        plate unused = p.all(plate.class).get(0);
        assertTrue(unused.isAway());
        assertTrue(p.ink(unused.getX() - 40, unused.getY() + 12, 80, 80) > 0);
        // The level's drops stay where they were and fade out.
        drop frozen = p.one(drop.class);
        int x = frozen.getX(), y = frozen.getY(), fade = frozen.getImage().getTransparency();
        p.frames(3);
        assertTrue(frozen.getImage().getTransparency() < Math.min(fade, 150));
        assertEquals(x, frozen.getX());
        assertEquals(y, frozen.getY());
        int left = 0;
        while (p.level() == 2) {
            if (p.shown(2) > 0)
                left = p.shown(2);
            p.frames(1);
        }
        assertTrue(left > bonus - 25 * 400);
        assertEquals(4, p.all(plate.class).size());
        assertEquals(130000 - 25, p.shown(2));
        assertEquals(3, p.shown(0));
        p.frames(100);
        assertEquals(25 * 1500 + left, p.shown(1));
        assertEquals(130000 - 25 * 101, p.shown(2));
    }

    @Test
    void backButtonReturnsToTheTitleEvenFromLevel12()
    {
        Play p = new Play();
        p.enterCode("tubes");
        p.frames(30);
        assertEquals(12, p.level());
        p.click(71, 25);
        p.frames(30);
        assertEquals(0, p.level());
        assertEquals(2, p.all(Button.class).size());
        assertTrue(p.all(BouncerActor.class).isEmpty());
        assertTrue(p.all(Text.class).isEmpty());
        p.frames(40);
        assertTrue(p.all(firework.class).isEmpty());
        assertFalse(p.all(drop.class).isEmpty());
        p.startGame();
        assertEquals(1, p.level());
    }

    @Test
    void finishingLevel12CongratulatesWithFireworks()
    {
        Play p = new Play();
        p.enterCode("tubes");
        p.frames(30);
        p.run.keyDown("1");
        p.frames(1);
        p.run.keyUp("1");
        p.frames(1);
        Text congratulations = p.one(Text.class);
        assertEquals(20, congratulations.getY());
        p.frames(30);
        assertEquals(0, p.level());
        assertEquals(2, p.all(Button.class).size());
        p.frames(40);
        assertEquals(1, p.all(firework.class).size());
        assertTrue(p.all(drop.class).isEmpty());
    }
}
