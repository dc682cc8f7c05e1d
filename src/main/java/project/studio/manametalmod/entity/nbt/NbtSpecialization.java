package project.studio.manametalmod.entity.nbt;

import net.minecraft.nbt.NBTTagCompound;

/** The specializations a player has taken; the four main ones sit at the corners of the board. */
public class NbtSpecialization {
    public enum MainSpecialization {
        upperLeft, upperRight, bottomLeft, bottomRight
    }

    /**
     * One flag per MainSpecialization, by ordinal, so reordering the enum changes which corner
     * each flag belongs to.
     */
    public final boolean[] mainEffect = new boolean[MainSpecialization.values().length];
    /** The 81 cells of the board. */
    public final boolean[] effect = new boolean[81];

    public boolean getMainEffect(MainSpecialization type) { return mainEffect[type.ordinal()]; }

    public boolean[] getEffect() { return effect; }

    /** Saved under Muya / ManaMetalMod / ManaSpecialization, each cell as e0 to e80. */
    public void saveToNBT(NBTTagCompound nbt) {
        for (int i = 0; i < effect.length; i++) nbt.func_74757_a("e" + i, effect[i]);
    }

    public void readFromNBT(NBTTagCompound nbt) {
        // A missing cell key reads as false.
        for (int i = 0; i < effect.length; i++) effect[i] = nbt.func_74767_n("e" + i);
    }
}
