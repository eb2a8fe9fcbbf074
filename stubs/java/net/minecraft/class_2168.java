// Stand-in for the game's command source, under its runtime name.
package net.minecraft;

public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) {
        this.player = player;
    }

    /** The player behind the command, or null. */
    public class_3222 method_44023() {
        return player;
    }
}
