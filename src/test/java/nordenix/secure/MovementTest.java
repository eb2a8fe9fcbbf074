/*
 * Moves bob by console script and lets the ticks run the movement checks. The output is then read
 * for pullbacks, shown as teleport lines, and for kicks. A move line alone is only printed; the
 * check happens on the tick that follows it. The constants are reused by PlayerTest and
 * SwitchesTest.
 */
package nordenix.secure;

import static nordenix.secure.ServerConsole.LOGIN;
import static nordenix.secure.ServerConsole.NO_GRACE;
import static nordenix.secure.ServerConsole.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The movement checks of the player tick. */
class MovementTest {
    /**
     * Six steps of 5 blocks from the spawn point at 0 64 0, each checked by its own tick.
     */
    static final String SPEED = LOGIN + "move bob 5 64 0\ntick\n".repeat(6);
    /** Hovering: still in the air from the 21st airborne tick on. */
    static final String HOVER = LOGIN + "move bob 0 70 0 air\ntick 31\n";
    /**
     * The block fills the cell at bob's feet, and his box, from y 64 up, overlaps it on every
     * tick.
     */
    static final String PHASE = LOGIN + "block 0 64 0\ntick 6\n";
    /** Falling while claiming ground, with air below. */
    static final String NO_FALL = LOGIN + "move bob 0 70 0 air\nmove bob 0 69 0\ntick\n".repeat(6);

    @TempDir
    Path dir;

    @Test
    void fastStepIsPulledBackAndTheSixthKicks() throws Exception {
        String out = run(dir, NO_GRACE, SPEED);
        // Every step is pulled back to the spawn point, including the sixth, whose teleport
        // follows the kick line.
        assertEquals(6, out.split("bob teleported to 0.0 64.0 0.0").length - 1, out);
        assertTrue(out.endsWith("facing 0.0 0.0\nbob was kicked: §cSecurity Alert: Speed Detected.\nbob teleported to 0.0 64.0 0.0\n"), out);
    }

    @Test
    void risingIsPulledBackDownOnlyAfterTenAirborneTicks() throws Exception {
        // Rising is allowed for the first ten airborne ticks: nine at y 65 and the tick after the
        // move to 66. On the eleventh tick the rise to 67 is pulled back to 66, the last accepted
        // height, and that is the only teleport.
        String out = run(dir, NO_GRACE, LOGIN + "move bob 0 65 0 air\ntick 9\nmove bob 0 66 0 air\ntick\nmove bob 0 67 0 air\ntick\n");
        assertTrue(out.endsWith("bob moved to 0.0 67.0 0.0 facing 0.0 0.0 in the air\nbob teleported to 0.0 66.0 0.0\n"), out);
        assertEquals(1, out.split("teleported").length - 1, out);
    }

    @Test
    void hoveringIsKickedOnTheEleventhViolationButNotInAVehicle() throws Exception {
        // From the 21st through the 31st airborne tick there are eleven violations, and the
        // eleventh one kicks.
        String out = run(dir, NO_GRACE, HOVER);
        assertTrue(out.endsWith("bob was kicked: §cSecurity Alert: Flight Detected.\n"), out);
        // The same hover, with a 5 block step added, gives no pullback or kick while bob rides.
        out = run(dir, NO_GRACE, LOGIN + "ride bob\nmove bob 5 64 0 air\ntick 31\n");
        assertFalse(out.contains("teleported") || out.contains("kicked"), out);
    }

    @Test
    void boxInsideSolidBlockIsPulledBackThenKicked() throws Exception {
        String out = run(dir, NO_GRACE, PHASE);
        assertTrue(out.contains("bob teleported to 0.0 64.0 0.0"), out);
        assertTrue(out.endsWith("bob was kicked: §cSecurity Alert: Phase/NoClip Detected.\nbob teleported to 0.0 64.0 0.0\n"), out);
    }

    @Test
    void claimingGroundWhileFallingIsKickedOnTheSixth() throws Exception {
        // Each round claims ground at 69 after being in the air at 70, and the sixth round kicks.
        String out = run(dir, NO_GRACE, NO_FALL);
        assertTrue(out.endsWith("bob was kicked: §cSecurity Alert: NoFall Detected.\n"), out);
    }
}
