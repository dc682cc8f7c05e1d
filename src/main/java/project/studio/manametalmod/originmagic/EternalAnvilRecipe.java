package project.studio.manametalmod.originmagic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

/** A craft of the eternal anvil: its ingredients, taken from the anvil's input slots, and its result. */
public class EternalAnvilRecipe {
    /** The anvil's recipes, in the order the anvil steps through them. */
    public static final List<EternalAnvilRecipe> recipes = new ArrayList<EternalAnvilRecipe>();

    private final ItemStack result;
    private final ItemStack[] ingredients;

    /**
     * Keeps the given stacks themselves, so changing them afterwards changes the recipe.
     */
    public EternalAnvilRecipe(ItemStack result, ItemStack... ingredients) {
        this.result = result;
        this.ingredients = ingredients;
    }

    public static int getRecipeCount() {
        return recipes.size();
    }

    /** The recipe at the index; null when there is none. */
    public static EternalAnvilRecipe getRecipe(int index) {
        // An index past either end gives null rather than throwing, so a caller may step past the
        // last recipe and test for null.
        return index >= 0 && index < recipes.size() ? recipes.get(index) : null;
    }

    public ItemStack getResult() {
        return result.func_77946_l();
    }

    public ItemStack[] getIngredients() {
        // A new array on every call; the recipe's own array is never handed out.
        ItemStack[] copies = new ItemStack[ingredients.length];
        for (int i = 0; i < ingredients.length; i++) {
            copies[i] = ingredients[i].func_77946_l();
        }
        return copies;
    }

    /**
     * Takes every ingredient (same item and damage, its count summed over the slots) from the first
     * slots of the items; when one falls short, false and nothing is taken.
     */
    public boolean consume(ItemStack[] items, int slots) {
        // The first pass only counts, so a recipe that cannot be met leaves every slot as it was.
        for (ItemStack ingredient : ingredients) {
            int found = 0;
            for (int slot = 0; slot < slots; slot++) {
                if (matches(items[slot], ingredient)) {
                    found += items[slot].field_77994_a;
                }
            }
            // Counts are summed over the slots, e.g. 3 and 2 of the same item meet an ingredient
            // of 5.
            if (found < ingredient.field_77994_a) {
                return false;
            }
        }
        for (ItemStack ingredient : ingredients) {
            int left = ingredient.field_77994_a;
            // Takes from the slots in order until the ingredient's count is met, e.g. 5 from slots
            // of 3 and 4 empties the first and leaves 2 in the second.
            for (int slot = 0; slot < slots && left > 0; slot++) {
                if (matches(items[slot], ingredient)) {
                    int taken = Math.min(left, items[slot].field_77994_a);
                    left -= taken;
                    items[slot].field_77994_a -= taken;
                    if (items[slot].field_77994_a <= 0) {
                        // An emptied slot becomes null, never a zero-count stack.
                        items[slot] = null;
                    }
                }
            }
        }
        return true;
    }

    private static boolean matches(ItemStack stack, ItemStack ingredient) {
        // Only item and damage are compared; a null slot never matches.
        return stack != null && stack.func_77973_b() == ingredient.func_77973_b() && stack.func_77960_j() == ingredient.func_77960_j();
    }
}
