package project.studio.manametalmod.dark_magic;

import project.studio.manametalmod.core.EnergyStore;

/** A store of dark energy, saved under DarkEnergy. */
public class DarkEnergy extends EnergyStore {
    public DarkEnergy(int energy) {
        // DarkEnergy is the save key, so renaming it loses saved energy.
        super("DarkEnergy", energy);
    }

    /** Moves up to the amount from the source into this store of the user, within the user's free space. */
    public void moveEnergy(DarkEnergy source, IDarkEnergyUse user, int amount) {
        moveEnergy(source, user.getMaxEnergy(), amount);
    }
}
