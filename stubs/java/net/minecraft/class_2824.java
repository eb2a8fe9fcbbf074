// Stand-in for the game's interact-entity packet, under its runtime name.
package net.minecraft;

public class class_2824 {
    final class_1297 target;

    public class_2824(class_1297 target) {
        this.target = target;
    }
}
