package project.studio.manametalmod.produce.cuisine;

import net.minecraft.item.Item;

import project.studio.manametalmod.items.ItemBase;

/** Cooking. */
public class CuisineCore {
    /** The flavour a pot's dish takes. */
    public static final Item FoodTastes = new ItemBase("FoodTastes");
}
