package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The flying sword, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemFlySword extends ItemBase {

    public ItemFlySword() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemFlySword");
    }
}
