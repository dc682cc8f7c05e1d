package project.studio.manametalmod.blocks;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;

/** Fire for show: it looks like fire, but nothing collides with it and it neither burns nor spreads. */
public class BlockFireFake extends Block {

    public BlockFireFake() {
        super(Material.field_151581_o);
        func_149663_c("BlockFireFake");
        func_149658_d(MMM.getIconTextureName("BlockFireFake"));
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
        // No collision box, so entities pass through it.
        return null;
    }

    @Override
    public boolean func_149662_c() {
        // Not opaque, so blocks behind it still render.
        return false;
    }

    @Override
    public boolean func_149686_d() {
        // Not drawn as a plain cube.
        return false;
    }
}
