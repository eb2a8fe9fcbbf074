// Stand-in for the game's movement packet, under its runtime name: a position or a rotation, and the ground flag.
package net.minecraft;

public class class_2828 {
    private final boolean changePosition;
    private final double x, y, z;
    private final float yaw, pitch;
    final boolean onGround;

    public class_2828(double x, double y, double z, boolean onGround) {
        this(true, x, y, z, 0, 0, onGround);
    }

    public class_2828(float yaw, float pitch, boolean onGround) {
        this(false, 0, 0, 0, yaw, pitch, onGround);
    }

    private class_2828(boolean changePosition, double x, double y, double z, float yaw, float pitch, boolean onGround) {
        this.changePosition = changePosition;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.onGround = onGround;
    }

    // Each getter answers the current value it is given where the packet holds none.
    public double method_12269(double current) {
        return changePosition ? x : current;
    }

    public double method_12268(double current) {
        return changePosition ? y : current;
    }

    public double method_12274(double current) {
        return changePosition ? z : current;
    }

    public float method_12271(float current) {
        return changePosition ? current : yaw;
    }

    public float method_12270(float current) {
        return changePosition ? current : pitch;
    }
}
