package nordenix.secure.anticheat.checks.combat;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

import nordenix.secure.anticheat.checks.Check;
import nordenix.secure.config.SecurityConfig;

public class ReachCheck extends Check {
    public ReachCheck(class_3222 player) {
        super(player, "Reach");
    }

    public boolean validateAttack(class_1297 target) {
        if (!SecurityConfig.Combat.ENABLED) return true;
        if (!canCheck()) return true;

        double distanceSq = player.method_5858(target);
        
        // Use configurable value
        double maxReach = SecurityConfig.Combat.MAX_REACH;
        
        // Compares squared values to avoid a square root. A MAX_REACH of 3.0 allows distanceSq up
        // to 9.0. A false result lets the caller cancel the attack.
        if (distanceSq > (maxReach * maxReach)) {
            fail("Reach: " + Math.sqrt(distanceSq));
            return false;
        }
        return true;
    }

    @Override
    public int getMaxViolations() {
        return 5;
    }
}
