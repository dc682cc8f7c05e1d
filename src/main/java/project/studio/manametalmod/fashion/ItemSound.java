/*
 * Plays the item's stored sound at the player when the item is used, and hands the stack back
 * unchanged, so the item is never used up.
 */
package project.studio.manametalmod.fashion;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.items.ItemBase;

/** A fashion item that plays its sound at the player when right-clicked. */
public class ItemSound extends ItemBase {
    public final String sound;

    public ItemSound(String name, String sound) {
        super(name);
        this.sound = sound;
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // The sound starts only when field_72995_K is false, with both float arguments at 1.0.
        if (!world.field_72995_K) {
            world.func_72956_a(player, sound, 1.0F, 1.0F);
        }
        return stack;
    }
}
