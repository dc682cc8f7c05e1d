package project.studio.manametalmod.produce.gemcraft;

import net.minecraft.item.Item;

/** An enchantment gem; its tier is the stack's keyEnchantmentGemTier. */
public class ItemEnchantmentGem extends Item {
}
