package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The creeper potion, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemCreeperPotion extends ItemBase {

    public ItemCreeperPotion() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemCreeperPotion");
    }
}
