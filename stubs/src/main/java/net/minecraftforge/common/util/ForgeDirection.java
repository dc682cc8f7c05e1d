// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.common.util;

public enum ForgeDirection {
    DOWN, UP, NORTH, SOUTH, WEST, EAST, UNKNOWN;
}
