package project.studio.manametalmod.fashion;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.MMM;

/** The firework block, a fashion block (FashionCore); no use of its own is in the code base. */
public class BlockFirework extends Block {

    public BlockFirework() {
        super(Material.field_151594_q);
        // The name and the icon share BlockFirework. Renaming one alone splits them.
        func_149663_c("BlockFirework");
        func_149658_d(MMM.getIconTextureName("BlockFirework"));
    }
}
