package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The toy creeper, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemToyCreeper extends ItemBase {

    public ItemToyCreeper() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemToyCreeper");
    }
}
