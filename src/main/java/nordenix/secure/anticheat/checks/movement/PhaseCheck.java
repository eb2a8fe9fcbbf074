package nordenix.secure.anticheat.checks.movement;

import net.minecraft.class_238;
import net.minecraft.class_265;
import net.minecraft.class_3222;

import nordenix.secure.anticheat.checks.Check;
import nordenix.secure.config.SecurityConfig;

/**
 * Anti-Phase / NoClip
 * 
 * Fitur:
 * 1. Cek overlap bounding box dengan blok solid
 */
public class PhaseCheck extends Check {

    public PhaseCheck(class_3222 player) {
        super(player, "Phase/NoClip");
    }

    public void check() {
        if (!SecurityConfig.Movement.ENABLED || !SecurityConfig.Movement.CHECK_PHASE)
            return;
        if (!canCheck())
            return;
        // When field_5960 is true the whole check is skipped.
        if (player.field_5960)
            return;

        // Strict collision check (shrink box slightly to avoid false positive on ground
        // contact normal forces)
        class_238 box = player.method_5829().method_1011(0.01);
        Iterable<class_265> shapes = player.method_37908().method_20812(player, box);

        for (class_265 shape : shapes) {
            // Any shape with method_1110 false counts unless field_6007 is set. The first one
            // fails and resets the position, so one call gives at most one violation.
            if (!shape.method_1110() && !player.field_6007) {
                fail("Phasing through block");
                // Kembalikan ke posisi sebelumnya
                player.method_5859(player.field_6014, player.field_6036, player.field_5969);
                return;
            }
        }
    }

    @Override
    public int getMaxViolations() {
        return 5;
    }
}
