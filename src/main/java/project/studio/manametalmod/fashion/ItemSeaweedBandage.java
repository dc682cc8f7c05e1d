package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The seaweed bandage, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemSeaweedBandage extends ItemBase {

    public ItemSeaweedBandage() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemSeaweedBandage");
    }
}
