package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The dice, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemDice extends ItemBase {

    public ItemDice() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemDice");
    }
}
