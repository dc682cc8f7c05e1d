// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

/** Now and then turns to look somewhere else for a second or two. */
public class EntityAILookIdle extends EntityAIBase {
    private final EntityLiving entity;
    private int idleTime;

    public EntityAILookIdle(EntityLiving entity) {
        this.entity = entity;
        setMutexBits(3);
    }

    public boolean shouldExecute() { return entity.field_70170_p.field_73012_v.nextFloat() < 0.02F; }

    public boolean continueExecuting() { return idleTime >= 0; }

    /**
     * Unlike Minecraft, sets body yaw, not head look.
     */
    public void startExecuting() {
        idleTime = 20 + entity.field_70170_p.field_73012_v.nextInt(20);
        entity.field_70177_z = entity.field_70170_p.field_73012_v.nextFloat() * 360.0F;
    }

    public void updateTask() { idleTime--; }
}
