// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

/** Keeps the entity afloat in water. */
public class EntityAISwimming extends EntityAIBase {
    private final EntityLiving entity;

    public EntityAISwimming(EntityLiving entity) {
        this.entity = entity;
        setMutexBits(4);
    }

    /**
     * Minecraft also swims in lava.
     */
    public boolean shouldExecute() { return entity.func_70026_G(); }

    public void updateTask() {
        entity.field_70181_x += 0.04D;
    }
}
