/*
 * Plays each job of the game as a player would, one test per job: each test builds its own Play,
 * reaches a screen through the title's buttons or a code word, advances whole frames and then
 * checks actor counts, positions, rotations, image pixels and the top bar's numbers. Play carries
 * out all input and measuring, so a test reads as a script of presses, typing and waits followed
 * by assertions on what the game left in the world. Tests that drag first wait at least 310 ms so
 * the press is not joined to an earlier click as a double click.
 */
import static org.junit.jupiter.api.Assertions.*;

import greenfoot.GreenfootImage;
import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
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
        // The floor at y 300 to 319 across the width and the walls at x 0 to 39 and 460 to 499
        // from y 150 down make a tub that keeps drops above y 300.
        mask.fillRect(0, 300, 500, 20);
        mask.fillRect(0, 150, 40, 170);
        mask.fillRect(460, 150, 40, 170);
        p.world.setTerrainBuffer(mask);
        // The pointer rests where Play.startGame clicks, with no press; the check on the buttons'
        // transparency further down is made with it there.
        p.run.move(261, 360);
        p.frames(20);
        List<Button> buttons = p.all(Button.class);
        assertEquals(2, buttons.size());
        // One drop every 2 frames (a few land too near the side and go at once), all still high.
        List<drop> drops = p.all(drop.class);
        assertTrue(drops.size() >= 6);
        // Each drop's life must be odd; one drop made every other frame gives each a different
        // life, which the next line checks by counting distinct values.
        assertTrue(drops.stream().allMatch(d -> d.getY() < 40 && d.getLife() % 2 == 1));
        assertEquals(drops.size(), drops.stream().map(drop::getLife).distinct().count());
        assertTrue(buttons.get(0).getImage().getTransparency() > buttons.get(1).getImage().getTransparency() + 50);
        // Runs until the count first passes the cap of 120, giving up after 600 frames; the tub
        // keeps every drop above the floor meanwhile.
        for (int i = 0; i < 600 && p.all(drop.class).size() < 121; i++)
            p.frames(1);
        assertTrue(p.all(drop.class).stream().allMatch(d -> d.getY() < 300));
        // The frame after the cap is passed the longest-lived drop goes.
        drop oldest = p.all(drop.class).stream().max((a, b) -> a.getLife() - b.getLife()).get();
        p.frames(1);
        assertNull(oldest.getWorld());
        // Taking just the oldest leaves exactly the cap.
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
        // It fades in: faint at first, then fully drawn.
        assertTrue(Play.pixels(p.over(), 200, 238, 300, 75, c -> c.getAlpha() > 0) > 0);
        assertEquals(0, Play.pixels(p.over(), 200, 238, 300, 75, c -> c.getAlpha() == 255));
        // A click before the text has shown for 65 frames is ignored.
        p.click(450, 470);
        // Counting the 2 waited frames and the click's own 2, the text has shown about 4 frames at
        // the first click; after these 60 it has shown about 64, so the next click, ending near
        // frame 66, passes the 65-frame rule.
        p.frames(60);
        assertSame(first, p.one(Text.class));
        assertTrue(Play.pixels(p.over(), 200, 238, 300, 75, c -> c.getAlpha() == 255) > 0);
        p.click(450, 470);
        p.frames(60);
        // The second text replaces the first within 60 frames and sits elsewhere.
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
        // Only one frame passes between press and release, and enter is typed in the very next
        // frame, so the entry is closed while still opening.
        p.frames(1);
        p.run.release(257, 440);
        p.type("enter");
        p.frames(5);
        assertTrue(p.all(codes.class).isEmpty());
        assertTrue(p.all(Text.class).isEmpty());
        p.click(257, 440);
        codes entry = p.one(codes.class);
        // Backspace removes the x, leaving the letter and the space; each key gets a frame of its
        // own.
        p.type("a", "space", "x", "backspace");
        assertEquals("a ", entry.text);
        // With two characters typed, the display must sit 6 left of x 250, at y 480.
        assertEquals(250 - 6, entry.display.getX());
        assertEquals(480, entry.display.getY());
        // add[0] is sampled now and must differ after 10 frames, so the entry redraws this part
        // over time even with no typing.
        String cursor = entry.add[0];
        p.frames(10);
        assertNotEquals(cursor, entry.add[0]);
        // An unknown code just closes the entry.
        p.type("enter");
        assertTrue(p.all(codes.class).isEmpty());
        p.enterCode("fun");
        // The code fun adds 4 plates, 2 springs, a cannon and a cone while the level stays 0.
        assertEquals(4, p.all(plate.class).size());
        assertEquals(2, p.all(spring.class).size());
        assertEquals(1, p.all(cannon.class).size());
        assertEquals(1, p.all(cone.class).size());
        assertEquals(0, p.level());
        p.goTo("quad");
        assertEquals(3, p.level());
        assertEquals(4, p.all(plate.class).size());
    }

    @Test
    void levelCompleteRingsUnusedObjectsAndRaisesTheScore()
    {
        Play p = new Play();
        p.goTo("learning");
        assertEquals(2, p.level());
        // Puts the second plate at (170, 330), turned 30 degrees and active, as a finished drag
        // and turn would.
        p.place(p.all(plate.class).get(1), 170, 330, 30);
        int bonus = p.shown(2);
        // One frame takes exactly 25 off the bonus, the rate the later checks count with.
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
        // Pure orange (255, 180, 0) must appear in an 80 by 80 box at the left edge, starting 40
        // above the plate's y.
        assertTrue(Play.pixels(p.over(), 0, unused.getY() - 40, 80, 80, new Color(255, 180, 0)::equals) > 0);
        // The level's drops stay where they were and fade out.
        drop frozen = p.one(drop.class);
        int x = frozen.getX(), y = frozen.getY(), fade = frozen.getImage().getTransparency();
        p.frames(3);
        assertTrue(frozen.getImage().getTransparency() < Math.min(fade, 150));
        assertEquals(x, frozen.getX());
        assertEquals(y, frozen.getY());
        int left = 0;
        // Runs until the level changes, keeping in left the last positive bonus shown on level 2.
        while (p.level() == 2) {
            if (p.shown(2) > 0)
                left = p.shown(2);
            p.frames(1);
        }
        // left must exceed the first bonus less 10000, which is what 400 frames at 25 a frame
        // would take.
        assertTrue(left > bonus - 25 * 400);
        assertEquals(4, p.all(plate.class).size());
        // In the frame level 3 is first seen the new bonus has already dropped once, from 130000
        // to 129975, and the level display reads 3.
        assertEquals(130000 - 25, p.shown(2));
        assertEquals(3, p.shown(0));
        p.frames(100);
        // After 100 more frames the score is 37500 (25 times 1500) plus the bonus carried from
        // level 2, and the bonus has fallen 101 times 25 in all: 130000 less 2525 gives 127475.
        assertEquals(25 * 1500 + left, p.shown(1));
        assertEquals(130000 - 25 * 101, p.shown(2));
    }

    @Test
    void backButtonReturnsToTheTitleEvenFromLevel12()
    {
        Play p = new Play();
        p.goTo("tubes");
        assertEquals(12, p.level());
        p.click(71, 25);
        p.frames(30);
        // Within 30 frames the title is back: its 2 buttons, no BouncerActor and no text.
        assertEquals(0, p.level());
        assertEquals(2, p.all(Button.class).size());
        assertTrue(p.all(BouncerActor.class).isEmpty());
        assertTrue(p.all(Text.class).isEmpty());
        p.frames(40);
        assertTrue(p.all(firework.class).isEmpty());
        // After 40 more frames drops are falling but no firework shows, unlike finishing level 12
        // below.
        assertFalse(p.all(drop.class).isEmpty());
        p.startGame();
        assertEquals(1, p.level());
    }

    @Test
    void finishingLevel12CongratulatesWithFireworks()
    {
        Play p = new Play();
        p.goTo("tubes");
        // Holding 1 for one frame fills every cup, as holdingOneFillsEveryCup checks, and so
        // finishes level 12.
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
        // Finishing shows one firework by 70 frames and no drops, where the back button left rain
        // falling.
        assertEquals(1, p.all(firework.class).size());
        assertTrue(p.all(drop.class).isEmpty());
    }

    @Test
    void startButtonSlidesLevel1In()
    {
        Play p = new Play();
        p.click(261, 360);
        // After 10 of the slide's 30 frames the title is still the level and no cup exists.
        p.frames(10);
        assertEquals(0, p.level());
        assertTrue(p.all(Cup.class).isEmpty());
        p.frames(20);
        // By frame 30 level 1 is in place with its plate, the cup at x 292, the pipe at x 189, a
        // helper, three displays and the back button at x 71.
        assertEquals(1, p.level());
        assertEquals(1, p.all(plate.class).size());
        assertEquals(292, p.one(Cup.class).getX());
        assertEquals(189, p.one(Pipe.class).getX());
        assertEquals(1, p.all(Helper.class).size());
        assertEquals(3, p.all(Display.class).size());
        assertEquals(71, p.one(Button.class).getX());
        assertEquals(1, p.shown(0));
        assertEquals(0, p.shown(1));
        // The code word is drawn at the bottom left.
        assertTrue(Play.pixels(p.over(), 8, 478, 40, 16, c -> c.getAlpha() > 0) > 0);
    }

    @Test
    void pipesPourDropsThatFallBounceAndLeave()
    {
        Play p = new Play();
        p.startGame();
        int before = p.all(drop.class).size();
        p.frames(80);
        // 80 frames add exactly 10 drops, one every 8 frames.
        assertEquals(before + 10, p.all(drop.class).size());
        drop first = p.one(drop.class);
        assertEquals(Color.blue, first.getColor());
        assertEquals(189, first.getX());
        drop last = p.all(drop.class).get(p.all(drop.class).size() - 1);
        // The newest drop falls further in the last 4 of 20 tracked frames than in the first 4, so
        // it speeds up.
        int[] ys = p.track(last, 20);
        assertTrue(ys[19] - ys[15] > ys[4] - ys[0]);
        p.frames(30);
        assertNull(first.getWorld());
        // A floor of terrain: drops bounce off it.
        GreenfootImage floor = new GreenfootImage(500, 500);
        floor.setColor(Color.black);
        floor.fillRect(0, 300, 500, 10);
        p.world.setTerrainBuffer(floor);
        // Eight frames, one pipe interval, make sure a drop has been poured since the floor was
        // set.
        p.frames(8);
        drop next = p.all(drop.class).get(p.all(drop.class).size() - 1);
        ys = p.track(next, 100);
        int lowest = Arrays.stream(ys).max().getAsInt();
        // The tracked drop never reaches y 300 and ends at least 6 above its lowest point, so it
        // bounced.
        assertTrue(lowest < 300);
        assertTrue(ys[99] < lowest - 5);
    }

    @Test
    void dragMovesAnObjectWithinTheRoom() throws InterruptedException
    {
        Play p = new Play();
        p.startGame();
        plate plate = p.one(plate.class);
        // Waiting past 300 ms keeps this press from being read as a double click with startGame's
        // click.
        Thread.sleep(310);
        p.run.press(20, 80);
        p.frames(1);
        p.run.move(200, 300);
        p.frames(1);
        assertEquals(200, plate.getX());
        assertEquals(300, plate.getY());
        assertFalse(plate.isActive());
        p.run.move(600, 20);
        p.frames(5);
        // Dragged out past the top right, the plate stops at x 499 and y 50, staying inside the
        // room; while held it is drawn faint.
        assertEquals(499, plate.getX());
        assertEquals(50, plate.getY());
        assertTrue(plate.getImage().getTransparency() < 130);
        p.run.release(600, 20);
        p.frames(30);
        // 30 frames after release it is active again and near opaque, still where it was let go.
        assertTrue(plate.isActive());
        assertTrue(plate.getImage().getTransparency() > 200);
        assertEquals(499, plate.getX());
    }

    @Test
    void ringPressTurnsTheSelectedObject() throws InterruptedException
    {
        Play p = new Play();
        p.startGame();
        plate plate = p.one(plate.class);
        p.drag(20, 80, 200, 300);
        Thread.sleep(310);
        // The press is 30 above the plate's centre, on its turning ring.
        p.run.press(200, 270);
        p.frames(1);
        p.run.move(230, 300);
        p.frames(1);
        // The rotation follows the pointer's direction from the centre, up being 0: straight right
        // at (230, 300) gives 90 and straight below at (200, 330) gives 180.
        assertEquals(90, plate.getRotation());
        p.run.move(200, 330);
        p.frames(1);
        assertEquals(180, plate.getRotation());
        p.run.release(200, 330);
        p.frames(1);
        assertEquals(200, plate.getX());
        assertTrue(plate.isActive());
    }

    @Test
    void doubleClickSendsAnObjectAway() throws InterruptedException
    {
        Play p = new Play();
        p.startGame();
        plate plate = p.one(plate.class);
        p.drag(20, 80, 200, 300);
        assertFalse(plate.isAway());
        // With no wait after the drag, this click comes within 300 ms of the drag's release and
        // counts as a double click.
        p.click(200, 300);
        assertTrue(plate.isAway());
        // Sent away, the plate goes back to (20, 80), where it started.
        assertEquals(20, plate.getX());
        assertEquals(80, plate.getY());
    }

    @Test
    void platesBounceDropsHarderByType()
    {
        int[] risen = new int[4];
        for (int type = 0; type < 4; type++) {
            Play p = new Play();
            p.goTo("quad");
            p.place(p.all(plate.class).get(type), 267, 350, 0);
            p.frames(10);
            int[] ys = p.track(p.one(drop.class), 80);
            // hit is the tracked frame where the drop was lowest; it must be at most 67 so that
            // hit + 12 stays inside the 80 tracked frames.
            int hit = Play.lowest(ys);
            // risen is how far the drop climbed in the 12 frames after its lowest point.
            risen[type] = ys[hit] - ys[hit + 12];
        }
        assertTrue(risen[0] <= 1);
        assertTrue(risen[0] < risen[1] && risen[1] < risen[2] && risen[2] < risen[3]);
    }

    @Test
    void springThrowsBackDropsThroughItsRedSide()
    {
        int[][] speeds = new int[2][];
        for (int side = 0; side < 2; side++) {
            Play p = new Play();
            p.goTo("springs");
            p.place(p.one(spring.class), 183, 350, 180 * side);
            p.frames(10);
            int[] ys = p.track(p.one(drop.class), 80);
            int hit = Play.lowest(ys);
            // The first value is the fall over the 3 frames before the lowest point, the second
            // the rise over the 3 after.
            speeds[side] = new int[] {ys[hit] - ys[hit - 3], ys[hit] - ys[hit + 3]};
        }
        // Through the red side it leaves faster than it came; on the other it nearly stops.
        assertTrue(speeds[0][1] > speeds[0][0]);
        assertTrue(speeds[1][1] < 3);
    }

    @Test
    void coneHoldsDropsAndLetsThemGoBelow()
    {
        Play p = new Play();
        p.goTo("cones");
        p.place(p.one(cone.class), 310, 300, 0);
        p.frames(10);
        drop d = p.one(drop.class);
        p.untilGone(d);
        // The drop stays out 19 more frames and comes back on the 20th, at the cone's x and 15
        // below its centre.
        p.frames(19);
        assertNull(d.getWorld());
        p.frames(1);
        assertSame(p.world, d.getWorld());
        assertEquals(310, d.getX());
        assertEquals(315, d.getY());
    }

    @Test
    void cannonFiresCaughtDropsAlongItsBarrel()
    {
        Play p = new Play();
        p.goTo("tubes");
        p.place(p.one(cannon.class), 447, 150, 0);
        p.frames(10);
        drop d = p.one(drop.class);
        p.untilGone(d);
        p.frames(9);
        assertNull(d.getWorld());
        // Back after 10 frames out, the drop is at the cannon's x and rises 8 a frame, from 118 to
        // 110, so at rotation 0 the barrel points up.
        int[] ys = p.track(d, 2);
        assertEquals(447, d.getX());
        assertEquals(118, ys[0]);
        assertEquals(110, ys[1]);
    }

    @Test
    void cupFillsWithItsOwnColourAndDrains()
    {
        Play p = new Play();
        p.startGame();
        Cup cup = p.one(Cup.class);
        drop red = p.pour(Color.red, 292, 385, 0, 0);
        p.frames(25);
        assertNull(red.getWorld());
        // The red drop is taken in, but the blue bar does not grow.
        assertEquals(0, bar(cup));
        drop blue = p.pour(Color.blue, 292, 385, 0, 0);
        p.frames(25);
        assertNull(blue.getWorld());
        assertEquals(1, bar(cup));
        p.frames(60);
        assertEquals(0, bar(cup));
        for (int i = 0; i < 30 && cup.isFull() == 0; i++) {
            p.pour(Color.blue, 292, 385, 0, 0);
            p.frames(3);
        }
        // The cup reports full with 23 of the row's 30 pixels blue.
        assertEquals(23, bar(cup));
        assertEquals(1, cup.isFull());
    }

    /** How much of the blue cup's bar is drawn. */
    private static int bar(Cup cup)
    {
        // Counts pure blue pixels on row 18 across columns 0 to 29 of the cup's image, so the
        // result is at most 30.
        return Play.pixels(cup.getImage(), 0, 18, 30, 1, Color.blue::equals);
    }

    @Test
    void switchOpensDoorsOfItsColourForAWhile()
    {
        Play p = new Play();
        p.goTo("sewage");
        p.frames(10);
        Door door = p.one(Door.class);
        drop waiting = p.pour(Color.blue, 185, 225, 0, 0);
        p.frames(30);
        // A closed door has 235 opaque pixels (5 by 47); the waiting drop is still above y 244 and
        // in the world.
        assertEquals(5 * 47, Play.opaque(door.getImage()));
        assertTrue(waiting.getY() < 244);
        assertSame(p.world, waiting.getWorld());
        p.pour(Color.blue, 365, 200, -3, 0);
        p.frames(20);
        // Within 20 frames the door is almost wholly clear, under 10 opaque pixels.
        assertTrue(Play.opaque(door.getImage()) < 10);
        // The waiting drop falls through, and after 20 frames the door closes again.
        p.frames(20);
        assertTrue(waiting.getWorld() == null || waiting.getY() > 250);
        assertEquals(5 * 47, Play.opaque(door.getImage()));
    }

    @Test
    void dropThroughAHoopOpensDoorsOfItsColour()
    {
        Play p = new Play();
        p.goTo("hoops");
        p.frames(10);
        Door blueDoor = p.all(Door.class).get(1);
        drop d = p.pour(Color.red, 160, 120, 0, 0);
        p.frames(5);
        // Closed, this door has 220 opaque pixels (5 by 44).
        assertEquals(5 * 44, Play.opaque(blueDoor.getImage()));
        p.frames(40);
        assertTrue(Play.opaque(blueDoor.getImage()) < 10);
        assertTrue(d.getY() > 195);
    }

    @Test
    void clickingAPipeCleansUpItsDrops()
    {
        Play p = new Play();
        p.enterCode("hoops");
        p.frames(60);
        long red = p.all(drop.class).stream().filter(d -> d.getColor().equals(Color.red)).count();
        p.click(92, 151);
        p.frames(8);
        // 8 frames after the click no blue drop with a life above 8 remains, while red drops are
        // not fewer than before.
        assertTrue(p.all(drop.class).stream().noneMatch(d -> d.getColor().equals(Color.blue) && d.getLife() > 8));
        assertTrue(p.all(drop.class).stream().filter(d -> d.getColor().equals(Color.red)).count() >= red);
    }

    @Test
    void fireworksRiseFromAlternateCornersAndBurst()
    {
        Play p = new Play();
        p.enterCode("fireworks");
        List<firework> seen = new ArrayList<>();
        List<Color> colours = new ArrayList<>();
        int burst = 0;
        for (int i = 0; i < 130; i++) {
            p.frames(1);
            // burst is the drop count in the first frame after the first firework leaves the
            // world, taken only once.
            if (burst == 0 && !seen.isEmpty() && seen.get(0).getWorld() == null)
                burst = p.all(drop.class).size();
            for (firework f : p.all(firework.class))
                if (!seen.contains(f)) {
                    seen.add(f);
                    // Each new firework's colour is read at pixel (4, 4), and it must start low, y
                    // above 470, within 30 of a side.
                    colours.add(f.getImage().getColorAt(4, 4));
                    assertTrue(f.getY() > 470 && (f.getX() < 30 || f.getX() > 470));
                }
        }
        // 130 frames show exactly 3 fireworks, the first two from opposite halves and in different
        // colours.
        assertEquals(3, seen.size());
        assertNotEquals(seen.get(0).getX() < 250, seen.get(1).getX() < 250);
        assertNotEquals(colours.get(0), colours.get(1));
        // The first has burst into red drops; the rain has stopped and fallen out.
        assertTrue(burst > 10);
        assertTrue(p.all(drop.class).stream().allMatch(d -> d.getColor().equals(Color.red)));
    }

    @Test
    void holdingOneFillsEveryCup()
    {
        Play p = new Play();
        p.goTo("sewage");
        p.run.keyDown("1");
        p.frames(1);
        p.run.keyUp("1");
        assertTrue(p.all(Cup.class).stream().allMatch(c -> c.isFull() == 1));
        p.frames(60);
        assertEquals(7, p.level());
    }

    @Test
    void testerTurnsItselfPink()
    {
        Play p = new Play();
        tester t = new tester();
        p.world.addObject(t, 100, 100);
        p.frames(1);
        // After one frame pixel (10, 10) is (128, 0, 64); after another its red has dropped below
        // 127, still above its blue, with no green.
        assertEquals(new Color(128, 0, 64), t.getImage().getColorAt(10, 10));
        p.frames(1);
        Color again = t.getImage().getColorAt(10, 10);
        assertTrue(again.getRed() < 127 && again.getRed() > again.getBlue() && again.getGreen() == 0);
    }
}
