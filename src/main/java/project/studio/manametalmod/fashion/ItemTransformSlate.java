package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The transform slate, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemTransformSlate extends ItemBase {

    public ItemTransformSlate() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemTransformSlate");
    }
}
