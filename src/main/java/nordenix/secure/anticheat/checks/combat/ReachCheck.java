/*
 * Rejects attacks whose target box is farther than MAX_REACH from the player's position, returning
 * false in that case, and counts each rejection toward the limit of 5.
 */
package nordenix.secure.anticheat.checks.combat;

import net.minecraft.class_1297;
import net.minecraft.class_238;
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

        // From the player to the nearest point of the target's box, so a large target counts from its edge
        class_238 box = target.method_5829();
        // Each axis gap is zero when the player's coordinate lies inside the box's span; for a box
        // spanning x 2 to 3 and a player at x 0, dx is max(0, max(2, -3)) = 2.
        double dx = Math.max(0, Math.max(box.field_1323 - player.method_23317(), player.method_23317() - box.field_1320));
        double dy = Math.max(0, Math.max(box.field_1322 - player.method_23318(), player.method_23318() - box.field_1325));
        double dz = Math.max(0, Math.max(box.field_1321 - player.method_23321(), player.method_23321() - box.field_1324));
        double distanceSq = dx * dx + dy * dy + dz * dz;
        
        // Use configurable value
        double maxReach = SecurityConfig.Combat.MAX_REACH;
        
        // Comparing squared values avoids a square root on every hit; with MAX_REACH 3 the limit
        // is 9, and the root is only taken for the failure message.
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
