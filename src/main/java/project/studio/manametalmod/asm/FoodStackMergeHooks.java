/*
 * Static hooks that let matching food stacks with rot timers merge during container clicks, drag
 * distribution, collection and shift-moves, all gated on IniConfigReader.FoodRotStackMerge.
 * shouldHandleSlotClick decides whether a click is taken over, and handleSlotClick must only run
 * after it returned true, since it repeats none of those null or range checks. Each merge that
 * changes sizes passes both sides' counts to MMM.getFoodMergeRoot and writes the result as
 * foodTime, plus the current world time as foodTimeWorld, into the foodData tag.
 */
package project.studio.manametalmod.asm;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.event.EventFoodRot;

public final class FoodStackMergeHooks {

	private FoodStackMergeHooks() {
	}

	/**
	 * Only a plain click (modifier 0) with the left or right button is taken, on an in-range slot
	 * the player may take from, whose stack MMM.isFoodEqual matches with the cursor. If the slot
	 * accepts the cursor item there must be room to put down: with a slot limit of 64 and a max
	 * stack of 16, a slot holding 10 gives 10 < 16, so true. Otherwise the cursor needs room to
	 * pick up.
	 */
	public static boolean shouldHandleSlotClick(Container container, int slot, int mouseButton, int modifier,
			EntityPlayer player) {
		if (!IniConfigReader.FoodRotStackMerge || container == null || player == null || modifier != 0
				|| mouseButton != 0 && mouseButton != 1) {
			return false;
		}

		if (slot < 0 || slot >= container.field_75151_b.size()) {
			return false;
		}

		Slot clickedSlot = (Slot) container.field_75151_b.get(slot);
		ItemStack cursor = player.field_71071_by.func_70445_o();
		ItemStack slotItem = clickedSlot == null ? null : clickedSlot.func_75211_c();

		if (clickedSlot == null || cursor == null || slotItem == null) {
			return false;
		}

		if (!clickedSlot.func_82869_a(player)) {
			return false;
		}

		if (!MMM.isFoodEqual(cursor, slotItem)) {
			return false;
		}

		if (clickedSlot.func_75214_a(cursor)) {
			int maxSize = Math.min(clickedSlot.func_75219_a(), slotItem.func_77976_d());
			return slotItem.field_77994_a < maxSize;
		}

		return cursor.field_77994_a < cursor.func_77976_d();
	}

	public static ItemStack handleSlotClick(Container container, int slot, int mouseButton, int modifier,
			EntityPlayer player) {
		Slot clickedSlot = (Slot) container.field_75151_b.get(slot);
		ItemStack cursor = player.field_71071_by.func_70445_o();
		ItemStack slotItem = clickedSlot.func_75211_c();
		// Taken before any change and returned on every path, with foodTime and foodTimeWorld
		// stripped when MMM.isFoodRoot holds.
		ItemStack vanillaTransactionSlot = createTransactionSnapshot(slotItem);

		if (clickedSlot.func_75214_a(cursor)) {
			int maxSize = Math.min(clickedSlot.func_75219_a(), slotItem.func_77976_d());
			// A left click offers the whole cursor stack, a right click a single item.
			int requestedSize = mouseButton == 0 ? cursor.field_77994_a : 1;
			mergeLimited(cursor, slotItem, maxSize, requestedSize);
			if (cursor.field_77994_a <= 0) {
				player.field_71071_by.func_70437_b((ItemStack) null);
			}
		} else {
			int requestedSize = mouseButton == 0 ? slotItem.field_77994_a : 1;
			int allowedSize = Math.min(requestedSize,
					Math.min(slotItem.field_77994_a, cursor.func_77976_d() - cursor.field_77994_a));
			if (allowedSize > 0) {
				ItemStack removed = clickedSlot.func_75209_a(allowedSize);
				if (removed == null) {
					return vanillaTransactionSlot;
				}

				// If the merge into the cursor fails, the removed items go back into the slot, as
				// the whole stack or added onto what is left.
				if (!MMM.mergeItemStack(removed, cursor, cursor.func_77976_d())) {
					ItemStack current = clickedSlot.func_75211_c();
					if (current == null) {
						clickedSlot.func_75215_d(removed);
					} else {
						current.field_77994_a += removed.field_77994_a;
						clickedSlot.func_75218_e();
					}
					return vanillaTransactionSlot;
				}

				if (clickedSlot.func_75211_c() != null && clickedSlot.func_75211_c().field_77994_a <= 0) {
					clickedSlot.func_75215_d((ItemStack) null);
				}

				clickedSlot.func_82870_a(player, cursor);
			}
		}

		clickedSlot.func_75218_e();
		return vanillaTransactionSlot;
	}

	private static ItemStack createTransactionSnapshot(ItemStack stack) {
		ItemStack snapshot = stack.func_77946_l();
		if (MMM.isFoodRoot(snapshot)) {
			NBTTagCompound foodData = snapshot.func_77978_p().func_74775_l("foodData");
			foodData.func_82580_o("foodTime");
			foodData.func_82580_o("foodTimeWorld");
		}
		return snapshot;
	}

	public static boolean shouldHandleMerge(ItemStack source) {
		return IniConfigReader.FoodRotStackMerge && source != null && source.field_77994_a > 0
				&& MMM.canFoodRot(source);
	}

	public static boolean canMergeFood(ItemStack source, ItemStack target) {
		return IniConfigReader.FoodRotStackMerge && MMM.isFoodEqual(source, target);
	}

	/**
	 * With applyDrag the incoming size counts as zero, so only the target's size is checked.
	 * Otherwise a target of 10 plus 7 incoming against a max of 16 gives 17 and fails. The limit
	 * is the incoming stack's max size, not the slot's.
	 */
	public static boolean canAddFoodToSlot(Slot slot, ItemStack stack, boolean applyDrag) {
		if (slot == null || stack == null || !slot.func_75216_d()) {
			return false;
		}

		ItemStack target = slot.func_75211_c();
		if (!canMergeFood(stack, target)) {
			return false;
		}

		int incoming = applyDrag ? 0 : stack.field_77994_a;
		return target.field_77994_a + incoming <= stack.func_77976_d();
	}

	/**
	 * distributed already holds the slot's new total, so a target of 3 and distributed of 5 means
	 * 2 added. The result is a copy of the target resized to 5 with a merged timer. distributed
	 * comes back unchanged when nothing was added or the stacks don't merge.
	 */
	public static ItemStack prepareDragStack(ItemStack distributed, ItemStack target) {
		if (distributed == null || target == null || !canMergeFood(distributed, target)) {
			return distributed;
		}

		int previousSize = target.field_77994_a;
		int addedSize = distributed.field_77994_a - previousSize;
		if (addedSize <= 0) {
			return distributed;
		}

		ItemStack merged = target.func_77946_l();
		merged.field_77994_a = distributed.field_77994_a;
		int mergedTime = MMM.getFoodMergeRoot(distributed, addedSize, target, previousSize);
		if (!merged.func_77942_o()) {
			merged.func_77982_d(new NBTTagCompound());
		}
		// Tag type 10 is a compound; a target without foodData takes a copy of the distributed
		// stack's.
		if (!merged.func_77978_p().func_150297_b("foodData", 10)) {
			merged.func_77978_p().func_74782_a("foodData",
					(NBTTagCompound) distributed.func_77978_p().func_74775_l("foodData").func_74737_b());
		}
		NBTTagCompound foodData = merged.func_77978_p().func_74775_l("foodData");
		foodData.func_74768_a("foodTime", mergedTime);
		foodData.func_74772_a("foodTimeWorld", EventFoodRot.getWorldTime());
		return merged;
	}

	/**
	 * collected already includes moved, so 8 collected after 3 moved means 5 were there before.
	 * The tag is updated in place, and nothing changes when either count is zero or less.
	 */
	public static void mergeCollectedFood(ItemStack collected, ItemStack moved) {
		if (collected == null || moved == null || !canMergeFood(collected, moved)) {
			return;
		}

		int addedSize = moved.field_77994_a;
		int previousSize = collected.field_77994_a - addedSize;
		if (addedSize <= 0 || previousSize <= 0) {
			return;
		}

		int mergedTime = MMM.getFoodMergeRoot(moved, addedSize, collected, previousSize);
		if (!collected.func_77942_o()) {
			collected.func_77982_d(new NBTTagCompound());
		}
		if (!collected.func_77978_p().func_150297_b("foodData", 10)) {
			collected.func_77978_p().func_74782_a("foodData",
					(NBTTagCompound) moved.func_77978_p().func_74775_l("foodData").func_74737_b());
		}
		NBTTagCompound foodData = collected.func_77978_p().func_74775_l("foodData");
		foodData.func_74768_a("foodTime", mergedTime);
		foodData.func_74772_a("foodTimeWorld", EventFoodRot.getWorldTime());
	}

	/**
	 * Slots in [start, end) are walked from end - 1 downward when backward. The first pass tops up
	 * existing stacks that are equal or food-mergeable, and the second fills empty slots that
	 * accept the item. Returns true when any items moved.
	 */
	public static boolean mergeItemStack(Container container, ItemStack stack, int start, int end, boolean backward) {
		if (container == null || stack == null || start < 0 || end > container.field_75151_b.size() || start >= end) {
			return false;
		}

		boolean changed = false;
		int index = backward ? end - 1 : start;

		while (stack.field_77994_a > 0 && isInside(index, start, end, backward)) {
			Slot slot = (Slot) container.field_75151_b.get(index);
			ItemStack target = slot.func_75211_c();
			if (target != null && slot.func_75214_a(stack)
					&& (MMM.isItemStackEqual(stack, target) || canMergeFood(stack, target))) {
				int maxSize = Math.min(slot.func_75219_a(), target.func_77976_d());
				if (MMM.mergeItemStack(stack, target, maxSize)) {
					slot.func_75218_e();
					changed = true;
				}
			}
			index += backward ? -1 : 1;
		}

		index = backward ? end - 1 : start;
		while (stack.field_77994_a > 0 && isInside(index, start, end, backward)) {
			Slot slot = (Slot) container.field_75151_b.get(index);
			if (slot.func_75211_c() == null && slot.func_75214_a(stack)) {
				// 20 items with a max stack of 16 put 16 in the first empty slot and 4 in the
				// next.
				int moveSize = Math.min(stack.field_77994_a, Math.min(slot.func_75219_a(), stack.func_77976_d()));
				if (moveSize > 0) {
					ItemStack moved = stack.func_77946_l();
					moved.field_77994_a = moveSize;
					slot.func_75215_d(moved);
					stack.field_77994_a -= moveSize;
					changed = true;
				}
			}
			index += backward ? -1 : 1;
		}

		return changed;
	}

	private static boolean mergeLimited(ItemStack source, ItemStack target, int maxSize, int requestedSize) {
		if (source == null || target == null || requestedSize <= 0) {
			return false;
		}

		int moveSize = Math.min(source.field_77994_a, requestedSize);
		ItemStack moved = source.func_77946_l();
		moved.field_77994_a = moveSize;
		if (!MMM.mergeItemStack(moved, target, maxSize)) {
			return false;
		}

		// The copy's size after the merge is what did not fit, so moving 3 with 1 left over takes
		// 2 from source.
		source.field_77994_a -= moveSize - moved.field_77994_a;
		return true;
	}

	private static boolean isInside(int index, int start, int end, boolean backward) {
		return backward ? index >= start : index < end;
	}
}
