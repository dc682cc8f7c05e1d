package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The toy unpalatable stamp, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemToyUnpalatableStamp extends ItemBase {

    public ItemToyUnpalatableStamp() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemToyUnpalatableStamp");
    }
}
