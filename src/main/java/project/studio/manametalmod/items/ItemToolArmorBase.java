package project.studio.manametalmod.items;

import net.minecraft.item.ItemArmor;

import project.studio.manametalmod.MMM;

/** A piece of the mod's armour, with the level a player needs to wear it. */
public class ItemToolArmorBase extends ItemArmor {
    public final int needLV;

    public ItemToolArmorBase(String name, ItemArmor.ArmorMaterial material, int armorType, int needLV) {
        // The render index passed is always 0; armorType alone picks the slot.
        super(material, 0, armorType);
        this.needLV = needLV;
        func_77655_b(name);
        func_111206_d(MMM.getIconTextureName(name));
    }
}
