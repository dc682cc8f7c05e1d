package project.studio.manametalmod.fashion;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.MMM;

/** The balloon, a fashion block (FashionCore); no use of its own is in the code base. */
public class BlockBalloon extends Block {

    public BlockBalloon() {
        super(Material.field_151580_n);
        // The name and the icon share one string. Change both together or neither.
        func_149663_c("BlockBalloon");
        func_149658_d(MMM.getIconTextureName("BlockBalloon"));
    }
}
