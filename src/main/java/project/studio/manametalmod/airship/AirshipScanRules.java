package project.studio.manametalmod.airship;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/** What a construction core takes into a ship, and which of the ship's tile entities run. */
public final class AirshipScanRules {
    /**
     * The trailing dot means a class only counts if it sits inside this package, not in one whose
     * name merely begins the same.
     */
    private static final String MOD_PACKAGE = "project.studio.manametalmod.";

    private AirshipScanRules() {
    }

    /**
     * Every block but air and construction cores (a core stays to build the next ship); a block
     * whose tile data is over the persistence limit stays too.
     */
    static boolean canTake(World world, int x, int y, int z, Block block, NBTTagCompound tileData) {
        // Air never enters the list, so an all-air area yields an empty ship.
        if (block.isAir(world, x, y, z) || block instanceof BlockAirshipConstructionCore) {
            return false;
        }
        // A block without a tile entity passes on its block alone.
        return tileData == null || AirshipPersistenceLimits.isTileDataAllowed(tileData);
    }

    /**
     * Only the mod's own tile entities run on a ship: they keep to their own block, while another
     * mod's machine may reach for neighbours, chunks or players that the ship's world has not.
     */
    public static boolean isTileEntityActiveAllowed(TileEntity tile) {
        // Goes by the runtime class, so a subclass declared outside this package does not run,
        // even if it extends one of the mod's tile entities.
        return tile != null && tile.getClass().getName().startsWith(MOD_PACKAGE);
    }
}
