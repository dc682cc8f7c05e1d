/*
 * Lights fake fire when the item is used on a block. The clicked position is moved one step out
 * through the clicked face, and FashionCore.BlockFireFakes is set there only if the world check on
 * that spot passes.
 */
package project.studio.manametalmod.fashion;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Facing;
import net.minecraft.world.World;

import project.studio.manametalmod.items.ItemBase;

/** A flint and steel that lights fake fire (FashionCore.BlockFireFakes) in front of the face clicked. */
public class ItemFlintAndSteelFake extends ItemBase {

    public ItemFlintAndSteelFake() {
        super("ItemFlintAndSteelFake");
    }

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        // The three per-side tables, indexed by side, shift the target so the fire goes beside the
        // clicked block rather than into it.
        x += Facing.field_71586_b[side];
        y += Facing.field_71587_c[side];
        z += Facing.field_71585_d[side];
        if (!world.func_147437_c(x, y, z)) {
            return false;
        }
        // Metadata 0 is used, and true tells the caller the use took effect.
        world.func_147465_d(x, y, z, FashionCore.BlockFireFakes, 0, 3);
        return true;
    }
}
