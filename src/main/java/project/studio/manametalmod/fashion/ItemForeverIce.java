package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The forever ice, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemForeverIce extends ItemBase {

    public ItemForeverIce() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemForeverIce");
    }
}
