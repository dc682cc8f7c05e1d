// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world.biome;

/** One biome, with one rainfall, everywhere. */
public class WorldChunkManagerHell extends WorldChunkManager {
    /**
     * Keeps neither argument; the game's version gives this biome everywhere.
     */
    public WorldChunkManagerHell(BiomeGenBase biome, float rainfall) {
    }
}
