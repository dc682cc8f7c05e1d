/*
 * What the mod's weapons provide: some queries take the ItemStack, while getAttack, getSpellType
 * and getWeaponType take none, so each gives one answer for every stack of the item.
 */
package project.studio.manametalmod.api.weapon;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.api.WeaponItemType;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.spell.SpellType;

/** One of the mod's weapons. */
public interface IWeapon {
    int needLV(ItemStack item);

    float getAttack();

    SpellType getSpellType();

    WeaponType getWeaponType();

    WeaponItemType getWeaponItemType(ItemStack item);

    boolean canUseFashion(ItemStack weapon, ItemStack item);

    Item.ToolMaterial getToolMaterial(ItemStack item);
}
