// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

import net.minecraft.entity.Entity;

/** Places an entity that arrives in a world; the stand-in's worlds have no portals to find or build. */
public class Teleporter {
    public Teleporter(WorldServer world) {
    }

    /** The entity keeps the position it came with. */
    public void func_77185_a(Entity entity, double x, double y, double z, float yaw) {}
}
