// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world.biome;

public class WorldChunkManager {
    /** The temperature at a height, from the biome's temperature there; the game leaves it as it is. */
    public float func_76939_a(float temperature, int height) {
        return temperature;
    }
}
