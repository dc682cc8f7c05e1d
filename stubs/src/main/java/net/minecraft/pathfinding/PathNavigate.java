// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;

/**
 * Walks its entity in a straight line to a point; a point beyond the entity's follow range or
 * hidden behind solid blocks has no path.
 */
public class PathNavigate {
    private final EntityLiving entity;
    private boolean hasPath;
    private double targetX;
    private double targetZ;
    private double speed;

    public PathNavigate(EntityLiving entity) {
        this.entity = entity;
    }

    /**
     * The flag is ignored here, whereas the game's navigator keeps it and plans paths around
     * water.
     */
    public void func_75491_a(boolean avoidsWater) {}

    public boolean tryMoveToEntityLiving(Entity target, double speed) {
        if (!entity.func_70685_l(target)) return false;
        return tryMoveToXYZ(target.field_70165_t, target.field_70163_u, target.field_70161_v, speed);
    }

    public boolean tryMoveToXYZ(double x, double y, double z, double speed) {
        double range = entity.func_110148_a(SharedMonsterAttributes.field_111265_b).getAttributeValue();
        if (entity.func_70092_e(x, y, z) > range * range) return false;
        this.targetX = x;
        this.targetZ = z;
        this.speed = speed;
        this.hasPath = true;
        return true;
    }

    public boolean noPath() { return !hasPath; }

    public void clearPath() {
        hasPath = false;
        entity.moveForward = 0.0F;
    }

    /** Turns the entity to the point and walks it on; the path ends within half a block of it. */
    public void update() {
        if (!hasPath) return;
        double dx = targetX - entity.field_70165_t;
        double dz = targetZ - entity.field_70161_v;
        if (dx * dx + dz * dz < 0.25D) {
            clearPath();
            return;
        }
        entity.field_70177_z = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        entity.moveForward = (float) speed;
    }
}
