// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/** 36 main slots, then the 4 armour slots (saved as slots 100-103). */
public class InventoryPlayer implements IInventory {
    public ItemStack[] field_70462_a = new ItemStack[36];
    public ItemStack[] field_70460_b = new ItemStack[4];
    public int field_70461_c;
    /** The stack the player holds on the mouse pointer in an open container. */
    private ItemStack itemStack;

    public ItemStack func_70448_g() { return field_70462_a[field_70461_c]; }

    /** Moves the stack into the first empty main slot; false when there is none. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack == null || stack.field_77994_a == 0) return false;
        // Unlike the game, which first tops up matching stacks already held, this stub only puts
        // the whole stack into the first empty slot.
        for (int i = 0; i < field_70462_a.length; i++) {
            if (field_70462_a[i] == null) {
                field_70462_a[i] = stack.func_77946_l();
                stack.field_77994_a = 0;
                return true;
            }
        }
        return false;
    }

    public ItemStack func_70445_o() { return itemStack; }

    public void func_70437_b(ItemStack stack) { this.itemStack = stack; }

    public NBTTagList func_70442_a(NBTTagList list) {
        for (int i = 0; i < field_70462_a.length; i++) writeSlot(list, i, field_70462_a[i]);
        for (int i = 0; i < field_70460_b.length; i++) writeSlot(list, i + 100, field_70460_b[i]);
        return list;
    }

    private static void writeSlot(NBTTagList list, int slot, ItemStack stack) {
        if (stack != null) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74774_a("Slot", (byte) slot);
            list.func_74742_a(stack.func_77955_b(tag));
        }
    }

    public void func_70443_b(NBTTagList list) {
        field_70462_a = new ItemStack[36];
        field_70460_b = new ItemStack[4];
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            int slot = tag.func_74771_c("Slot") & 255;
            ItemStack stack = ItemStack.func_77949_a(tag);
            if (stack == null) continue;
            if (slot < field_70462_a.length) field_70462_a[slot] = stack;
            else if (slot >= 100 && slot < 100 + field_70460_b.length) field_70460_b[slot - 100] = stack;
        }
    }

    private ItemStack[] arrayFor(int slot) { return slot < field_70462_a.length ? field_70462_a : field_70460_b; }
    private int indexFor(int slot) { return slot < field_70462_a.length ? slot : slot - field_70462_a.length; }

    public int func_70302_i_() { return field_70462_a.length + field_70460_b.length; }

    public ItemStack func_70301_a(int slot) {
        // A slot out of range gives null here, where the game's lookup indexes past its arrays and
        // throws.
        return slot >= 0 && slot < func_70302_i_() ? arrayFor(slot)[indexFor(slot)] : null;
    }

    public ItemStack func_70298_a(int slot, int amount) {
        return InventoryBasic.decrStackSize(arrayFor(slot), indexFor(slot), amount);
    }

    public ItemStack func_70304_b(int slot) {
        ItemStack stack = func_70301_a(slot);
        if (stack != null) arrayFor(slot)[indexFor(slot)] = null;
        return stack;
    }

    public void func_70299_a(int slot, ItemStack stack) { arrayFor(slot)[indexFor(slot)] = stack; }
    public String func_145825_b() { return "container.inventory"; }
    public boolean func_145818_k_() { return false; }
    public int func_70297_j_() { return 64; }
    public void func_70296_d() {}
    /**
     * Any player may use it here; the game refuses a dead player or one more than eight blocks
     * away.
     */
    public boolean func_70300_a(EntityPlayer player) { return true; }
    public void func_70295_k_() {}
    public void func_70305_f() {}
    public boolean func_94041_b(int slot, ItemStack stack) { return true; }
}
