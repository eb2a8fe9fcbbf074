/*
 * Counts calls to check per fixed one-second window and records a failure for each call past
 * MAX_CPS; it returns nothing and never blocks the click itself.
 */
package nordenix.secure.anticheat.checks.combat;

import net.minecraft.class_3222;

import nordenix.secure.anticheat.checks.Check;
import nordenix.secure.config.SecurityConfig;

public class CpsCheck extends Check {
    private int clicks;
    private long lastReset = System.currentTimeMillis();

    public CpsCheck(class_3222 player) {
        super(player, "HighCPS");
    }

    public void check() {
        if (!SecurityConfig.Combat.ENABLED) return;
        if (!canCheck()) return;

        long now = System.currentTimeMillis();
        if (now - lastReset > 1000) {
            clicks = 0;
            lastReset = now;
        }

        clicks++;
        // One burst can add several violations: with MAX_CPS 10, sixteen clicks in a window give
        // six failures, enough to pass the limit of 5 and call mitigate.
        if (clicks > SecurityConfig.Combat.MAX_CPS) {
            fail("CPS: " + clicks);
        }
    }

    @Override
    public int getMaxViolations() {
        return 5;
    }
}
