// Stand-in for the game's server player, under its runtime name. The mod's mixins hook method_5773, method_7324 and
// method_14231, which are declared here for that reason.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1297 {
    private final String mode;
    private final class_1656 abilities = new class_1656();
    public final class_3244 field_13987;

    /** Joins at 0 64 0, on the ground; mode is "op", "creative", "spectator" or "". */
    public class_3222(MinecraftServer server, String name, class_1937 world, String mode) {
        super(name, world, 0, 64, 0);
        this.mode = mode;
        this.field_13987 = new class_3244(server, new class_2535(), new class_8792(), this);
    }

    /** Operators have level 4, everyone else 0. */
    public boolean method_5687(int level) {
        return (mode.equals("op") ? 4 : 0) >= level;
    }

    public boolean method_7337() {
        return mode.equals("creative");
    }

    public boolean method_7325() {
        return mode.equals("spectator");
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public void method_43496(class_2561 message) {
        System.out.println("[to " + name + "] " + message);
    }

    /** After the hooks: records the previous position and counts the age. */
    public void method_5773() {
        field_6014 = method_23317();
        field_6036 = method_23318();
        field_5969 = method_23321();
        field_6012++;
    }

    public void method_7324(class_1297 target) {
        System.out.println(name + " hit " + target);
    }

    public void method_14231() {
    }
}
