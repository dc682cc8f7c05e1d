// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.passive.EntityTameable;

/** Sits a tamed entity on the ground while it has been told to sit. */
public class EntityAISit extends EntityAIBase {
    private final EntityTameable entity;
    private boolean isSitting;

    public EntityAISit(EntityTameable entity) {
        this.entity = entity;
        setMutexBits(5);
    }

    /**
     * Lacks Minecraft's water and owner-under-attack checks.
     */
    public boolean shouldExecute() {
        return entity.func_70909_n() && entity.field_70122_E && isSitting;
    }

    public void startExecuting() {
        entity.func_70661_as().clearPath();
        entity.setSitting(true);
    }

    public void resetTask() {
        entity.setSitting(false);
    }

    public void func_75270_a(boolean sitting) { this.isSitting = sitting; }
}
