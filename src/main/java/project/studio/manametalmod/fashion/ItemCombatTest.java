package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The combat test, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemCombatTest extends ItemBase {

    public ItemCombatTest() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemCombatTest");
    }
}
