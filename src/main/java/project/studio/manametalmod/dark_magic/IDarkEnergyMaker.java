package project.studio.manametalmod.dark_magic;

import net.minecraft.tileentity.TileEntity;

/** A tile that makes dark energy and hands it out. */
public interface IDarkEnergyMaker {
    /**
     * Whether the maker may hand out energy now.
     */
    boolean canOut();

    /** The most energy the tile gives one user at a time. */
    int MaxOut(TileEntity tileentity);

    int getMaxEnergy();

    DarkEnergy getEnergy();
}
