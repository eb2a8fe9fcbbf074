// Stand-in for the game's data of a player's connection, under its runtime name.
package net.minecraft;

public class class_8792 {
}
