package project.studio.manametalmod.fashion;

import project.studio.manametalmod.items.ItemBase;

/** The icon custom tool, a fashion item (FashionCore); no use of its own is in the code base. */
public class ItemIconCustomTool extends ItemBase {

    public ItemIconCustomTool() {
        // Adds nothing to ItemBase but this name, which matches the class name.
        super("ItemIconCustomTool");
    }
}
