package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The name colour, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemNameColor extends ItemBase {

    public ItemNameColor() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemNameColor");
    }
}
