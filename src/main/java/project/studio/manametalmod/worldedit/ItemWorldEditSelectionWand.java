package project.studio.manametalmod.worldedit;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** Clicking a block sets the selection's corners; the selection lives on the client. */
public class ItemWorldEditSelectionWand extends Item {

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side,
            float hitX, float hitY, float hitZ) {
        // Only the client side (isRemote) records the corner; the server does nothing.
        if (world.field_72995_K) {
            WorldEditSelection.select(player, x, y, z);
        }
        // Returning true on both sides marks the click as used, so no other use of the click
        // follows.
        return true;
    }
}
