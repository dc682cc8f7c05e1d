package project.studio.manametalmod.originmagic;

import project.studio.manametalmod.core.EnergyStore;

/** A store of mysterious energy, saved under MysteriousEnergy. */
public class MysteriousEnergy extends EnergyStore {
    public MysteriousEnergy(int energy) {
        // The name is the key the store's energy is saved under.
        super("MysteriousEnergy", energy);
    }

    /** Moves up to the amount from the source into this store of the user, within the user's free space. */
    public void moveEnergy(MysteriousEnergy source, IMysteriousEnergyUse user, int amount) {
        // The user's capacity is the limit, e.g. asking 100 for a user at 950 of 1000 moves 50
        // when the source holds that much.
        moveEnergy(source, user.getMaxEnergy(), amount);
    }
}
