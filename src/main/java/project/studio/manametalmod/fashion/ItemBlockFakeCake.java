package project.studio.manametalmod.fashion;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;

/** The item that places the fake cake. */
public class ItemBlockFakeCake extends ItemBlock {

    /**
     * Adds nothing to ItemBlock, so placing it places the given block.
     */
    public ItemBlockFakeCake(Block block) {
        super(block);
    }
}
