// Stand-in for the game's use-item-on-block packet, under its runtime name.
package net.minecraft;

public class class_2885 {
}
