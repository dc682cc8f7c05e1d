// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * A food: a right-click starts eating it, which takes 32 ticks. The stand-in keeps no hunger, so
 * what a food restores is not kept and a player may always start eating.
 */
public class ItemFood extends Item {
    /**
     * Eating takes no item here; the game's ItemFood uses one up.
     */
    public ItemFood(int healAmount, boolean wolfsFavorite) {
    }

    /** Edible with a full hunger bar too, which every food is here. */
    public ItemFood func_77848_i() { return this; }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        player.func_71008_a(stack, func_77626_a(stack));
        return stack;
    }

    public int func_77626_a(ItemStack stack) { return 32; }

    public EnumAction func_77661_b(ItemStack stack) { return EnumAction.eat; }
}
