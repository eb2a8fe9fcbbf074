// Stand-in for the game's bounding box, under its runtime name.
package net.minecraft;

public class class_238 {
    /** The lowest and highest x, y and z. */
    public final double field_1323, field_1322, field_1321, field_1320, field_1325, field_1324;

    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.field_1323 = minX;
        this.field_1322 = minY;
        this.field_1321 = minZ;
        this.field_1320 = maxX;
        this.field_1325 = maxY;
        this.field_1324 = maxZ;
    }

    /** Shrinks every side by the amount. */
    public class_238 method_1011(double amount) {
        return new class_238(field_1323 + amount, field_1322 + amount, field_1321 + amount,
                field_1320 - amount, field_1325 - amount, field_1324 - amount);
    }

    public class_238 method_989(double x, double y, double z) {
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z,
                field_1320 + x, field_1325 + y, field_1324 + z);
    }
}
