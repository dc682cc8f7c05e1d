package project.studio.manametalmod.fashion;

import net.minecraft.item.ItemArmor;

import project.studio.manametalmod.MMM;

/** A fashion armour piece of FashionCore's fashion material, which protects nothing. */
public class ItemToolArmorFashion extends ItemArmor {

    public ItemToolArmorFashion(String name, int armorType, int renderIndex) {
        // ItemArmor takes the render index before the armour type, the reverse of this
        // constructor's order.
        super(FashionCore.FashionsArmor, renderIndex, armorType);
        func_77655_b(name);
        func_111206_d(MMM.getIconTextureName(name));
    }
}
