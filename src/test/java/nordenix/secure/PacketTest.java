/*
 * Sends packets through the network handler and checks that packets over the rate limit are
 * dropped and kicked. It also checks that only NaN or infinite values in a movement packet count
 * as bad ones. Large finite values are still refused by the entity's own range check, which prints
 * "invalid move packet ignored", but they do not count.
 */
package nordenix.secure;

import static nordenix.secure.ServerConsole.LOGIN;
import static nordenix.secure.ServerConsole.NO_GRACE;
import static nordenix.secure.ServerConsole.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The packet checks of the network handler. */
class PacketTest {
    @TempDir
    Path dir;

    @Test
    void packetsOverTheLimitAreDroppedAndKicked() throws Exception {
        // With a limit of 3, the move to 2 is the packet over the limit: the move to 1 is still
        // applied, and the move to 2 is never printed.
        String script = LOGIN + "join al\ninteract bob al\ninteract bob al\nmove bob 1 64 0\nmove bob 2 64 0\n";
        String out = run(dir, "{\"general\": {\"gracePeriodMs\": 0}, \"packetLimit\": {\"maxPacketsPerSecond\": 3}}", script);
        assertTrue(out.endsWith("bob moved to 1.0 64.0 0.0 facing 0.0 0.0\nbob was kicked: §cSecurity Alert: Too many packets!\n"), out);
        out = run(dir, "{\"general\": {\"gracePeriodMs\": 0}, \"packetLimit\": {\"maxPacketsPerSecond\": 3, "
                + "\"kickOnViolation\": false}}", script);
        // With kicks off, the packet over the limit is just dropped, so the output ends at the
        // move to 1.
        assertTrue(out.endsWith("bob interacted with al\nbob moved to 1.0 64.0 0.0 facing 0.0 0.0\n"), out);
    }

    @Test
    void secondMovePacketWithNaNIsKicked() throws Exception {
        // The first NaN move counts once and is refused by the range check. The look between the
        // two moves is applied normally, and the second NaN move kicks before it too is refused.
        String out = run(dir, NO_GRACE, LOGIN + "move bob NaN 64 0\nlook bob 0 0\nmove bob NaN 64 0\n");
        assertTrue(out.endsWith("bob moved to 0.0 64.0 0.0 facing 0.0 0.0\n"
                + "bob was kicked: §cSecurity Alert: BadPacket Detected.\nbob: invalid move packet ignored\n"), out);
    }

    @Test
    void infiniteRotationCountsAndLargeFiniteValuesDoNot() throws Exception {
        // Infinity counts once. 1e300 and -3e38 are finite, so they are refused without counting.
        // -Infinity is the second bad packet, which kicks.
        String out = run(dir, NO_GRACE, LOGIN + "look bob Infinity 0\nmove bob 1e300 64 -1e300\nlook bob 0 -3e38\n"
                + "look bob 0 -Infinity\n");
        assertTrue(out.endsWith("bob: invalid move packet ignored\n"
                + "bob was kicked: §cSecurity Alert: BadPacket Detected.\nbob: invalid move packet ignored\n"), out);
    }
}
