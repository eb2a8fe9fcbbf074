/*
 * Scripts hits, hand swings and look angles after login, and reads the output for the reach,
 * click-rate and aim kicks. AURA is reused by SwitchesTest with those checks switched off.
 */
package nordenix.secure;

import static nordenix.secure.ServerConsole.LOGIN;
import static nordenix.secure.ServerConsole.NO_GRACE;
import static nordenix.secure.ServerConsole.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The checks of attacks and hand swings. */
class CombatTest {
    /** al stands 2 blocks south of bob, who looks north. */
    static final String AURA = LOGIN + "join al\nmove al 0 64 2\nlook bob 180 0\n" + "attack bob al\n".repeat(6);

    @TempDir
    Path dir;

    /** al's box reaches 0.3 towards bob, so its edge is 3.5 and then 3.6 away. */
    @Test
    void attackBeyondReachIsCancelledAndTheSixthKicks() throws Exception {
        // The first hit, at 3.5, is not over the default maxReach of 3.5, so it lands. The six
        // hits at 3.6 are cancelled, which is why exactly one "bob hit al" appears, and the sixth
        // of them kicks.
        String out = run(dir, NO_GRACE, LOGIN + "join al\nmove al 0 64 3.8\nattack bob al\nmove al 0 64 3.9\n"
                + "attack bob al\n".repeat(6));
        assertEquals(1, out.split("bob hit al").length - 1, out);
        assertTrue(out.endsWith("bob was kicked: §cSecurity Alert: Reach Detected.\n"), out);
    }

    @Test
    void swingsOverMaxCpsAreKickedOnTheSixth() throws Exception {
        // The script has no wait, so all 21 swings fall into the same second.
        String out = run(dir, NO_GRACE, LOGIN + "swing bob\n".repeat(21));
        assertTrue(out.endsWith("bob was kicked: §cSecurity Alert: HighCPS Detected.\n"), out);
    }

    @Test
    void hitsOutsideTheLookDirectionAreKickedOnTheSixth() throws Exception {
        // The aim check does not cancel the hit: the sixth hit kicks, and its "bob hit al" is
        // printed after the kick line.
        String out = run(dir, NO_GRACE, AURA);
        assertTrue(out.endsWith("bob hit al\nbob was kicked: §cSecurity Alert: KillAura/Aimbot Detected.\nbob hit al\n"), out);
    }
}
