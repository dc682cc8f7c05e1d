package project.studio.manametalmod.core;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

/** The mod's recipe helper. */
public class Craft {

    /**
     * A shaped recipe whose ingredients may be ore dictionary names; the output is an item, a
     * block (one of each) or a stack.
     */
    public static void addShapedOreRecipe(Object output, Object... recipe) {
        ItemStack stack;
        if (output instanceof ItemStack) {
            stack = (ItemStack) output;
        } else if (output instanceof Block) {
            // A block gives a stack of one, with damage 0.
            stack = new ItemStack((Block) output, 1, 0);
        } else {
            // Anything that is not a stack or a block is cast to Item, and any other type throws
            // ClassCastException.
            stack = new ItemStack((Item) output);
        }
        // With the ore recipe, a string ingredient matches every ore dictionary entry registered
        // under that name.
        GameRegistry.addRecipe(new ShapedOreRecipe(stack, recipe));
    }

    /** A recipe of the ingredients in any places of the grid. */
    public static void addShapelessRecipe(ItemStack output, Object... recipe) {
        GameRegistry.addRecipe(new ShapelessOreRecipe(output, recipe));
    }
}
