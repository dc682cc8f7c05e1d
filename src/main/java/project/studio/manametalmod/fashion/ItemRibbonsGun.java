package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The ribbons gun, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemRibbonsGun extends ItemBase {

    public ItemRibbonsGun() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemRibbonsGun");
    }
}
