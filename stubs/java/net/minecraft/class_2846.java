// Stand-in for the game's player-action packet, under its runtime name.
package net.minecraft;

public class class_2846 {
    private final class_2847 action;

    public class_2846(class_2847 action) {
        this.action = action;
    }

    public class_2847 method_12363() {
        return action;
    }

    public enum class_2847 {
        /** Start destroying a block. */
        field_12968
    }
}
