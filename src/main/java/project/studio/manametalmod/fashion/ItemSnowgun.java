package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The snow gun, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemSnowgun extends ItemBase {

    public ItemSnowgun() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemSnowgun");
    }
}
