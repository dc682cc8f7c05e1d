// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world.chunk.storage;

public interface IChunkLoader {
}
