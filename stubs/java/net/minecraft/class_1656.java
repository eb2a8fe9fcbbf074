// Stand-in for the game's player abilities, under its runtime name.
package net.minecraft;

public class class_1656 {
    /** Flying. */
    public boolean field_7479;
}
