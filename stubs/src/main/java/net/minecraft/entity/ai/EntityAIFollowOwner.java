// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * A tamed entity that is not sitting walks after its owner once farther than the start distance,
 * until within the stop distance; with no path and twelve blocks or more away it jumps next to
 * the owner, onto a free spot with solid ground, if there is one.
 */
public class EntityAIFollowOwner extends EntityAIBase {
    private final EntityTameable pet;
    private final double speed;
    private final float minDist;
    private final float maxDist;
    private EntityLivingBase owner;
    private int timeToRecalcPath;

    public EntityAIFollowOwner(EntityTameable pet, double speed, float minDist, float maxDist) {
        this.pet = pet;
        this.speed = speed;
        this.minDist = minDist;
        this.maxDist = maxDist;
        setMutexBits(3);
    }

    public boolean shouldExecute() {
        EntityLivingBase owner = pet.func_70902_q();
        if (owner == null || pet.isSitting() || pet.func_70068_e(owner) < minDist * minDist) return false;
        this.owner = owner;
        return true;
    }

    public boolean continueExecuting() {
        return !pet.func_70661_as().noPath() && pet.func_70068_e(owner) > maxDist * maxDist && !pet.isSitting();
    }

    public void startExecuting() {
        timeToRecalcPath = 0;
    }

    public void resetTask() {
        owner = null;
        pet.func_70661_as().clearPath();
    }

    /**
     * Unlike Minecraft, this stub never turns the pet to look at its owner.
     */
    public void updateTask() {
        if (--timeToRecalcPath > 0) return;
        timeToRecalcPath = 10;
        if (pet.func_70661_as().tryMoveToEntityLiving(owner, speed) || pet.func_70068_e(owner) < 144.0D) return;
        int x = MathHelper.func_76128_c(owner.field_70165_t) - 2;
        int y = MathHelper.func_76128_c(owner.field_70121_D.field_72338_b);
        int z = MathHelper.func_76128_c(owner.field_70161_v) - 2;
        World world = pet.field_70170_p;
        for (int dx = 0; dx <= 4; dx++) {
            for (int dz = 0; dz <= 4; dz++) {
                if ((dx < 1 || dz < 1 || dx > 3 || dz > 3) && world.func_147439_a(x + dx, y - 1, z + dz).func_149688_o().func_76230_c()
                        && !world.func_147439_a(x + dx, y, z + dz).func_149688_o().func_76230_c()
                        && !world.func_147439_a(x + dx, y + 1, z + dz).func_149688_o().func_76230_c()) {
                    pet.func_70012_b(x + dx + 0.5D, y, z + dz + 0.5D, pet.field_70177_z, pet.field_70125_A);
                    pet.func_70661_as().clearPath();
                    return;
                }
            }
        }
    }
}
