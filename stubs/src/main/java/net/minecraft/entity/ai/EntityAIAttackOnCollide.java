// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

/** Walks to the attack target (of the class, when one is given) and hits it in reach, once a second. */
public class EntityAIAttackOnCollide extends EntityAIBase {
    private final EntityCreature attacker;
    private final Class<?> classTarget;
    private final double speed;
    private int attackTick;

    /**
     * The longMemory argument is ignored here. In Minecraft, when it is false, the task stops once
     * the creature has no path left.
     */
    public EntityAIAttackOnCollide(EntityCreature attacker, Class<?> classTarget, double speed, boolean longMemory) {
        this.attacker = attacker;
        this.classTarget = classTarget;
        this.speed = speed;
        setMutexBits(3);
    }

    public EntityAIAttackOnCollide(EntityCreature attacker, double speed, boolean longMemory) {
        this(attacker, null, speed, longMemory);
    }

    public boolean shouldExecute() {
        EntityLivingBase target = attacker.func_70638_az();
        return target != null && target.func_110143_aJ() > 0.0F && (classTarget == null || classTarget.isInstance(target));
    }

    public void startExecuting() {
        attacker.func_70661_as().tryMoveToEntityLiving(attacker.func_70638_az(), speed);
    }

    public void resetTask() {
        attacker.func_70661_as().clearPath();
    }

    public void updateTask() {
        EntityLivingBase target = attacker.func_70638_az();
        attacker.func_70661_as().tryMoveToEntityLiving(target, speed);
        attackTick = Math.max(attackTick - 1, 0);
        double reach = attacker.field_70130_N * 2.0F * attacker.field_70130_N * 2.0F + target.field_70130_N;
        if (attackTick <= 0 && attacker.func_70068_e(target) <= reach) {
            attackTick = 20;
            attacker.func_70652_k(target);
        }
    }
}
