// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.world.IBlockAccess;

public class BlockFence extends Block {
    public BlockFence(String texture, Material material) {
        super(material);
    }

    /** The fence shape. */
    public int func_149645_b() { return 11; }

    /** Whether a fence joins the block there: the same fence, or a solid full cube. */
    public boolean func_149826_e(IBlockAccess world, int x, int y, int z) {
        Block block = world.func_147439_a(x, y, z);
        // Fence gates do not join here, unlike the game.
        return block == this || block.func_149688_o().func_76230_c() && block.func_149645_b() == 0;
    }
}
