// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class Slot {
    private final int slotIndex;
    public final IInventory field_75224_c;

    /**
     * x and y are dropped; the game keeps them as screen position.
     */
    public Slot(IInventory inventory, int index, int x, int y) {
        this.field_75224_c = inventory;
        this.slotIndex = index;
    }

    public ItemStack func_75211_c() { return field_75224_c.func_70301_a(slotIndex); }

    public boolean func_75216_d() { return func_75211_c() != null; }

    public void func_75215_d(ItemStack stack) {
        field_75224_c.func_70299_a(slotIndex, stack);
        func_75218_e();
    }

    public void func_75218_e() { field_75224_c.func_70296_d(); }

    public int func_75219_a() { return field_75224_c.func_70297_j_(); }

    public ItemStack func_75209_a(int amount) { return field_75224_c.func_70298_a(slotIndex, amount); }

    public boolean func_75214_a(ItemStack stack) { return true; }

    public boolean func_75217_a(IInventory inventory, int index) { return inventory == field_75224_c && index == slotIndex; }

    /** Items moved out of the stack (now) that was the other; a crafting result's slot counts them, a plain slot nothing. */
    public void func_75220_a(ItemStack now, ItemStack before) {}

    public boolean func_82869_a(EntityPlayer player) { return true; }

    /** The player took the stack out of this slot. */
    public void func_82870_a(EntityPlayer player, ItemStack stack) { func_75218_e(); }
}
