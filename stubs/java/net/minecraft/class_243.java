// Stand-in for the game's vector, under its runtime name: only the vertical part, the one the mod reads.
package net.minecraft;

public class class_243 {
    public final double field_1351;

    public class_243(double field_1351) {
        this.field_1351 = field_1351;
    }
}
