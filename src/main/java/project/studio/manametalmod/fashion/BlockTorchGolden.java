package project.studio.manametalmod.fashion;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;

/** A torch of the fashion blocks: it lights as a torch does and nothing collides with it. */
public class BlockTorchGolden extends Block {

    public BlockTorchGolden(String name) {
        super(Material.field_151594_q);
        func_149663_c(name);
        func_149658_d(MMM.getIconTextureName(name));
        // A light of 0.9375 gives level 14 of 15 (0.9375 * 15 = 14.06, truncated), as a torch
        // does.
        func_149715_a(0.9375F);
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
        // No collision box, so players and mobs walk through it.
        return null;
    }

    @Override
    public boolean func_149662_c() {
        // Not a full opaque cube, so the faces of blocks beside it are still drawn.
        return false;
    }

    @Override
    public boolean func_149686_d() {
        return false;
    }
}
