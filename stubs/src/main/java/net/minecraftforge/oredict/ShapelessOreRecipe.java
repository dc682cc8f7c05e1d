// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.oredict;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

/** A shapeless recipe: its ingredients are items, blocks, stacks or ore names, in any order. */
public class ShapelessOreRecipe implements IRecipe {
    /**
     * Ignores the ingredients.
     */
    public ShapelessOreRecipe(ItemStack result, Object... recipe) {
    }
}
