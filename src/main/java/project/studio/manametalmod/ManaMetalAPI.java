package project.studio.manametalmod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.dark_magic.DarkItemRecipe;

/** What the mod shares with other mods. */
public class ManaMetalAPI {
    /** The date the game started on; seasonal content reads its month. */
    public static final Calendar cal = Calendar.getInstance();
    /** The fuels of the mysterious energy generator: ticks of burning, one energy each. */
    public static final Map<Item, Integer> MysteriousEnergyItemList = new HashMap<Item, Integer>();
    /** The fuels of the dark energy generator: ticks of burning, one energy each. */
    public static final Map<Item, Integer> DarkEnergyItemList = new HashMap<Item, Integer>();
    /** The dark main's recipes, by index. */
    public static final List<DarkItemRecipe> DarkItemRecipeList = new ArrayList<DarkItemRecipe>();
    /** What the mirror pool copies: an input of the same item, damage and tag gives this stack. */
    public static final List<ItemStack> MirrorPoolCopyableItems = new ArrayList<ItemStack>();
    /** The primal forge's recycling points per item. */
    public static final Map<Item, Integer> PrimalForgeItemList = new HashMap<Item, Integer>();
    /** The epic materials, worth one point each in the primal forge. */
    public static final List<Item> EpicMaterialList = new ArrayList<Item>();
}
