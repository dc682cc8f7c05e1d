// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai;

import java.util.Random;

import net.minecraft.entity.EntityCreature;

/** Now and then walks to a random point up to ten blocks away. */
public class EntityAIWander extends EntityAIBase {
    private final EntityCreature entity;
    private final double speed;

    public EntityAIWander(EntityCreature entity, double speed) {
        this.entity = entity;
        this.speed = speed;
        setMutexBits(1);
    }

    public boolean shouldExecute() {
        return entity.field_70170_p.field_73012_v.nextInt(120) == 0;
    }

    public boolean continueExecuting() { return !entity.func_70661_as().noPath(); }

    public void startExecuting() {
        Random random = entity.field_70170_p.field_73012_v;
        // Unlike Minecraft, the height never changes.
        entity.func_70661_as().tryMoveToXYZ(entity.field_70165_t + random.nextInt(21) - 10, entity.field_70163_u,
                entity.field_70161_v + random.nextInt(21) - 10, speed);
    }
}
