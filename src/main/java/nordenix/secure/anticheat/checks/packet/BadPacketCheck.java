/*
 * Reports a failure for each float or double passed in that is NaN or infinite. No state is kept
 * between calls, so each value is judged on its own.
 */
package nordenix.secure.anticheat.checks.packet;

import net.minecraft.class_3222;

import nordenix.secure.anticheat.checks.Check;

/**
 * Anti-Bad Packet
 * 
 * Fitur:
 * 1. Cek data invalid (NaN, Infinity)
 */
public class BadPacketCheck extends Check {

    public BadPacketCheck(class_3222 player) {
        super(player, "BadPacket");
    }

    public void checkFloat(float value) {
        if (!canCheck())
            return;
        // Float.isInfinite and Double.isInfinite are true for both signs, so positive and negative
        // infinity fail alike.
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            fail("Invalid Float");
        }
    }

    public void checkDouble(double value) {
        if (!canCheck())
            return;
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            fail("Invalid Double");
        }
    }

    @Override
    public int getMaxViolations() {
        return 1;
    }
}
