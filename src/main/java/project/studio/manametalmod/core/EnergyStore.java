package project.studio.manametalmod.core;

import net.minecraft.nbt.NBTTagCompound;

/** A store of one kind of energy, saved under the kind's name. */
public abstract class EnergyStore {
    private final String name;
    private int energy;

    protected EnergyStore(String name, int energy) {
        this.name = name;
        this.energy = energy;
    }

    public int getEnergy() {
        return energy;
    }

    public void addEnergy(int amount) {
        // Nothing here bounds the energy. Only moveEnergy keeps it within max.
        energy += amount;
    }

    /** Takes the amount, down to zero at most. */
    public void removeEnergy(int amount) {
        energy = Math.max(0, energy - amount);
    }

    /** Moves up to the amount from the source into this store, within the free space below max. */
    protected void moveEnergy(EnergyStore source, int max, int amount) {
        // For example, with amount 50, a source holding 30, and 100 - 90 = 10 free, 10 moves. A
        // store already above max gets a negative result and moves nothing.
        int moved = Math.min(Math.min(amount, source.energy), max - energy);
        if (moved > 0) {
            source.energy -= moved;
            energy += moved;
        }
    }

    public void readFromNBT(NBTTagCompound nbt) {
        // A missing key reads as 0.
        energy = nbt.func_74762_e(name);
    }

    public void writeToNBT(NBTTagCompound nbt) {
        nbt.func_74768_a(name, energy);
    }
}
