package project.studio.manametalmod.airship;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/** Makes the tile entities of a ship's blocks in the ship's worlds. */
public final class AirshipTileEntityFactory {
    private AirshipTileEntityFactory() {
    }

    /**
     * The block's own tile entity, loaded from the block's tile data and placed at x, y, z of the
     * world; null when the block has no tile data or makes no tile entity.
     */
    public static TileEntity create(World world, AirshipBlockData data, int x, int y, int z) {
        // Null when the block was scanned without a tile entity.
        NBTTagCompound tag = data.copyTileData();
        Block block = data.getBlock();
        // Tile data kept for a block that no longer makes a tile entity at this metadata is
        // ignored.
        if (tag == null || !block.hasTileEntity(data.getMetadata())) {
            return null;
        }
        TileEntity tile = block.createTileEntity(world, data.getMetadata());
        if (tile == null) {
            return null;
        }
        // The place stored at scan time is replaced before loading, so the loaded tile entity sits
        // where it is placed.
        tag.func_74768_a("x", x);
        tag.func_74768_a("y", y);
        tag.func_74768_a("z", z);
        tile.func_145839_a(tag);
        return tile;
    }
}
