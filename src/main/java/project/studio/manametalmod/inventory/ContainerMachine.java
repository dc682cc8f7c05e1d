/*
 * Lays out a machine's slots in rows of nine above the player's inventory, and lets the machine
 * decide whether the view stays open.
 */
package project.studio.manametalmod.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;

/** A plain view of a machine: every slot of its inventory, then the player's 27 main slots and 9 hotbar slots. */
public class ContainerMachine extends ContainerMergeItems {
    private final IInventory machine;

    public ContainerMachine(InventoryPlayer playerInv, IInventory machine) {
        super(machine);
        this.machine = machine;
        // Slot n sits at column n % 9 and row n / 9, 18 pixels apart, so slot 10 is at 26, 36.
        for (int slot = 0; slot < tileentitySize; slot++) {
            this.func_75146_a(new Slot(machine, slot, 8 + slot % 9 * 18, 18 + slot / 9 * 18));
        }
        // (size + 8) / 9 rounds the row count up, so 10 machine slots take 2 rows and top is 68.
        // Player indices 9 to 35 fill the three rows, and the hotbar sits 58 below top.
        int top = 32 + (tileentitySize + 8) / 9 * 18;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                this.func_75146_a(new Slot(playerInv, j + i * 9 + 9, 8 + j * 18, top + i * 18));
            }
        }
        for (int i = 0; i < 9; i++) {
            this.func_75146_a(new Slot(playerInv, i, 8 + i * 18, top + 58));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return machine.func_70300_a(player);
    }
}
