package project.studio.manametalmod.magicenergy;

import project.studio.manametalmod.core.EnergyStore;

/** A store of magic energy, saved under MagicEnergy. */
public class MagicEnergy extends EnergyStore {
    public MagicEnergy(int energy) {
        // Changing this key means energy saved under the old key is no longer read.
        super("MagicEnergy", energy);
    }
}
