package project.studio.manametalmod.items;

import net.minecraft.item.Item;

/** An item that carries attributes. */
public class ItemAttributesItemBase extends Item {
}
