package project.studio.manametalmod.core;

import net.minecraft.tileentity.TileEntity;

/** A point in the world. */
public class Vector3 {
    public double x;
    public double y;
    public double z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The centre of the tile's block. */
    public static Vector3 fromTileEntityCenter(TileEntity tile) {
        return new Vector3(tile.field_145851_c + 0.5D, tile.field_145848_d + 0.5D, tile.field_145849_e + 0.5D);
    }

    public Vector3 copy() {
        return new Vector3(x, y, z);
    }

    /** Moves this point by the offsets and returns it. */
    public Vector3 add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }
}
