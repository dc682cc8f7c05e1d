package project.studio.manametalmod.originmagic;

import net.minecraft.tileentity.TileEntity;

/** A tile that makes mysterious energy and hands it out. */
public interface IMysteriousEnergyMaker {
    /**
     * Whether the tile may hand out energy at this moment.
     */
    boolean canOut();

    /** The most energy the tile gives one user at a time. */
    int MaxOut(TileEntity tileentity);

    int getMaxEnergy();

    MysteriousEnergy getEnergy();
}
