// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.passive;

/** An animal. */
public interface IAnimals {
}
