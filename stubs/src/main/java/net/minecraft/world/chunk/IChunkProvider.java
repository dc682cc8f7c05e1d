// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world.chunk;

public interface IChunkProvider {
    boolean func_73149_a(int chunkX, int chunkZ);
}
