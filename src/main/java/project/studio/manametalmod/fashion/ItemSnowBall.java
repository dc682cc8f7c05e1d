package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The snowball, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemSnowBall extends ItemBase {

    public ItemSnowBall() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemSnowBall");
    }
}
