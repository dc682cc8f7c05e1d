// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

import net.minecraft.entity.Entity;

/** Places an entity that changes dimension; the game's own finds or builds a nether portal. */
public class Teleporter {
    protected final WorldServer field_85192_a;

    public Teleporter(WorldServer world) {
        this.field_85192_a = world;
    }

    /** The stand-in builds no portals: the entity stays where it arrived. */
    public void func_77185_a(Entity entity, double x, double y, double z, float yaw) {}
}
