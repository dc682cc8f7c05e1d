package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The explosion potion, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemExplosionPotion extends ItemBase {

    public ItemExplosionPotion() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemExplosionPotion");
    }
}
