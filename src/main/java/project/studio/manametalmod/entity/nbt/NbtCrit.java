package project.studio.manametalmod.entity.nbt;

import net.minecraft.nbt.NBTTagCompound;

/** A player's critical hit rate. Saved under Muya / ManaMetalMod / ManaCrit. */
public class NbtCrit {
    public int crit;

    public void addCrit(int amount) { crit += amount; }

    public void saveToNBT(NBTTagCompound nbt) { nbt.func_74768_a("crit", crit); }

    /**
     * A save without the "crit" key reads back as a crit of 0.
     */
    public void readFromNBT(NBTTagCompound nbt) { crit = nbt.func_74762_e("crit"); }
}
