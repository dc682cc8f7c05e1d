/*
 * Defines a stone statue block that gets its own TileEntityPlayerStatue wherever it is placed, and
 * is not treated as a full opaque cube.
 */
package project.studio.manametalmod.fashion;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;

/** The player statue, with its tile entity. */
public class BlockPlayerStatue extends BlockContainer {

    public BlockPlayerStatue() {
        super(Material.field_151576_e);
        func_149663_c("BlockPlayerStatue");
        func_149658_d(MMM.getIconTextureName("BlockPlayerStatue"));
    }

    /**
     * Each placed statue receives a fresh tile entity, whatever its metadata.
     */
    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileEntityPlayerStatue();
    }

    /**
     * Not opaque, so the faces of blocks beside the statue are still drawn.
     */
    @Override
    public boolean func_149662_c() {
        return false;
    }
}
