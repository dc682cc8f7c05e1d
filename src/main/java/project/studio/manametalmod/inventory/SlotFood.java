/*
 * Restricts a slot to items whose class implements IFood.
 */
package project.studio.manametalmod.inventory;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.api.IFood;

/** A slot that takes only the mod's foods. */
public class SlotFood extends Slot {
    public SlotFood(IInventory inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        // An empty stack is refused outright, and so is a stack of any other item.
        return stack != null && stack.func_77973_b() instanceof IFood;
    }
}
