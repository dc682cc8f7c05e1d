package project.studio.manametalmod.originmagic;

import net.minecraft.nbt.NBTTagCompound;

/** A store of mysterious energy, saved under MysteriousEnergy. */
public class MysteriousEnergy {
    private int energy;

    public MysteriousEnergy(int energy) {
        this.energy = energy;
    }

    public int getEnergy() {
        return energy;
    }

    public void addEnergy(int amount) {
        energy += amount;
    }

    /** Takes the amount, down to zero at most. */
    public void removeEnergy(int amount) {
        energy = Math.max(0, energy - amount);
    }

    /** Moves up to the amount from the source into this store of the user, within the user's free space. */
    public void moveEnergy(MysteriousEnergy source, IMysteriousEnergyUse user, int amount) {
        int moved = Math.min(Math.min(amount, source.energy), user.getMaxEnergy() - energy);
        if (moved > 0) {
            source.energy -= moved;
            energy += moved;
        }
    }

    public void readFromNBT(NBTTagCompound nbt) {
        energy = nbt.func_74762_e("MysteriousEnergy");
    }

    public void writeToNBT(NBTTagCompound nbt) {
        nbt.func_74768_a("MysteriousEnergy", energy);
    }
}
