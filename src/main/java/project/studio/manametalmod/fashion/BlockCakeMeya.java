package project.studio.manametalmod.fashion;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.MMM;

/** Meya's cake, a fashion block (FashionCore); no use of its own is in the code base. */
public class BlockCakeMeya extends Block {

    public BlockCakeMeya() {
        super(Material.field_151568_F);
        // The name and the icon share BlockCakeMeya. Renaming one alone splits them.
        func_149663_c("BlockCakeMeya");
        func_149658_d(MMM.getIconTextureName("BlockCakeMeya"));
    }
}
