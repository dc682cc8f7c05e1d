// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world.biome;

/** One biome, with one rainfall, everywhere. */
public class WorldChunkManagerHell extends WorldChunkManager {
    private final BiomeGenBase biome;
    private final float rainfall;

    public WorldChunkManagerHell(BiomeGenBase biome, float rainfall) {
        this.biome = biome;
        this.rainfall = rainfall;
    }
}
