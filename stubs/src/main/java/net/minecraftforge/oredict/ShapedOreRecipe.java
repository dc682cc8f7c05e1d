// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.oredict;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

/** A shaped recipe: rows of the pattern, then pairs of a key character and an item, block, stack or ore name. */
public class ShapedOreRecipe implements IRecipe {
    /**
     * Ignores the pattern.
     */
    public ShapedOreRecipe(ItemStack result, Object... recipe) {
    }
}
