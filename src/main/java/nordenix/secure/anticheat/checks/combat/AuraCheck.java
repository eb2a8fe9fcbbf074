/*
 * Flags attacks whose target lies more than 50 degrees sideways from the player's facing,
 * comparing the yaw value with the direction to the target on the x/z plane only, so height
 * differences play no part. Each flagged hit counts toward the limit of 5, and the sixth calls the
 * base mitigate.
 */
package nordenix.secure.anticheat.checks.combat;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

import nordenix.secure.anticheat.checks.Check;
import nordenix.secure.config.SecurityConfig;

public class AuraCheck extends Check {
    private float lastYaw, lastPitch;

    public AuraCheck(class_3222 player) {
        super(player, "KillAura/Aimbot");
    }

    public void check(class_1297 target) {
        if (!SecurityConfig.Combat.ENABLED || !SecurityConfig.Combat.CHECK_AURA) return;
        if (!canCheck()) return;

        float yaw = player.method_36454();
        float pitch = player.method_36455();
        float deltaYaw = Math.abs(yaw - lastYaw);
        float deltaPitch = Math.abs(pitch - lastPitch);

        // Calculate check vector
        double dx = target.method_23317() - player.method_23317();
        double dz = target.method_23321() - player.method_23321();
        // atan2 gives the angle from +x; subtracting 90 makes a target straight along +z come out
        // as 0 and one along +x (dx 1, dz 0) as -90.
        double angleToTarget = Math.toDegrees(Math.atan2(dz, dx)) - 90.0;

        // Simple FOV check
        double angleDiff = Math.abs(wrapAngleTo180(yaw - (float)angleToTarget));
        
        // Flag hits more than 50 degrees away from the look direction
        if (angleDiff > 50.0) {
            fail("Hit outside FOV (Angle: " + angleDiff + ")");
        }

        lastYaw = yaw;
        lastPitch = pitch;
    }

    /**
     * Java's % keeps the sign of its operand, so the two corrections bring the result into [-180,
     * 180): 350 becomes -10 and -190 becomes 170.
     */
    private float wrapAngleTo180(float angle) {
        angle %= 360.0F;
        if (angle >= 180.0F) angle -= 360.0F;
        if (angle < -180.0F) angle += 360.0F;
        return angle;
    }

    @Override
    public int getMaxViolations() {
        return 5;
    }
}
