package project.studio.manametalmod.blocks;

import net.minecraft.block.BlockFence;
import net.minecraft.block.material.Material;

/** The mod's fences; with VanillaFenceConnect the game's fences join them too. */
public class BlockFenceM3 extends BlockFence {
    public BlockFenceM3(String texture, Material material) {
        // The texture name and material go to the game's fence unchanged.
        super(texture, material);
    }
}
