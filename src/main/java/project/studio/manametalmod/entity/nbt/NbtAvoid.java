package project.studio.manametalmod.entity.nbt;

import net.minecraft.nbt.NBTTagCompound;

/** A player's avoid (dodge) rate. Saved under Muya / ManaMetalMod / ManaAvoid. */
public class NbtAvoid {
    public int avoid;

    public void addAvoid(int amount) { avoid += amount; }

    public void saveToNBT(NBTTagCompound nbt) { nbt.func_74768_a("avoid", avoid); }

    public void readFromNBT(NBTTagCompound nbt) { avoid = nbt.func_74762_e("avoid"); }
}
