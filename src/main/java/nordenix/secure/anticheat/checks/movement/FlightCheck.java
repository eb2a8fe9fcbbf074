package nordenix.secure.anticheat.checks.movement;

import net.minecraft.class_3222;

import nordenix.secure.anticheat.checks.Check;
import nordenix.secure.config.SecurityConfig;

/**
 * Anti-Flight & Anti-Hover
 * 
 * Fitur:
 * 1. Deteksi Vertical Velocity tidak wajar (Flight)
 * 2. Deteksi Hovering (Terbang diam di udara)
 * 3. Hanya cek saat player TIDAK di-ground, TIDAK terbang legit, TIDAK memakai elytra dan TIDAK naik kendaraan.
 */
public class FlightCheck extends Check {

    /**
     * Consecutive checks with the player not on ground. The first grounded check resets it to 0.
     */
    private int airTicks = 0;

    public FlightCheck(class_3222 player) {
        super(player, "Flight");
    }

    /**
     * Both tests need airTicks. A rise is flagged from the 11th airborne check and a near-zero
     * deltaY from the 21st.
     */
    public void check() {
        if (!SecurityConfig.Movement.ENABLED || !SecurityConfig.Movement.CHECK_FLIGHT)
            return;
        if (!canCheck())
            return;
        if (player.method_31549().field_7479)
            return; // Player punya izin flight legit

        // Elytra check
        if (player.method_6128())
            return;
        // A passenger is never on ground; its vehicle moves it
        if (player.method_5765())
            return;

        // 1. Basic on-ground check
        boolean onGround = player.method_24828();

        if (!onGround) {
            airTicks++;

            // 2. Vertical Velocity Anomaly (Simulated)
            double deltaY = player.method_23318() - player.field_6036;

            // Jika naik terus menerus setelah lama di udara
            if (deltaY > 0 && airTicks > 10) {
                // Check blocking conditions (water, lava, climbing)
                if (!player.method_5799() && !player.method_5771() && !player.method_6101()) {
                    fail("Rising in air: " + deltaY);
                    // Force correction
                    player.method_5859(player.method_23317(), player.field_6036, player.method_23321());
                }
            }

            // 3. Hovering Detection (Delta Y consistently near 0 while key pressed - tricky without input state)
            // Implementation: If Y delta is 0 for many ticks in air and not at peak of jump
            if (Math.abs(deltaY) < 0.005 && airTicks > 20) {
                // Possible hover
                if (!player.method_6101() && !player.method_5799()) {
                   fail("Hovering");
                }
            }
        } else {
            airTicks = 0;
        }
    }

    @Override
    public int getMaxViolations() {
        return 10;
    }
}
