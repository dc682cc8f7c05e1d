package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The flame gold cup, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemFlameGoldCup extends ItemBase {

    public ItemFlameGoldCup() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemFlameGoldCup");
    }
}
