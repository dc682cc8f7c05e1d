package project.studio.manametalmod.core;

import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntity;

/** A point or direction in the world that changes in place. */
public class Vector3 {
    public double x;
    public double y;
    public double z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The entity's feet. */
    public static Vector3 fromEntity(Entity entity) {
        return new Vector3(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    /** The middle of the entity's height. */
    public static Vector3 fromEntityCenter(Entity entity) {
        // Half the entity's height above its feet, e.g. 0.9 above for an entity 1.8 tall.
        return new Vector3(entity.field_70165_t, entity.field_70163_u + entity.field_70131_O / 2.0D, entity.field_70161_v);
    }

    /** The centre of the tile's block. */
    public static Vector3 fromTileEntityCenter(TileEntity tile) {
        // Adds 0.5 so the point is the block's centre, not its corner.
        return new Vector3(tile.field_145851_c + 0.5D, tile.field_145848_d + 0.5D, tile.field_145849_e + 0.5D);
    }

    /**
     * Call this before add when the original must stay, since add changes this vector in place.
     */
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
