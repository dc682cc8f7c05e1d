// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world.biome;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.WorldGenerator;

/** The biomes of the stand-in: plains, with grass over dirt and tall grass on grass, and the mushroom island, alike here. */
public class BiomeGenBase {
    public static final BiomeGenBase field_76772_c = new BiomeGenBase();
    /**
     * Same as plains here; the game's mushroom island has mycelium on top.
     */
    public static final BiomeGenBase field_76789_p = new BiomeGenBase();

    public Block field_76752_A = Blocks.field_150349_c;
    public Block field_76753_B = Blocks.field_150346_d;
    public BiomeDecorator field_76760_I = new BiomeDecorator();

    protected BiomeGenBase() {
        field_76760_I.field_76803_B = 10;
    }

    /** Places one tall grass plant on the grass at the spot. */
    public WorldGenerator func_76730_b(Random random) {
        return new WorldGenerator() {
            public boolean func_76484_a(World world, Random rand, int x, int y, int z) {
                if (!world.func_147437_c(x, y, z) || world.func_147439_a(x, y - 1, z) != Blocks.field_150349_c) return false;
                return world.func_147465_d(x, y, z, Blocks.field_150329_H, 1, 2);
            }
        };
    }
}
