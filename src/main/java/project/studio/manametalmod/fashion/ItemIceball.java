package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The ice ball, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemIceball extends ItemBase {

    public ItemIceball() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemIceball");
    }
}
