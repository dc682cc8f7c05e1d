// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

public class WorldProvider {
    public int field_76574_g;

    /** Forge: a new provider for the dimension. */
    public static WorldProvider func_76570_a(int dimension) {
        WorldProvider provider = new WorldProvider();
        provider.field_76574_g = dimension;
        return provider;
    }
}
