// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

import net.minecraft.entity.Entity;

/** What a moving thing ran into: a block face or an entity. */
public class MovingObjectPosition {
    public MovingObjectType field_72313_a;
    public int field_72311_b;
    public int field_72312_c;
    public int field_72309_d;
    /** The face of the block that was hit (0 bottom, 1 top, 2 north, 3 south, 4 west, 5 east); -1 when the ray began inside it. */
    public int field_72310_e = -1;
    /** Where the hit lies. */
    public Vec3 field_72307_f;
    public Entity field_72308_g;

    public MovingObjectPosition(int x, int y, int z) {
        this.field_72313_a = MovingObjectType.BLOCK;
        this.field_72311_b = x;
        this.field_72312_c = y;
        this.field_72309_d = z;
    }

    public MovingObjectPosition(Entity entity) {
        this.field_72313_a = MovingObjectType.ENTITY;
        this.field_72308_g = entity;
        this.field_72307_f = Vec3.func_72443_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    public enum MovingObjectType {
        BLOCK, ENTITY
    }
}
