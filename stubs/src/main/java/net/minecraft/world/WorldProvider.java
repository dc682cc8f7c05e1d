// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

public class WorldProvider {
    public int field_76574_g;
    /** The brightness of each light level, 0 to 15, as the game's overworld has it. */
    public float[] field_76573_f = new float[16];

    public WorldProvider() {
        for (int level = 0; level <= 15; level++) {
            float dark = 1.0F - level / 15.0F;
            field_76573_f[level] = (1.0F - dark) / (dark * 3.0F + 1.0F);
        }
    }

    /** Forge: a new provider for the dimension. */
    public static WorldProvider func_76570_a(int dimension) {
        WorldProvider provider = new WorldProvider();
        provider.field_76574_g = dimension;
        return provider;
    }

    /** Binds the provider to its world; the stand-in's provider keeps nothing of it. */
    public void func_76558_a(World world) {}
}
