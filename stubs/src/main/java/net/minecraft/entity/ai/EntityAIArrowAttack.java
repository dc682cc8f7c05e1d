// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;

/**
 * Shoots the attack target from within range while it can see it, walking closer otherwise; the
 * wait between shots grows with the distance, from the least to the most ticks.
 */
public class EntityAIArrowAttack extends EntityAIBase {
    private final IRangedAttackMob rangedAttacker;
    private final EntityLiving entity;
    private final double speed;
    private final int minInterval;
    private final int maxInterval;
    private final float range;
    private EntityLivingBase target;
    private int rangedAttackTime = -1;

    public EntityAIArrowAttack(IRangedAttackMob attacker, double speed, int minInterval, int maxInterval, float range) {
        this.rangedAttacker = attacker;
        this.entity = (EntityLiving) attacker;
        this.speed = speed;
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        this.range = range;
        setMutexBits(3);
    }

    public boolean shouldExecute() {
        target = entity.func_70638_az();
        return target != null && target.func_110143_aJ() > 0.0F;
    }

    public void resetTask() {
        target = null;
        rangedAttackTime = -1;
    }

    /**
     * Unlike Minecraft, this stub never turns the shooter to look at its target. It also stops
     * walking once it sees the target, without Minecraft's wait of twenty ticks in sight.
     */
    public void updateTask() {
        double distanceSq = entity.func_70068_e(target);
        boolean canSee = entity.func_70685_l(target);
        if (distanceSq > range * range || !canSee) entity.func_70661_as().tryMoveToEntityLiving(target, speed);
        else entity.func_70661_as().clearPath();
        if (--rangedAttackTime == 0) {
            if (distanceSq > range * range || !canSee) return;
            float factor = (float) Math.sqrt(distanceSq) / range;
            rangedAttacker.func_82196_d(target, Math.max(0.1F, Math.min(factor, 1.0F)));
            rangedAttackTime = (int) Math.floor(factor * (maxInterval - minInterval) + minInterval);
        } else if (rangedAttackTime < 0) {
            rangedAttackTime = (int) Math.floor((float) Math.sqrt(distanceSq) / range * (maxInterval - minInterval) + minInterval);
        }
    }
}
