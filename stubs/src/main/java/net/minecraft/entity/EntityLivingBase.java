// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    public EntityLivingBase(World world) {
        super(world);
    }

    /** Swings the arm; nothing is drawn here. */
    public void func_71038_i() {}
}
