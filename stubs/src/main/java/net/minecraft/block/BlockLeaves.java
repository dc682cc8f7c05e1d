// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.world.World;

public abstract class BlockLeaves extends Block {
    protected BlockLeaves() {
        super(Material.field_151584_j);
    }

    /** Now and then a drop of rain water falls from the leaves when nothing solid is below. */
    public void func_149734_b(World world, int x, int y, int z, Random random) {
        // Drips without rain here; the game needs rain above the leaves.
        if (random.nextInt(15) == 1 && !world.func_147439_a(x, y - 1, z).func_149688_o().func_76230_c()) {
            world.func_72869_a("dripWater", x + random.nextFloat(), y - 0.05D, z + random.nextFloat(), 0.0D, 0.0D, 0.0D);
        }
    }
}
