/*
 * Sets up the pot's screen with 25 pot slots at container indices 0 to 24, then 27 main player
 * slots and 9 hotbar slots at 25 to 60. Slot 0 accepts only the shared bowl list, slots 1 to 4 use
 * the food slot type, slot 5 refuses every insertion, slot 6 takes only the flavour item, and the
 * rest take anything. Shift-click comes from the merge base class. The merge override here first
 * gives stacks the merge hooks claim to those hooks, then scans the range itself.
 */
package project.studio.manametalmod.inventory;

import invtweaks.api.container.InventoryContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.asm.FoodStackMergeHooks;
import project.studio.manametalmod.produce.cuisine.CuisineCore;
import project.studio.manametalmod.produce.cuisine.TileEntityPot;
import project.studio.manametalmod.zombiedoomsday.ZombiedoomsdayCore;

@InventoryContainer
public class ContainerMagicPot extends ContainerMergeItems {
	public TileEntityPot te;

	/**
	 * Shared list of stacks the bowl slot accepts, compared through MMM.isItemStackEqualNoNBT;
	 * nine entries are added below.
	 */
	public final static List<ItemStack> BowsList = new ArrayList<ItemStack>(16);
	static {
		BowsList.add(MMM.item(ManaMetalMod.bigbowl));// 巨碗
		BowsList.add(MMM.item(ManaMetalMod.goldBowl));// 金碗
		BowsList.add(MMM.item(ManaMetalMod.silverBowl));// 银碗
		BowsList.add(MMM.item(Items.field_151054_z));// 碗
		// 瓶装饮料的部分元数据
		BowsList.add(new ItemStack(ZombiedoomsdayCore.water_0, 1, 0));
		BowsList.add(new ItemStack(ZombiedoomsdayCore.water_0, 1, 3));
		BowsList.add(new ItemStack(ZombiedoomsdayCore.water_0, 1, 15));
		BowsList.add(new ItemStack(ZombiedoomsdayCore.water_0, 1, 11));
		BowsList.add(new ItemStack(ZombiedoomsdayCore.water_0, 1, 12));
	}

	/**
	 * Linear scan of the bowl list; a null stack, or one matching no entry, gives false.
	 */
	public static final boolean isBowl(ItemStack item) {
		if (item != null) {
			int maxcount = BowsList.size();
			for (int s = 0; s < maxcount; s++) {
				if (MMM.isItemStackEqualNoNBT(item, BowsList.get(s))) {
					return true;
				}
			}
		}
		return false;
	}

	public ContainerMagicPot(InventoryPlayer playerInv, TileEntityPot te) {
		super(te);
		this.te = te;

		// 碗
		this.func_75146_a(new Slot(te, 0, 14, 51) {
			@Override
			public boolean func_75214_a(ItemStack item) {
				return ContainerMagicPot.isBowl(item);
			}
		});

		// 原料
		this.func_75146_a(new SlotFood(te, 1, 14, 23));
		this.func_75146_a(new SlotFood(te, 2, 35, 23));
		this.func_75146_a(new SlotFood(te, 3, 56, 23));
		this.func_75146_a(new SlotFood(te, 4, 77, 23));
		// 料理
		this.func_75146_a(new Slot(te, 5, 77, 51) {
			@Override
			public boolean func_75214_a(ItemStack item) {
				return false;
			}
		});
		// 风味素
		this.func_75146_a(new Slot(te, 6, 35, 51) {
			@Override
			public boolean func_75214_a(ItemStack item) {
				return item != null && item.func_77973_b() == CuisineCore.FoodTastes;
			}
		});
		// Two rows of nine pot slots, pot indices 7 to 15 then 16 to 24. Because slots are added
		// in order, container index equals pot index up to 24.
		for (int s = 0; s < 9; s++) {
			this.func_75146_a(new Slot(te, 7 + s, 8 + 18 * s, 85));
		}
		for (int s = 0; s < 9; s++) {
			this.func_75146_a(new Slot(te, 16 + s, 8 + 18 * s, 103));
		}
		int i;
		int j;
		// Main player inventory uses player indices 9 to 35 and becomes container indices 25 to
		// 51; e.g. i=1, j=2 gives player index 20 at x=44, y=153.
		for (i = 0; i < 3; ++i) {
			for (j = 0; j < 9; ++j) {
				this.func_75146_a(new Slot(playerInv, j + i * 9 + 9, 8 + j * 18, 135 + i * 18));
			}
		}

		// The hotbar, player indices 0 to 8, lands at container indices 52 to 60.
		for (i = 0; i < 9; ++i) {
			this.func_75146_a(new Slot(playerInv, i, 8 + i * 18, 189));
		}
	}

	/**
	 * Whether the player may keep the screen open is left entirely to the pot tile.
	 */
	public boolean func_75145_c(EntityPlayer playerIn) {
		return te.func_70300_a(playerIn);
	}

	/**
	 * 覆写合并物品到合适的位置
	 * @param target 物品
	 * @param startIndex 起始位置
	 * @param maxIndex 结束位置（不包括）
	 * @param pass true为倒序合并，false为正序合并
	 * @return 有物品被合并返回true
	 */
	@Override
	protected boolean func_75135_a(ItemStack target, int startIndex, int maxIndex, boolean pass) {
		// 启用时交给食物等特殊合并处理
		if (FoodStackMergeHooks.shouldHandleMerge(target)) {
			// Stacks the hook claims skip the scan below, and the hook's result is returned as is.
			return FoodStackMergeHooks.mergeItemStack(this, target, startIndex, maxIndex, pass);
		}
		//默认合并逻辑
		boolean merged = false;
		int start = startIndex;
		// With pass true the scan runs from maxIndex-1 down to startIndex, otherwise upward.
		if (pass) {
			start = maxIndex - 1;
		}
		Slot slot;
		ItemStack itemstack1;
		if (target.func_77985_e()) {// 可堆叠物品
			while (target.field_77994_a > 0 && (!pass && start < maxIndex || pass && start >= startIndex)) {// 遍历整格子
				// 按槽位顺序逐格扫描
				slot = (Slot) this.field_75151_b.get(start);

				// Slots that reject the item are skipped even when they already hold the same
				// item.
				if (slot.func_75214_a(target)) {// 检测物品格是否允许放置
					itemstack1 = slot.func_75211_c();// 当前格物品堆叠
					if (itemstack1 != null
							&& itemstack1.func_77973_b() == target.func_77973_b()
							// 无子类型或元数据匹配
							&& (!target.func_77981_g() || target.func_77960_j() == itemstack1.func_77960_j())
							// 检测nbt相等
							&& ItemStack.func_77970_a(target, itemstack1)) {
						// 计算合并后的总数量
						int stackSize = itemstack1.field_77994_a + target.field_77994_a;
						// Fits completely: e.g. 10 onto 40 with a cap of 64 makes 50 and empties
						// target.
						if (stackSize <= target.func_77976_d()) {// 合并后数量不超过物品最大堆叠数
							// 调整物品数量
							target.field_77994_a = 0;
							itemstack1.field_77994_a = stackSize;
							// 更新格子数据
							slot.func_75218_e();
							merged = true;
						} else if (itemstack1.field_77994_a < target.func_77976_d()) {// 目标格未满，部分合并
							target.field_77994_a -= target.func_77976_d()
									- itemstack1.field_77994_a;
							itemstack1.field_77994_a = target.func_77976_d();
							slot.func_75218_e();
							merged = true;
						}
					}
				}
				if (pass) {
					start--;
				} else {
					start++;
				}
			} // 遍历整格子
		}
		// Leftovers, including non-stackable items, go whole into the first empty acceptable slot,
		// scanning in the same direction again. Only one slot is filled.
		if (target.field_77994_a > 0) {// 放入空格子
			if (pass) {
				start = maxIndex - 1;
			} else {
				start = startIndex;
			}
			while (!pass && start < maxIndex || pass && start >= startIndex) {
				slot = (Slot) this.field_75151_b.get(start);
				if (slot.func_75214_a(target)) {

					itemstack1 = slot.func_75211_c();
					// 检测空格子
					if (itemstack1 == null) {
						// 将副本放置于指定格子
						slot.func_75215_d(target.func_77946_l());
						slot.func_75218_e();
						target.field_77994_a = 0;
						merged = true;
						break;
					}
				}
				if (pass) {
					start--;
				} else {
					start++;
				}
			}
		}
		return merged;
	}
}
