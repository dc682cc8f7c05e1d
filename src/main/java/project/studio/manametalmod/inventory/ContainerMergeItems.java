/*
 * Gives containers a shift-click transfer between the player's 36 storage slots and every other
 * slot, plus a range merge that subclasses can call. Both use one filtered merge. It first tops up
 * matching stacks, then fills empty slots, skipping the source slot and any slot the filter
 * excludes. A player storage slot is one backed by the player inventory at index 0 to 35. Stack
 * matching also lets the food merge hook join stacks whose NBT differs.
 */
package project.studio.manametalmod.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.asm.FoodStackMergeHooks;

public abstract class ContainerMergeItems extends Container {
	/**
	 * Size of the inventory passed to the constructor, read once at construction.
	 */
	public int tileentitySize;

	public ContainerMergeItems(IInventory te) {
		tileentitySize = te.func_70302_i_();
	}

	/**
	 * Shift点击时在玩家背包与其他格子之间转移物品
	 * @param player 玩家
	 * @param slotId 来源格对应容器索引
	 * @return 转移前的物品副本，未转移时返回null
	 */
	@Override
	public ItemStack func_82846_b(EntityPlayer player, int slotId) {
		// A missing player, an out-of-range id, an empty source slot or one the player cannot take
		// from, and an empty stack each return null with nothing moved.
		if (player == null || slotId < 0 || slotId >= this.field_75151_b.size()) {
			return null;
		}
		Slot sourceSlot = (Slot) this.field_75151_b.get(slotId);
		if (sourceSlot == null || !sourceSlot.func_75216_d() || !sourceSlot.func_82869_a(player)) {
			return null;
		}

		ItemStack sourceStack = sourceSlot.func_75211_c();
		if (sourceStack == null || sourceStack.field_77994_a <= 0) {
			return null;
		}

		// This copy is taken before merging so the moved amount can be measured and returned.
		ItemStack originalStack = sourceStack.func_77946_l();
		// A stack from storage goes forward into slots outside the player inventory. A stack from
		// anywhere else, including player slots past index 35, goes backward into storage slots.
		boolean sourceIsPlayerInventory = isPlayerStorageSlot(sourceSlot, player.field_71071_by);
		boolean moved;
		if (sourceIsPlayerInventory) {
			moved = mergeItemStackFiltered(sourceStack, 0, this.field_75151_b.size(), false, player.field_71071_by, false, sourceSlot);
		} else {
			moved = mergeItemStackFiltered(sourceStack, 0, this.field_75151_b.size(), true, player.field_71071_by, true, sourceSlot);
		}

		// A merge that reports success but leaves the count unchanged still counts as no transfer.
		if (!moved || sourceStack.field_77994_a == originalStack.field_77994_a) {
			return null;
		}

		// The slot is told the old and new stacks. Then it is cleared if emptied or flagged as
		// changed, and the take-from-slot callback runs.
		sourceSlot.func_75220_a(sourceStack, originalStack);
		if (sourceStack.field_77994_a <= 0) {
			sourceStack.field_77994_a = 0;
			sourceSlot.func_75215_d((ItemStack) null);
		} else {
			sourceSlot.func_75218_e();
		}
		sourceSlot.func_82870_a(player, sourceStack);
		// The pre-merge copy is returned; null means nothing moved.
		return originalStack;
	}

	/**
	 * 将物品合并到指定范围内的格子（不按库存过滤）
	 * @param sourceItem 要被合并的物品堆
	 * @param minId 起始位置
	 * @param maxId 终止位置（不包括）
	 * @param reverse 是否倒序尝试
	 * @param player 玩家
	 * @param sourceSlot 来源格，不会作为目标
	 * @return 合并成功
	 */
	public boolean mergeItemStackV2(ItemStack sourceItem, int minId, int maxId, boolean reverse, EntityPlayer player, Slot sourceSlot) {
		// Rejects empty stacks and ranges outside the slot list. With no filter inventory, every
		// slot in range except the source is a target.
		if (sourceItem == null || sourceItem.field_77994_a <= 0 || minId < 0 || maxId > this.field_75151_b.size()
				|| minId >= maxId) {
			return false;
		}
		return mergeItemStackFiltered(sourceItem, minId, maxId, reverse, null, true, sourceSlot);
	}

	private boolean mergeItemStackFiltered(ItemStack sourceItem, int minId, int maxId, boolean reverse, IInventory filterInventory, boolean requireSameInventory, Slot sourceSlot) {
		boolean moved = false;
		// A reverse scan starts at the far end, so isInside only has to test the bound ahead.
		int index = reverse ? maxId - 1 : minId;

		// Only stackable items are topped up; non-stackable ones go straight to empty slots.
		if (sourceItem.func_77985_e()) {// 先合并到已有的相同物品
			for (; sourceItem.field_77994_a > 0 && isInside(index, minId, maxId, reverse); index += reverse ? -1 : 1) {
				Slot targetSlot = (Slot) this.field_75151_b.get(index);
				if (isAllowedTarget(targetSlot, sourceSlot, filterInventory, requireSameInventory) && targetSlot.func_75214_a(sourceItem)) {
					ItemStack targetStack = targetSlot.func_75211_c();
					if (canStacksMerge(sourceItem, targetStack)) {
						// 上限取格子上限与双方物品最大堆叠数中的最小值
						int limit = Math.min(targetSlot.func_75219_a(), sourceItem.func_77976_d());
						// E.g. slot limit 64 and both max stacks 16 give 16; MMM.mergeItemStack
						// decides how much actually moves.
						limit = Math.min(limit, targetStack.func_77976_d());
						if (MMM.mergeItemStack(sourceItem, targetStack, limit)) {
							targetSlot.func_75218_e();
							moved = true;
						}
					}
				}
			}
		}

		// 剩余部分放入空格子
		for (index = reverse ? maxId - 1 : minId; sourceItem.field_77994_a > 0 && isInside(index, minId, maxId, reverse); index += reverse ? -1 : 1) {
			Slot targetSlot = (Slot) this.field_75151_b.get(index);
			if (isAllowedTarget(targetSlot, sourceSlot, filterInventory, requireSameInventory)
					&& targetSlot.func_75211_c() == null && targetSlot.func_75214_a(sourceItem)) {
				int limit = Math.min(targetSlot.func_75219_a(), sourceItem.func_77976_d());
				int transfer = Math.min(sourceItem.field_77994_a, limit);
				if (transfer > 0) {
					// The copy keeps item, damage and NBT; only its count is cut to the amount
					// moved.
					ItemStack inserted = sourceItem.func_77946_l();
					inserted.field_77994_a = transfer;
					targetSlot.func_75215_d(inserted);
					sourceItem.field_77994_a -= transfer;
					moved = true;
				}
			}
		}
		return moved;
	}

	/**
	 * A null slot or the source slot is never a target; without a filter every other slot passes.
	 */
	private boolean isAllowedTarget(Slot targetSlot, Slot sourceSlot, IInventory filterInventory, boolean requireSameInventory) {
		if (targetSlot == null || targetSlot == sourceSlot) {
			return false;
		}
		if (filterInventory == null) {
			return true;
		}
		// For the player inventory, requireSameInventory selects storage slots only. Otherwise
		// every slot of that inventory, storage or not, is excluded.
		if (filterInventory instanceof InventoryPlayer) {
			if (requireSameInventory) {
				return isPlayerStorageSlot(targetSlot, (InventoryPlayer) filterInventory);
			}
			return targetSlot.field_75224_c != filterInventory;
		}
		// For any other filter inventory, slots inside it pass when requireSameInventory is true,
		// and slots outside it pass when it is false.
		return (targetSlot.field_75224_c == filterInventory) == requireSameInventory;
	}

	private boolean isPlayerStorageSlot(Slot slot, InventoryPlayer playerInventory) {
		if (slot == null || slot.field_75224_c != playerInventory) {
			return false;
		}
		// Only the first 36 player indices count, or fewer if the inventory is smaller.
		int size = Math.min(36, playerInventory.func_70302_i_());
		for (int inventorySlot = 0; inventorySlot < size; inventorySlot++) {
			if (slot.func_75217_a(playerInventory, inventorySlot)) {
				return true;
			}
		}
		return false;
	}

	private boolean canStacksMerge(ItemStack sourceItem, ItemStack targetItem) {
		// Needs a non-null target with the same item and the same metadata when the item has
		// subtypes. It also needs equal NBT or the food hook's approval.
		return targetItem != null && targetItem.func_77973_b() == sourceItem.func_77973_b()
				&& (!sourceItem.func_77981_g() || sourceItem.func_77960_j() == targetItem.func_77960_j())
				&& (ItemStack.func_77970_a(sourceItem, targetItem)
						|| FoodStackMergeHooks.canMergeFood(sourceItem, targetItem));
	}

	private boolean isInside(int index, int minId, int maxId, boolean reverse) {
		// Only the bound ahead is tested, since the scan starts at the other bound.
		return reverse ? index >= minId : index < maxId;
	}
}
