package project.studio.manametalmod.fashion.block;

import project.studio.manametalmod.items.ItemBase;

/** The fashion block type, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemFashionBlockType extends ItemBase {

    public ItemFashionBlockType() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemFashionBlockType");
    }
}
