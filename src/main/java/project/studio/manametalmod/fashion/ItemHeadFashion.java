package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The head fashion, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemHeadFashion extends ItemBase {

    public ItemHeadFashion() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemHeadFashion");
    }
}
