package project.studio.manametalmod.fashion;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.MMM;

/** The gold anvil, in three kinds by metadata, a fashion block (FashionCore); no use of its own is in the code base. */
public class BlockAnvilGold extends Block {

    public BlockAnvilGold() {
        super(Material.field_151574_g);
        // The name and the icon both use BlockAnvilGold. Changing the string changes the lang key
        // and the texture path.
        func_149663_c("BlockAnvilGold");
        func_149658_d(MMM.getIconTextureName("BlockAnvilGold"));
    }
}
