// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

/** Takes whoever last hurt the creature as its attack target. */
public class EntityAIHurtByTarget extends EntityAIBase {
    private final EntityCreature creature;

    public EntityAIHurtByTarget(EntityCreature creature, boolean callsHelp) {
        this.creature = creature;
        setMutexBits(1);
    }

    public boolean shouldExecute() {
        EntityLivingBase attacker = creature.getAITarget();
        return attacker != null && attacker != creature.func_70638_az() && attacker.func_110143_aJ() > 0.0F;
    }

    /**
     * Never clears the target, unlike Minecraft.
     */
    public boolean continueExecuting() { return false; }

    public void startExecuting() {
        creature.func_70624_b(creature.getAITarget());
    }
}
