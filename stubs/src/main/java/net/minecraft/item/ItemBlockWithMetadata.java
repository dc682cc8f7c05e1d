// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.item;

import net.minecraft.block.Block;

/** The item of a block with kinds: its damage is the metadata it places. */
public class ItemBlockWithMetadata extends ItemBlock {
    public ItemBlockWithMetadata(Block block, Block iconBlock) {
        // Leaves field_77787_bX false; the game's sets it true.
        super(block);
    }

    public int func_77647_b(int damage) { return damage; }
}
