package project.studio.manametalmod.fashion;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.MMM;

/** A cake that is only for show: the shape of a cake, and nothing to eat. */
public class BlockFakeCake extends Block {

    public BlockFakeCake() {
        super(Material.field_151568_F);
        func_149663_c("BlockFakeCake");
        func_149658_d(MMM.getIconTextureName("BlockFakeCake"));
        // Bounds 1/16 in from each side and half a block high: 0.0625 to 0.9375.
        func_149676_a(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.5F, 0.9375F);
    }

    @Override
    public boolean func_149662_c() {
        // Not opaque, so the faces of neighbouring blocks beside it are still drawn.
        return false;
    }

    @Override
    public boolean func_149686_d() {
        // Not drawn as a full cube, matching its smaller bounds.
        return false;
    }
}
