package project.studio.manametalmod.dark_magic;

import net.minecraft.nbt.NBTTagCompound;

/** A store of dark energy, saved under DarkEnergy. */
public class DarkEnergy {
    private int energy;

    public DarkEnergy(int energy) {
        this.energy = energy;
    }

    public int getEnergy() {
        return energy;
    }

    public void addEnergy(int amount) {
        energy += amount;
    }

    /** Moves up to the amount from the source into this store of the user, within the user's free space. */
    public void moveEnergy(DarkEnergy source, IDarkEnergyUse user, int amount) {
        int moved = Math.min(Math.min(amount, source.energy), user.getMaxEnergy() - energy);
        if (moved > 0) {
            source.energy -= moved;
            energy += moved;
        }
    }

    public void readFromNBT(NBTTagCompound nbt) {
        energy = nbt.func_74762_e("DarkEnergy");
    }

    public void writeToNBT(NBTTagCompound nbt) {
        nbt.func_74768_a("DarkEnergy", energy);
    }
}
