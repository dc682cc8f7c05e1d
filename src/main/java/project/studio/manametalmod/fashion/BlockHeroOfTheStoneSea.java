package project.studio.manametalmod.fashion;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.MMM;

/** The hero of the stone sea, a fashion block (FashionCore); no use of its own is in the code base. */
public class BlockHeroOfTheStoneSea extends Block {

    public BlockHeroOfTheStoneSea() {
        super(Material.field_151576_e);
        // The name and the icon share BlockHeroOfTheStoneSea. Renaming one alone splits them.
        func_149663_c("BlockHeroOfTheStoneSea");
        func_149658_d(MMM.getIconTextureName("BlockHeroOfTheStoneSea"));
    }
}
