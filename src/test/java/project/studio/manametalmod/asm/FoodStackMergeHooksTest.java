/*
 * Checks MMM.isFoodEqual, MMM.mergeItemStack and the FoodStackMergeHooks checks on RottingFood
 * stacks, which RottingFood.describe writes as "count@time". Food matches regardless of its rot
 * time, and a merge sets the result's time to the count-weighted average.
 */
package project.studio.manametalmod.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.MMM;

/** The rules of merging rotting food, which the patched containers and the mod's own containers use. */
public class FoodStackMergeHooksTest {
    /**
     * Tests flip static IniConfigReader flags, so the shipped values are read again after each
     * test.
     */
    @After
    public void shippedConfig() {
        IniConfigReader.init();
    }

    @Test
    public void foodIsTheSameWhateverItHasRotted() {
        // Bread with no rot data still matches rotted bread.
        ItemStack fresh = new ItemStack(RottingFood.BREAD, 3);
        assertTrue(MMM.isFoodEqual(RottingFood.stack(10, 100), RottingFood.stack(5, 400)));
        assertTrue(MMM.isFoodEqual(fresh, RottingFood.stack(5, 400)));

        ItemStack otherDamage = new ItemStack(RottingFood.BREAD, 1, 1);
        ItemStack owned = RottingFood.stack(5, 400);
        owned.func_77978_p().func_74778_a("Owner", "Cook");
        ItemStack notFood = new ItemStack(new Item(), 1);
        assertFalse(MMM.isFoodEqual(fresh, otherDamage));
        assertFalse(MMM.isFoodEqual(RottingFood.stack(10, 100), owned));
        // An item that is not food matches nothing, not even itself.
        assertFalse(MMM.isFoodEqual(notFood, notFood));

        IniConfigReader.FoodRotStackMerge = false;
        assertFalse(FoodStackMergeHooks.canMergeFood(RottingFood.stack(10, 100), RottingFood.stack(5, 400)));
    }

    @Test
    public void mergedFoodWeighsTheRotTimesByCountUpToTheLimit() {
        ItemStack source = RottingFood.stack(30, 400);
        ItemStack target = RottingFood.stack(10, 100);
        // Only 22 of the 30 fit under the limit of 32; 22 × 400 + 10 × 100 = 9800, and 9800 / 32 =
        // 306.25, stored as 306.
        assertTrue(MMM.mergeItemStack(source, target, 32));
        // 22 at 400 and 10 at 100
        assertEquals("32@306", RottingFood.describe(target));
        assertEquals(8, source.field_77994_a);
        // The target is full, so a second merge returns false and takes nothing.
        assertFalse(MMM.mergeItemStack(source, target, 32));
        assertEquals(8, source.field_77994_a);

        InventoryBasic box = new InventoryBasic("Box", false, 1);
        Slot slot = new Slot(box, 0, 0, 0);
        box.func_70299_a(0, RottingFood.stack(60, 100));
        // a drag does not count the incoming stack; a plain check does
        assertTrue(FoodStackMergeHooks.canAddFoodToSlot(slot, RottingFood.stack(10, 400), true));
        // Counted, 60 + 10 = 70 is too many for the slot, so the plain check refuses.
        assertFalse(FoodStackMergeHooks.canAddFoodToSlot(slot, RottingFood.stack(10, 400), false));
    }
}
