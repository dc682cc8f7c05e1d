package project.studio.manametalmod.dark_magic;

import net.minecraft.item.ItemStack;

/** A recipe of the dark main: what one run makes. */
public class DarkItemRecipe {
    /**
     * Kept as given, not copied.
     */
    public final ItemStack out;

    public DarkItemRecipe(ItemStack out) {
        this.out = out;
    }
}
