// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.monster;

/** Marks hostile mobs. */
public interface IMob {
}
