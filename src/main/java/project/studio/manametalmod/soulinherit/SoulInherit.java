package project.studio.manametalmod.soulinherit;

import project.studio.manametalmod.core.CareerCore;

/** A player's kept careers, one slot per career in the order of CareerCore.values. */
public class SoulInherit {
    /**
     * Slots start null, and index i belongs to CareerCore.values[i].
     */
    public SoulInheritData[] data = new SoulInheritData[CareerCore.values.length];
}
