package project.studio.manametalmod.fashion;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.MMM;

/** The snowball block, a fashion block (FashionCore); no use of its own is in the code base. */
public class BlockSnowBall extends Block {

    public BlockSnowBall() {
        // The block's name and its texture key are the same string, so a rename must change both.
        super(Material.field_151596_z);
        func_149663_c("BlockSnowBall");
        // The texture path comes from MMM for the same name the block carries.
        func_149658_d(MMM.getIconTextureName("BlockSnowBall"));
    }
}
