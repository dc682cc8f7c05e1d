package project.studio.manametalmod.fashion.weapon;

import project.studio.manametalmod.items.ItemBase;

/** The fashion weapon core, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemFashionWeaponCore extends ItemBase {

    public ItemFashionWeaponCore() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemFashionWeaponCore");
    }
}
