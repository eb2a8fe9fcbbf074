package nordenix.secure.anticheat.checks.movement;

import net.minecraft.class_3222;

import nordenix.secure.anticheat.checks.Check;
import nordenix.secure.config.SecurityConfig;

/**
 * Anti-Speed & Anti-SpeedHack
 * 
 * Fitur:
 * 1. Deteksi kecepatan horizontal melebihi batas (Walking/Running)
 * 2. Batas lebih longgar saat memakai elytra, kendaraan dilewati
 */
public class SpeedCheck extends Check {

    public SpeedCheck(class_3222 player) {
        super(player, "Speed");
    }

    public void check() {
        if (!SecurityConfig.Movement.ENABLED)
            return;
        if (!canCheck())
            return;

        // Hitung Delta (Jarak per Tick)
        double dx = player.method_23317() - player.field_6014;
        double dz = player.method_23321() - player.field_5969;
        // Only horizontal distance. Example: dx 0.3 and dz 0.4 give 0.5, which equals the default
        // limit and passes because only strictly greater fails.
        double distance = Math.sqrt(dx * dx + dz * dz);

        double maxSpeed = SecurityConfig.Movement.MAX_SPEED_HORIZONTAL; // Default 0.5

        if (player.method_6128()) {
            // With the default 0.5 this makes the limit 2.5.
            maxSpeed += 2.0; // Elytra kencang
        }

        // Kendaraan tidak dicek
        if (player.method_5765()) {
            return;
        }

        if (distance > maxSpeed) {
            fail("Speed: " + distance);
            // Rubber band
            player.method_5859(player.field_6014, player.field_6036, player.field_5969);
        }
    }

    @Override
    public int getMaxViolations() {
        return 5;
    }
}
