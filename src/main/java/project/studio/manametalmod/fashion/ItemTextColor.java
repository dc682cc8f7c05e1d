package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The text colour, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemTextColor extends ItemBase {

    public ItemTextColor() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemTextColor");
    }
}
