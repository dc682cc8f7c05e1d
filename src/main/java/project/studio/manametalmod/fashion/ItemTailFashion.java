package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The tail fashion, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemTailFashion extends ItemBase {

    public ItemTailFashion() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemTailFashion");
    }
}
