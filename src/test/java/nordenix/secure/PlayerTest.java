/*
 * Runs SPEED with bob joining as op, creative or spectator to see which modes skip the checks. It
 * also checks that a mute, a kick and violation counts do not survive leaving and rejoining.
 */
package nordenix.secure;

import static nordenix.secure.ServerConsole.NO_GRACE;
import static nordenix.secure.ServerConsole.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Who is exempt, and what a disconnect drops. */
class PlayerTest {
    /**
     * Logs in with the password pw registered earlier in the same run.
     */
    static final String REJOIN = "join bob\ncmd bob login pw\n";

    @TempDir
    Path dir;

    @ParameterizedTest
    @CsvSource({"op, true, false", "op, false, true", "creative, true, false", "spectator, true, false"})
    void exemptPlayersAreNotChecked(String mode, boolean allowOpBypass, boolean checked) throws Exception {
        String config = "{\"general\": {\"gracePeriodMs\": 0, \"allowOpBypass\": " + allowOpBypass + "}}";
        // The mode word is added to the join line, and any pullback in the output means bob was
        // checked. Op is exempt only when allowOpBypass is true.
        String out = run(dir, config, MovementTest.SPEED.replace("join bob", "join bob " + mode));
        assertEquals(checked, out.contains("teleported"), out);
    }

    @Test
    void leavingOrBeingKickedDropsTheState() throws Exception {
        // bob is muted by FLOOD, but after leaving and rejoining his message passes. al is kicked
        // by SPEED; after rejoining, his new fast step is pulled back once with no kick after it,
        // so the earlier violation count was not kept.
        String out = run(dir, NO_GRACE, ChatTest.FLOOD + "quit bob\n" + REJOIN + "chat bob back\n"
                + MovementTest.SPEED.replace("bob", "al") + REJOIN.replace("bob", "al") + "move al 5 64 0\ntick\n");
        assertTrue(out.contains("bob left\nbob joined\nbob ran /login pw: 1\n<bob> back\n"), out);
        assertTrue(out.endsWith("al moved to 5.0 64.0 0.0 facing 0.0 0.0\nal teleported to 0.0 64.0 0.0\n"), out);
    }
}
