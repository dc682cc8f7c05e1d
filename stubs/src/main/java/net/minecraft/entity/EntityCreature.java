// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity;

import net.minecraft.pathfinding.PathEntity;
import net.minecraft.world.World;

/**
 * A creature with the old AI: it looks for something to attack, attacks it while it can see it,
 * and otherwise walks straight at it.
 */
public abstract class EntityCreature extends EntityLiving {
    protected boolean field_70787_b;
    private Entity entityToAttack;

    public EntityCreature(World world) {
        super(world);
    }

    public Entity func_70777_m() { return entityToAttack; }

    public void func_70778_a(PathEntity path) {
        // Paths are not kept here, and null only clears the navigator, while the game stores the
        // path.
        if (path == null) func_70661_as().clearPath();
    }

    protected Entity findPlayerToAttack() { return null; }

    protected void func_70785_a(Entity entity, float distance) {}

    protected void updateEntityActionState() {
        field_70787_b = false;
        moveForward = 0.0F;
        if (entityToAttack == null) {
            entityToAttack = findPlayerToAttack();
        } else if (entityToAttack.field_70128_L || entityToAttack instanceof EntityLivingBase && ((EntityLivingBase) entityToAttack).func_110143_aJ() <= 0.0F) {
            entityToAttack = null;
        } else if (func_70685_l(entityToAttack)) {
            func_70785_a(entityToAttack, entityToAttack.func_70032_d(this));
        }
        if (!field_70787_b && entityToAttack != null) {
            double dx = entityToAttack.field_70165_t - field_70165_t;
            double dz = entityToAttack.field_70161_v - field_70161_v;
            field_70177_z = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
            moveForward = 1.0F;
        }
    }
}
