package project.studio.manametalmod.items;

import net.minecraft.item.Item;

import project.studio.manametalmod.api.IWeaponScroll;

/** A weapon scroll item; its values are the scroll's get_data. */
public abstract class ItemWeaponScroll extends Item implements IWeaponScroll {
}
