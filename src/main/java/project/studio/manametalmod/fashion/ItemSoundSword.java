package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The sound sword, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemSoundSword extends ItemBase {

    public ItemSoundSword() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemSoundSword");
    }
}
