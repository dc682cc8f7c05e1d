package project.studio.manametalmod.zombiedoomsday;

import net.minecraft.item.Item;

import project.studio.manametalmod.items.ItemBase;

/** The zombie doomsday's items. */
public class ZombiedoomsdayCore {
    /** Bottled drinks; the damage is the drink. */
    public static final Item water_0 = new ItemBase("water_0");
}
