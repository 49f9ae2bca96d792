import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import java.awt.Color;

/**
 * Overlapping objects, in a run of their own: the help shows only the first time objects overlap
 * in a run.
 */
class OverlapTest
{
    @Test
    void overlappingObjectsAreRingedRedAndStayInactive() throws InterruptedException
    {
        Play p = new Play();
        p.goTo("learning");
        p.drag(20, 80, 200, 300);
        p.frames(2);
        // The placed plate covers (180, 300) for the drops, so the spot is not free.
        assertFalse(p.world.okObject(180, 300));
        p.drag(20, 130, 250, 300);
        p.frames(2);
        plate second = p.all(plate.class).get(1);
        assertTrue(second.isCollision());
        // The red ring shows to the right of the second plate, at about x 290.
        assertTrue(Play.pixels(p.over(), 288, 298, 5, 5, Color.red::equals) > 0);
        // Neither plate draws itself for the drops any more.
        assertTrue(p.world.okObject(180, 300));
        assertTrue(p.world.okObject(270, 300));
        // The help waits behind the level's tutorial text.
        assertTrue(p.all(Text.class).stream().anyMatch(t -> t.getX() == 20 && t.getY() == 70));
    }
}
