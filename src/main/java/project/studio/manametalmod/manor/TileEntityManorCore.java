package project.studio.manametalmod.manor;

import net.minecraft.tileentity.TileEntity;

/** The manor core's tile entity, which its model is drawn for; it holds and ticks nothing. */
public class TileEntityManorCore extends TileEntity {

    @Override
    public boolean canUpdate() {
        // False keeps it out of the world's tick loop.
        return false;
    }
}
