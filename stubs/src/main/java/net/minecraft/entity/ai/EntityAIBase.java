// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai;

/** One task of an entity's AI; tasks sharing a mutex bit do not run together. */
public abstract class EntityAIBase {
    private int mutexBits;

    public abstract boolean shouldExecute();

    public boolean continueExecuting() { return shouldExecute(); }

    public void startExecuting() {}

    public void resetTask() {}

    public void updateTask() {}

    public void setMutexBits(int bits) { this.mutexBits = bits; }

    public int getMutexBits() { return mutexBits; }
}
