// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.common.util;

import net.minecraft.item.ItemArmor;

/** Adds values to the game's enums at run time. */
public class EnumHelper {
    public static ItemArmor.ArmorMaterial addArmorMaterial(String name, int durability, int[] reductionAmounts, int enchantability) {
        // Only name is kept.
        return new ItemArmor.ArmorMaterial(name);
    }
}
