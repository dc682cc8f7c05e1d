// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world.biome;

public class BiomeDecorator {
    public int field_76803_B;
}
