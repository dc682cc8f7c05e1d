package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The zombie potion, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemZombiePotion extends ItemBase {

    public ItemZombiePotion() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemZombiePotion");
    }
}
