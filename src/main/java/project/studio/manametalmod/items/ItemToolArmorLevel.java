package project.studio.manametalmod.items;

import net.minecraft.item.ItemArmor;

/** A piece of the mod's armour that carries several materials; the first is its own. */
public class ItemToolArmorLevel extends ItemToolArmorBase {
    public final ItemArmor.ArmorMaterial[] materials;

    public ItemToolArmorLevel(String name, ItemArmor.ArmorMaterial[] materials, int armorType, int needLV) {
        // Needs a non-empty array; an empty or null one throws before the item exists.
        super(name, materials[0], armorType, needLV);
        this.materials = materials;
    }
}
