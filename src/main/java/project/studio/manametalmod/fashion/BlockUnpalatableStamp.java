package project.studio.manametalmod.fashion;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.MMM;

/** The unpalatable stamp, a fashion block (FashionCore); no use of its own is in the code base. */
public class BlockUnpalatableStamp extends Block {

    public BlockUnpalatableStamp() {
        super(Material.field_151576_e);
        func_149663_c("BlockUnpalatableStamp");
        // The block's name and its texture key are the same string, so a rename must change both.
        func_149658_d(MMM.getIconTextureName("BlockUnpalatableStamp"));
    }
}
