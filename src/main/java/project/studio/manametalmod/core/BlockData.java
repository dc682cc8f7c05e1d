/*
 * Pairs a block with a metadata value; both fields are public and not final, so holders may change
 * them after construction.
 */
package project.studio.manametalmod.core;

import net.minecraft.block.Block;

/** A block with its metadata. */
public class BlockData {
    public Block block;
    public int blockMetadata;

    public BlockData(Block block, int blockMetadata) {
        this.block = block;
        this.blockMetadata = blockMetadata;
    }
}
