package project.studio.manametalmod.api;

import net.minecraft.item.ItemStack;

/** A scroll that the weapon scroll table rolls onto a weapon. */
public interface IWeaponScroll {
    /**
     * The scroll's values at the damage: [0] the chance of success in percent, [1] the
     * strengthening stones it costs, [4] its money value per weapon level.
     */
    int[] get_data(ItemStack item, int damage);

    /** Multiplies the money value. */
    int valueModifier(ItemStack item, int damage);
}
