package project.studio.manametalmod.core;

import net.minecraft.entity.Entity;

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
        return new Vector3(entity.field_70165_t, entity.field_70163_u + entity.field_70131_O / 2.0D, entity.field_70161_v);
    }

    public Vector3 copy() {
        return new Vector3(x, y, z);
    }

    /** Moves this vector by the amounts and returns it. */
    public Vector3 add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }
}
