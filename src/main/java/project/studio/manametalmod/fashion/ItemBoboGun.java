package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The bobo gun, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemBoboGun extends ItemBase {

    public ItemBoboGun() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemBoboGun");
    }
}
