package project.studio.manametalmod.magicenergy;

import net.minecraft.nbt.NBTTagCompound;

/** A store of magic energy, saved under MagicEnergy. */
public class MagicEnergy {
    private int energy;

    public MagicEnergy(int energy) {
        this.energy = energy;
    }

    public int getEnergy() {
        return energy;
    }

    /** Takes the amount, down to zero at most. */
    public void removeEnergy(int amount) {
        energy = Math.max(0, energy - amount);
    }

    public void readFromNBT(NBTTagCompound nbt) {
        energy = nbt.func_74762_e("MagicEnergy");
    }

    public void writeToNBT(NBTTagCompound nbt) {
        nbt.func_74768_a("MagicEnergy", energy);
    }
}
