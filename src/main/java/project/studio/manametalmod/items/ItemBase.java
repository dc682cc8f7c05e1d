package project.studio.manametalmod.items;

import net.minecraft.item.Item;

import project.studio.manametalmod.ManaMetalMod;

/** A plain mod item, named and textured by the name it is given. */
public class ItemBase extends Item {

    public ItemBase(String name) {
        this.func_77655_b(name);
        // The texture name is MODID, a colon, then the item's name as given.
        this.func_111206_d(ManaMetalMod.MODID + ":" + name);
    }
}
