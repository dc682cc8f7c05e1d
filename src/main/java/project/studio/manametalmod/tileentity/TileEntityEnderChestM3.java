package project.studio.manametalmod.tileentity;

import net.minecraft.tileentity.TileEntity;

/**
 * The tile entity of the mod's ender chest (BlockEnderChestM3). What the chest shows is the
 * player's own ender chest, so the tile keeps nothing of its own.
 */
public class TileEntityEnderChestM3 extends TileEntity {
}
