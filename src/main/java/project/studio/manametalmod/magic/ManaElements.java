package project.studio.manametalmod.magic;

import project.studio.manametalmod.MMM;

/** The elements of magic; ordinals cross the network in FX messages. */
public enum ManaElements {
    /**
     * Reordering shifts the ordinals FX messages carry, so add new elements at the end.
     */
    Fire, Water, Wind, Earthm, Thunder, Ice, Grass, Light, Dark, Magic;

    /** The sound a spell of the element makes, e.g. manametalmod:magic_fire. */
    public static String getElementsSounds(ManaElements element) {
        // The lowercased constant name, so Earthm gives magic_earthm.
        return MMM.getMODID() + ":magic_" + element.name().toLowerCase();
    }
}
