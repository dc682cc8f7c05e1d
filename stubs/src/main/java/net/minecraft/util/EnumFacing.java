// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

public enum EnumFacing {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;
}
