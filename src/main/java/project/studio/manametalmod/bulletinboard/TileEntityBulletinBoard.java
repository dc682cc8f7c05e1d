package project.studio.manametalmod.bulletinboard;

import net.minecraft.tileentity.TileEntity;

/** The bulletin board's tile entity; it ticks nothing. */
public class TileEntityBulletinBoard extends TileEntity {

    @Override
    public boolean canUpdate() {
        // False keeps this tile entity off the world's list of ticking tile entities.
        return false;
    }
}
