// Stand-in for the game's entity, under its runtime name: position, rotation, ground flag, velocity and box.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.stream.DoubleStream;

public class class_1297 {
    protected final String name;
    private final class_1937 world;
    private double x, y, z;
    private float yaw, pitch;
    private boolean onGround = true;
    private class_243 velocity = new class_243(0);
    /** The position at the end of the last tick. */
    public double field_6014, field_6036, field_5969;
    /** No-clip. */
    public boolean field_5960;
    public boolean field_6007;
    /** Age in ticks. */
    public int field_6012;
    /** Riding a vehicle; set by the console's ride command. */
    public boolean riding;

    public class_1297(String name, class_1937 world, double x, double y, double z) {
        this.name = name;
        this.world = world;
        this.x = field_6014 = x;
        this.y = field_6036 = y;
        this.z = field_5969 = z;
    }

    /** The offline-mode UUID: the same name gets the same UUID on every join. */
    public UUID method_5667() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public class_1937 method_37908() {
        return world;
    }

    public void method_5859(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        System.out.println(name + " teleported to " + x + " " + y + " " + z);
    }

    // The stand-in world has no water, lava or ladders, and nobody glides.
    public boolean method_5799() {
        return false;
    }

    public boolean method_5771() {
        return false;
    }

    public boolean method_6101() {
        return false;
    }

    public boolean method_6128() {
        return false;
    }

    public boolean method_5765() {
        return riding;
    }

    /** Applies what a movement packet says, as the host does: the step becomes the velocity. */
    public void move(double x, double y, double z, float yaw, float pitch, boolean onGround) {
        if (!DoubleStream.of(x, y, z, yaw, pitch).allMatch(v -> Math.abs(v) < 3.0E7)) {
            System.out.println(name + ": invalid move packet ignored");
            return;
        }
        velocity = new class_243(y - this.y);
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.onGround = onGround;
        System.out.println(name + " moved to " + x + " " + y + " " + z + " facing " + yaw + " " + pitch
                + (onGround ? "" : " in the air"));
    }

    @Override
    public String toString() {
        return name;
    }
}
