package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The star wand, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemStarWand extends ItemBase {

    public ItemStarWand() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemStarWand");
    }
}
