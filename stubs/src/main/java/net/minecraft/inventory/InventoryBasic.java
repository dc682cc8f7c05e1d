// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class InventoryBasic implements IInventory {
    private final String inventoryTitle;
    private final boolean customName;
    private final ItemStack[] inventoryContents;

    public InventoryBasic(String title, boolean customName, int size) {
        this.inventoryTitle = title;
        this.customName = customName;
        this.inventoryContents = new ItemStack[size];
    }

    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < inventoryContents.length ? inventoryContents[slot] : null;
    }

    public ItemStack func_70298_a(int slot, int amount) {
        return decrStackSize(inventoryContents, slot, amount);
    }

    /** Takes up to amount items from stacks[index], emptying the place once none are left; InventoryPlayer shares it. */
    public static ItemStack decrStackSize(ItemStack[] stacks, int index, int amount) {
        ItemStack stack = stacks[index];
        if (stack == null) return null;
        if (stack.field_77994_a <= amount) {
            stacks[index] = null;
            return stack;
        }
        ItemStack split = stack.func_77979_a(amount);
        if (stack.field_77994_a == 0) stacks[index] = null;
        return split;
    }

    public ItemStack func_70304_b(int slot) {
        ItemStack stack = inventoryContents[slot];
        inventoryContents[slot] = null;
        return stack;
    }

    /**
     * Stores the stack as given, unlike the game, which caps its size at the inventory limit and
     * marks the inventory changed.
     */
    public void func_70299_a(int slot, ItemStack stack) { inventoryContents[slot] = stack; }
    public int func_70302_i_() { return inventoryContents.length; }
    public String func_145825_b() { return inventoryTitle; }
    public boolean func_145818_k_() { return customName; }
    public int func_70297_j_() { return 64; }
    /**
     * Notifies nobody here; the game's version tells each registered listener.
     */
    public void func_70296_d() {}
    public boolean func_70300_a(EntityPlayer player) { return true; }
    public void func_70295_k_() {}
    public void func_70305_f() {}
    public boolean func_94041_b(int slot, ItemStack stack) { return true; }
}
