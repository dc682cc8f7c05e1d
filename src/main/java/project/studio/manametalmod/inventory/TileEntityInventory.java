/*
 * Stores a tile's stacks in an InventoryBasic and passes inventory calls through to it, adding a
 * change mark after a partial take or a set. Saving writes the stacks through NBTHelp. Loading
 * first clears each slot and then reads the stacks back. Subclasses choose the name and the fixed
 * slot count.
 */
package project.studio.manametalmod.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

import project.studio.manametalmod.core.NBTHelp;

/** A tile entity's slots, saved as Items with each stack's Slot; a change to a slot marks the tile changed. */
public abstract class TileEntityInventory extends TileEntity implements IInventory {
    private final InventoryBasic items;

    /**
     * The slot count is fixed here for the tile's whole lifetime.
     */
    protected TileEntityInventory(String name, int size) {
        this.items = new InventoryBasic(name, false, size);
    }

    @Override
    public int func_70302_i_() {
        return items.func_70302_i_();
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return items.func_70301_a(slot);
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack taken = items.func_70298_a(slot, amount);
        func_70296_d();
        return taken;
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        // Hands the stack back from the InventoryBasic without the change mark that takes and sets
        // add.
        return items.func_70304_b(slot);
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        items.func_70299_a(slot, stack);
        func_70296_d();
    }

    @Override
    public String func_145825_b() {
        return items.func_145825_b();
    }

    @Override
    public boolean func_145818_k_() {
        return items.func_145818_k_();
    }

    @Override
    public int func_70297_j_() {
        return items.func_70297_j_();
    }

    /** Only while the tile is in place and the player within 8 blocks of it. */
    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // The tile must still be the one the world holds at its own position, so a replaced or
        // removed tile fails even for a player standing next to it.
        return field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) == this
                && player.func_70092_e(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D) <= 64.0D;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // Any stack is allowed in any slot.
        return true;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        // Clearing first keeps stacks from before the read out of the loaded state, unless the tag
        // sets them again.
        for (int slot = 0; slot < items.func_70302_i_(); slot++) {
            items.func_70299_a(slot, null);
        }
        NBTHelp.readItems(items, tag);
    }

    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        NBTHelp.writeItems(items, tag);
    }
}
