package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The damage number, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemDamageNumber extends ItemBase {

    public ItemDamageNumber() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemDamageNumber");
    }
}
