// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/** A block with a tile entity, which func_149915_a creates. */
public abstract class BlockContainer extends Block {
    protected BlockContainer(Material material) {
        super(material);
    }

    public abstract TileEntity func_149915_a(World world, int metadata);

    public boolean hasTileEntity(int metadata) { return true; }

    public TileEntity createTileEntity(World world, int metadata) { return func_149915_a(world, metadata); }
}
