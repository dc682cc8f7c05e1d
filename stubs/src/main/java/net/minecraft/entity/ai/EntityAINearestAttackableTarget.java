// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai;

import java.util.List;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;

/**
 * With no target, takes the nearest living entity of the class within the follow range (one in
 * the chance of ticks, every tick for 0; in sight, when asked), never a player in creative mode.
 */
public class EntityAINearestAttackableTarget extends EntityAIBase {
    private final EntityCreature creature;
    private final Class<?> targetClass;
    private final int chance;
    private final boolean checkSight;
    private EntityLivingBase target;

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<?> targetClass, int chance, boolean checkSight) {
        this.creature = creature;
        this.targetClass = targetClass;
        this.chance = chance;
        this.checkSight = checkSight;
        setMutexBits(1);
    }

    public boolean shouldExecute() {
        if (creature.func_70638_az() != null || chance > 0 && creature.field_70170_p.field_73012_v.nextInt(chance) != 0) return false;
        double range = creature.func_110148_a(SharedMonsterAttributes.field_111265_b).getAttributeValue();
        AxisAlignedBB box = AxisAlignedBB.func_72330_a(creature.field_70165_t - range, creature.field_70163_u - 4.0D, creature.field_70161_v - range,
                creature.field_70165_t + range, creature.field_70163_u + 4.0D, creature.field_70161_v + range);
        List<EntityLivingBase> candidates = creature.field_70170_p.func_72872_a(targetClass, box);
        target = null;
        for (EntityLivingBase candidate : candidates) {
            if (candidate == creature || candidate.func_110143_aJ() <= 0.0F) continue;
            if (candidate instanceof EntityPlayer && ((EntityPlayer) candidate).field_71075_bZ.field_75098_d) continue;
            if (checkSight && !creature.func_70685_l(candidate)) continue;
            if (target == null || creature.func_70068_e(candidate) < creature.func_70068_e(target)) target = candidate;
        }
        return target != null;
    }

    /**
     * Unlike Minecraft's target tasks, which keep a still-suitable target, this one ends right
     * after setting the target. It also never checks teams, owners or the home area.
     */
    public boolean continueExecuting() { return false; }

    public void startExecuting() {
        creature.func_70624_b(target);
    }
}
