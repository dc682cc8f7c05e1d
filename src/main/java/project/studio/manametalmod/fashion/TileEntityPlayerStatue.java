package project.studio.manametalmod.fashion;

import net.minecraft.tileentity.TileEntity;

/** The tile entity of the player statue (BlockPlayerStatue); it keeps nothing of its own. */
public class TileEntityPlayerStatue extends TileEntity {
}
