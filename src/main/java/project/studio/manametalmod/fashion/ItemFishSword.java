package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The fish sword, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemFishSword extends ItemBase {

    public ItemFishSword() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemFishSword");
    }
}
