// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

/** The step from a block to its neighbour across each side: down, up, north, south, west, east. */
public class Facing {
    public static final int[] field_71586_b = {0, 0, 0, 0, -1, 1};
    public static final int[] field_71587_c = {-1, 1, 0, 0, 0, 0};
    public static final int[] field_71585_d = {0, 0, -1, 1, 0, 0};
}
