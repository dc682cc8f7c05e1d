package project.studio.manametalmod.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraftforge.common.util.EnumHelper;

/** The mod's tools. */
public class ToolCore {
    /** The blocks the mod's weapons dig faster: none. */
    public static final Set<Block> ToolSet = new HashSet<Block>();
    /**
     * Starts empty; an ArrayList keeps insertion order.
     */
    public static final List<Item> listAllMagicBook = new ArrayList<Item>();

    /** A new armour material, repaired with the item. */
    public static ItemArmor.ArmorMaterial addArmorMaterial(String name, int durability, int[] reductionAmounts, int enchantability, Item repair) {
        ItemArmor.ArmorMaterial material = EnumHelper.addArmorMaterial(name, durability, reductionAmounts, enchantability);
        // addArmorMaterial takes no repair item, so it is set afterwards. A null repair leaves the
        // material with no anvil repair item.
        material.customCraftingMaterial = repair;
        return material;
    }
}
