package project.studio.manametalmod.core;

import net.minecraft.item.ItemStack;

/** A stack given as a reward, e.g. in a gift pack. */
public class RewardItemStack {
    /**
     * Kept as given, not copied.
     */
    public final ItemStack item;

    public RewardItemStack(ItemStack item) {
        this.item = item;
    }
}
