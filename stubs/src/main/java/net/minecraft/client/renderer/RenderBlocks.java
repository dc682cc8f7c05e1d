// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer;

import cpw.mods.fml.client.registry.RenderingRegistry;
import net.minecraft.block.Block;
import net.minecraft.world.IBlockAccess;

/** Draws blocks of a world; a block of a registered render id goes to its handler, the others draw nothing. */
public class RenderBlocks {
    private static final RenderBlocks instance = new RenderBlocks();

    public IBlockAccess field_147845_a;

    /** Forge: the shared instance. */
    public static RenderBlocks getInstance() { return instance; }

    public boolean func_147805_b(Block block, int x, int y, int z) {
        return RenderingRegistry.renderWorldBlock(this, field_147845_a, x, y, z, block, block.func_149645_b());
    }
}
