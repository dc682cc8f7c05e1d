package project.studio.manametalmod.core;

/** A block position. */
public class Pos {
    public int X;
    public int Y;
    public int Z;

    public Pos(int x, int y, int z) {
        this.X = x;
        this.Y = y;
        this.Z = z;
    }

    /** A new position moved by the offsets; this one is left as it is. */
    public Pos add(int x, int y, int z) {
        return new Pos(X + x, Y + y, Z + z);
    }
}
