package project.studio.manametalmod.api;

import net.minecraft.item.ItemStack;

/** A food of the mod, which can rot. */
public interface IFood {
    /** Whether this food rots. */
    boolean canRoot(ItemStack food);

    /** How far the food may rot before it is rotten. */
    int maxRoot(ItemStack food);

    /** What the food turns into when it is rotten. */
    ItemStack getRootItem(ItemStack food);
}
