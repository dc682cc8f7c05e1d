package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The cake potion, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemCakePotion extends ItemBase {

    public ItemCakePotion() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemCakePotion");
    }
}
