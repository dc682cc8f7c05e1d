package project.studio.manametalmod.fashion;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.MMM;

/** The gold crafting table, a fashion block (FashionCore); no use of its own is in the code base. */
public class BlockGoldCrafttable extends Block {

    public BlockGoldCrafttable() {
        super(Material.field_151573_f);
        // The name and the icon both use BlockGoldCrafttable, spelled as it stands.
        func_149663_c("BlockGoldCrafttable");
        func_149658_d(MMM.getIconTextureName("BlockGoldCrafttable"));
    }
}
