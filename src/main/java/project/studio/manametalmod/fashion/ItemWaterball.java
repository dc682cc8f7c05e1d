package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The water ball, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemWaterball extends ItemBase {

    public ItemWaterball() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemWaterball");
    }
}
