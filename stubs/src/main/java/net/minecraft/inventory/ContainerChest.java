// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

/** What a player's chest view opens: the chest's slots, then the player's 36 main slots. */
public class ContainerChest extends Container {
    private final IInventory lowerChestInventory;

    public ContainerChest(IInventory playerInventory, IInventory chestInventory) {
        this.lowerChestInventory = chestInventory;
        chestInventory.func_70295_k_();
        for (int i = 0; i < chestInventory.func_70302_i_(); i++) func_75146_a(new Slot(chestInventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        // Slots 0–35 in order; the game adds 9–35, then hotbar 0–8.
        for (int i = 0; i < 36; i++) func_75146_a(new Slot(playerInventory, i, 8 + i % 9 * 18, 140 + i / 9 * 18));
    }

    public boolean func_75145_c(EntityPlayer player) { return lowerChestInventory.func_70300_a(player); }

    public IInventory func_85151_d() { return lowerChestInventory; }
}
