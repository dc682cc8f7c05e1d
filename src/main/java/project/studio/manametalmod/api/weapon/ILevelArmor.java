package project.studio.manametalmod.api.weapon;

import net.minecraft.item.ItemStack;

/** A piece of the mod's armour that needs a level. */
public interface ILevelArmor {
    /**
     * The level needed to wear this stack.
     */
    int getNeedLV(ItemStack item);
}
