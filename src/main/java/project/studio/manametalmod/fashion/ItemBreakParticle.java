package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The break particle, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemBreakParticle extends ItemBase {

    public ItemBreakParticle() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemBreakParticle");
    }
}
