package project.studio.manametalmod.core;

import net.minecraft.util.ChunkCoordinates;

/** A block position. */
public class Pos {
    public int X;
    public int Y;
    public int Z;

    /** An empty position: all zero. */
    public Pos() {
    }

    public Pos(ChunkCoordinates pos) {
        this(pos.field_71574_a, pos.field_71572_b, pos.field_71573_c);
    }

    public Pos(int x, int y, int z) {
        this.X = x;
        this.Y = y;
        this.Z = z;
    }

    public boolean isEmpty() {
        return X == 0 && Y == 0 && Z == 0;
    }

    /** A new position moved by the offsets; this one is left as it is. */
    public Pos add(int x, int y, int z) {
        return new Pos(X + x, Y + y, Z + z);
    }
}
