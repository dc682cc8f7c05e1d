package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The golden flute, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemGoldenFlute extends ItemBase {

    public ItemGoldenFlute() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemGoldenFlute");
    }
}
