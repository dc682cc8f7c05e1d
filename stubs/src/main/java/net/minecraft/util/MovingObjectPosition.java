// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

/** What a ray hit; the stand-in's rays hit blocks only. */
public class MovingObjectPosition {
    public MovingObjectType field_72313_a;
    public int field_72311_b;
    public int field_72312_c;
    public int field_72309_d;

    public MovingObjectPosition(int x, int y, int z) {
        this.field_72313_a = MovingObjectType.BLOCK;
        this.field_72311_b = x;
        this.field_72312_c = y;
        this.field_72309_d = z;
    }

    public enum MovingObjectType {
        MISS, BLOCK, ENTITY;
    }
}
