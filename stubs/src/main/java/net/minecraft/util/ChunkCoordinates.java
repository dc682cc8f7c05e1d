// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

/** A block position. */
public class ChunkCoordinates {
    /**
     * No equals or hashCode here, unlike the game's.
     */
    public int field_71574_a;
    public int field_71572_b;
    public int field_71573_c;

    public ChunkCoordinates(int x, int y, int z) {
        this.field_71574_a = x;
        this.field_71572_b = y;
        this.field_71573_c = z;
    }
}
