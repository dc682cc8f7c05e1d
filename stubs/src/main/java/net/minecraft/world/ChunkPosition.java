// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

/** A block position that a structure search answers with. */
public class ChunkPosition {
}
