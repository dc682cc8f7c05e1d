package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The particle, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemParticle extends ItemBase {

    public ItemParticle() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemParticle");
    }
}
