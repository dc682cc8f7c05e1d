// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.item;

import net.minecraft.block.Block;

/** The item that places a block. */
public class ItemBlock extends Item {
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
    }
}
