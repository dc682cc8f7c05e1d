// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world.storage;

/** A world's saved settings; the stand-in keeps none. */
public class WorldInfo {
}
