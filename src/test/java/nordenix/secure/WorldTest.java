/*
 * Sends bursts of block breaks and places after login and checks that fast streaks kick on the
 * eleventh violation, while a pause of 100ms resets the break streak.
 */
package nordenix.secure;

import static nordenix.secure.ServerConsole.LOGIN;
import static nordenix.secure.ServerConsole.NO_GRACE;
import static nordenix.secure.ServerConsole.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Block breaking and placing. */
class WorldTest {
    /**
     * Seventeen breaks in a row, which reach eleven violations.
     */
    static final String FAST_BREAK = LOGIN + "break bob\n".repeat(17);
    static final String FAST_PLACE = LOGIN + "place bob\n".repeat(12);
    /**
     * Breaks and places share this kick line.
     */
    static final String KICK = "bob was kicked: §cSecurity Alert: FastInteract Detected.\n";

    @TempDir
    Path dir;

    @Test
    void breakStreakOverTheLimitIsKickedOnTheEleventhViolation() throws Exception {
        assertTrue(run(dir, NO_GRACE, FAST_BREAK).endsWith(KICK));
    }

    @Test
    void slowGapWipesTheBreakStreak() throws Exception {
        // The pause ends a streak of six, and the eleven breaks after it are too few to kick,
        // although the same seventeen breaks in a row do kick.
        String out = run(dir, NO_GRACE, LOGIN + "break bob\n".repeat(6) + "wait 100\n" + "break bob\n".repeat(11));
        assertFalse(out.contains("kicked"), out);
    }

    @Test
    void placesUnderTheDelayAreKickedOnTheEleventhViolation() throws Exception {
        // Twelve places in a row, which reach eleven violations and kick.
        assertTrue(run(dir, NO_GRACE, FAST_PLACE).endsWith(KICK));
    }
}
