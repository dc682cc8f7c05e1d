// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.boss;

/** A boss, whose health bar the game shows. */
public interface IBossDisplayData {
}
