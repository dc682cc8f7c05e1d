package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The special fashion, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemSpecialFashion extends ItemBase {

    public ItemSpecialFashion() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemSpecialFashion");
    }
}
