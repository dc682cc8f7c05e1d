package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The mysterious ice cream, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemMysteriousIcecream extends ItemBase {

    public ItemMysteriousIcecream() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemMysteriousIcecream");
    }
}
