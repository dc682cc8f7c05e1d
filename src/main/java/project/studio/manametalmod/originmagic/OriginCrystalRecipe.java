package project.studio.manametalmod.originmagic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

/** A craft the origin crystal core may run. */
public class OriginCrystalRecipe {
    /** The core's recipes, by index. */
    public static final List<OriginCrystalRecipe> recipes = new ArrayList<OriginCrystalRecipe>();

    /**
     * Handed out as it is, so a caller that changes this stack changes the recipe for every later
     * craft.
     */
    public final ItemStack result;

    public OriginCrystalRecipe(ItemStack result) {
        this.result = result;
    }

    /** The recipe at the index; null when there is none. */
    public static OriginCrystalRecipe getRecipe(int index) {
        // A negative index or one past the end gives null rather than throwing.
        return index >= 0 && index < recipes.size() ? recipes.get(index) : null;
    }
}
