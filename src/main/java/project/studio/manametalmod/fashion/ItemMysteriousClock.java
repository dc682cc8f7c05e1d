package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The mysterious clock, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemMysteriousClock extends ItemBase {

    public ItemMysteriousClock() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemMysteriousClock");
    }
}
