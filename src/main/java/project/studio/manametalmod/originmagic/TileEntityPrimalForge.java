/*
 * Turns recyclable items in 45 input slots into pure crystals in 9 output slots, paying energy for
 * each batch. On the server, func_145845_h counts ticks. Every PROCESS_INTERVAL (200) ticks it
 * checks the energy and the input, then calls recycleItems. recycleItems sums the points from
 * getRecyclePoint, divides them by 30, and places the crystals through canAddOutput and addOutput
 * before clearing the consumed input slots. Energy is removed only after that succeeds. The whole
 * inventory and processTime are saved in NBT, while the update packet carries only energy and
 * processTime. Automation inserts into input slots and extracts only from output slots.
 */
package project.studio.manametalmod.originmagic;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.Constants;

import project.studio.manametalmod.ManaMetalAPI;
import project.studio.manametalmod.api.weapon.ILevelArmor;
import project.studio.manametalmod.api.weapon.IMagicItem;
import project.studio.manametalmod.api.weapon.IWeapon;
import project.studio.manametalmod.archeology.ItemAntiquitiesBase;
import project.studio.manametalmod.items.ItemAttributesItemBase;
import project.studio.manametalmod.items.ItemWeaponScroll;
import project.studio.manametalmod.magic.magicItem.MagicItemPearl;
import project.studio.manametalmod.multipleBlock.MultipleBlock;
import project.studio.manametalmod.produce.gemcraft.ItemArmorGems;
import project.studio.manametalmod.produce.gemcraft.ItemEnchantmentGem;

/**
 * <p>
 * 原初之炉的核心方块，一个多方块结构的中心。
 * 向原初之炉中投入物品，有回收价值的物品将会被本方块熔融，
 * 按回收价值凝结成 {@link OriginMagic#ItemPureCrystal} 放入输出槽。
 * Primal forge.
 *</p>
 */
public class TileEntityPrimalForge extends TileEntity implements IMysteriousEnergyUse, ISidedInventory
{
	public static final int INPUT_SLOT_COUNT = 45;
	public static final int OUTPUT_SLOT_COUNT = 9;
	public static final int OUTPUT_SLOT_START = INPUT_SLOT_COUNT;
	/**
	 * The input slots are 0..44 and the output slots are 45..53, for 54 in total.
	 */
	public static final int INVENTORY_SIZE = INPUT_SLOT_COUNT + OUTPUT_SLOT_COUNT;
	/** In ticks. 处理间隔。 */
	public static final int PROCESS_INTERVAL = 20 * 10;
	/** "Points" needed for one "ItemPureCrystal". */
	public static final int POINTS_PER_DIAMOND = 30;

	/** Input slots for piping or other automation. */
	private static final int[] INPUT_SLOTS = createSlotRange(0, INPUT_SLOT_COUNT);
	/** Output slots for piping or other automation. */
	private static final int[] OUTPUT_SLOTS = createSlotRange(OUTPUT_SLOT_START, OUTPUT_SLOT_COUNT);

	public final MysteriousEnergy energy = new MysteriousEnergy(0);
	public ItemStack[] items = new ItemStack[INVENTORY_SIZE];
	public int processTime;
	/** Client energy mirror. */
	public int clientEnergy;

	/** The template of multiple block. */
	public static final MultipleBlock tileMB = new MultipleBlock("TileEntityPrimalForge");

	/** Check this tile is valid or not. */
	public boolean isMultipleBlock()
	{
		return TileEntityPrimalForge.tileMB.testNoAirData(field_145850_b, field_145851_c - 4,
			field_145848_d - 3, field_145849_e - 4);
	}

	@Override
	public void func_145845_h()
	{
		if (this.field_145850_b == null || this.field_145850_b.field_72995_K)
		{
			return;
		}

		// The counter resets to 0 whenever it reaches 200, even if the batch then fails, so a
		// failed attempt waits another full interval.
		this.processTime++;
		if (this.processTime < PROCESS_INTERVAL)
		{
			return;
		}

		this.processTime = 0;

		int energyCost = this.getEnergyCost();
		// Energy and input are checked before anything is consumed, so items are never recycled
		// without the cost being available.
		if (energyCost < 0 || this.energy.getEnergy() < energyCost || !this.hasInput())
		{
			return;
		}
		// A failed recycle leaves the energy untouched.
		if (!this.recycleItems())
		{
			return;
		}
		this.energy.removeEnergy(energyCost);
		this.clientEnergy = this.energy.getEnergy();
		this.func_70296_d();
		this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
	}

	/**
	 * <p>
	 * 从输入槽中检索所有有回收价值的物品，
	 * 累计回收价值并转换为产物。
	 * </p>
	 */
	protected boolean recycleItems()
	{
		// 检索物品。
		long recyclePoints = 0;
		// The sum is kept as a long: 45 stacks of 64 with large per-item points could overflow an
		// int.
		for (int slot = 0; slot < INPUT_SLOT_COUNT; slot++)
		{
			ItemStack stack = this.items[slot];
			// A null or empty stack gets 0 points, so the stack-size multiplication runs only on
			// real stacks.
			int pointPerItem = this.getRecyclePoint(stack);
			if (pointPerItem > 0)
			{
				// 累计回收价值。
				recyclePoints += (long) pointPerItem * stack.field_77994_a;
			}
		}

		// 计算结晶数量。
		long diamondCount = recyclePoints / POINTS_PER_DIAMOND;
		// For example, 29 points gives 0 crystals, and the method returns false with no items
		// consumed. 95 points gives 3 crystals, and the leftover 5 points are lost when the inputs
		// are cleared. Counts above Integer.MAX_VALUE are refused rather than cast.
		if (diamondCount <= 0 || diamondCount > Integer.MAX_VALUE)
		{
			return false;
		}

		// 产物。
		ItemStack result = new ItemStack(OriginMagic.ItemPureCrystal, (int) diamondCount);
		// 没位置放产物只能挂了。
		if (!this.canAddOutput(result) || !this.addOutput(result))
		{
			return false;
		}

		// 清空已回收的输入物品。
		for (int slot = 0; slot < INPUT_SLOT_COUNT; slot++)
		{
			ItemStack stack = this.items[slot];
			// Only slots that scored points are emptied, so items with no recycle value stay in
			// the input.
			if (this.getRecyclePoint(stack) > 0)
			{
				this.items[slot] = null;
			}
		}

		return true;
	}

	/**
	 * <p>
	 * 计算物品真正的回收价值。
	 * </p>
	 */
	protected int getRecyclePoint(ItemStack item)
	{
		// Branches are tested in order and the first match wins, so an item that fits several
		// types is valued by the earliest one.
		if (item == null || item.field_77994_a <= 0) return 0;

		// 按优先级依次判断。
		Item temp = item.func_77973_b();

		// 最优先的永远是原初的时代的产物。
		if (temp instanceof ItemAntiquitiesBase)
		{
			ItemAntiquitiesBase IAB = (ItemAntiquitiesBase) temp;
			// An antiquity with 3 effects is worth 10 + 3 × 8 = 34 points.
			return 10 + IAB.getItemEffect(item).size() * 8;
		}

		// 武器和护甲。
		else if (temp instanceof IWeapon)
		{
			IWeapon item2 = (IWeapon) temp;
			// Level 60 gives 4 + 60 / 5 = 16 points, while level 59 gives only 1.
			if (item2.needLV(item) >= 60)
			{
				return 4 + item2.needLV(item) / 5;
			} else
			{
				return 1;
			}
		} else if (temp instanceof ILevelArmor)
		{
			ILevelArmor item2 = (ILevelArmor) temp;
			if (item2.getNeedLV(item) >= 60)
			{
				return 4 + item2.getNeedLV(item) / 5;
			} else
			{
				return 1;
			}
		}

		// 按效果数量计算的物品。
		else if (temp instanceof MagicItemPearl)
		{
			MagicItemPearl item2 = (MagicItemPearl) temp;
			// A pearl with 2 effects is worth 6 + 2 × 5 = 16 points.
			return 6 + item2.getItemEffect(item).size() * 5;
		} else if (temp instanceof ItemArmorGems)
		{
			ItemArmorGems item2 = (ItemArmorGems) temp;
			return 5 + item2.getItemEffect(item).size() * 3;
		} else if (temp instanceof ItemEnchantmentGem)
		{
			// 附魔宝石按等级计算。
			if (item.func_77978_p() != null && item.func_77978_p().func_150297_b("keyEnchantmentGemTier", Constants.NBT.TAG_INT))
			{
				return item.func_77978_p().func_74762_e("keyEnchantmentGemTier") * 5;
			} else
			{
				return 1;
			}
		}

		else if (temp instanceof IMagicItem)
		{
			IMagicItem item2 = (IMagicItem) temp;
			// The level is queried with a null player. Level 60 gives 5 + 60 / 6 = 15 points.
			if (item2.getNeedLV(item, null) >= 60)
			{
				return 5 + item2.getNeedLV(item, null) / 6;
			} else
			{
				return 1;
			}
		} else if (temp instanceof ItemWeaponScroll)
		{
			ItemWeaponScroll item2 = (ItemWeaponScroll) temp;
			// The value is element 1 of get_data for this item and its damage value.
			return item2.get_data(item, item.func_77960_j())[1];
		}
		else if (temp instanceof ItemAttributesItemBase)
		{
			return 3;
		}

		// 原初之炉的回收价值表。
		else if (ManaMetalAPI.PrimalForgeItemList.containsKey(temp)) return ManaMetalAPI.PrimalForgeItemList
			.get(temp);

		// 史诗材料的回收价值为 1。
		else if (ManaMetalAPI.EpicMaterialList.contains(temp)) return 1;

		// 未知物品没有回收价值。
		else
		{
			return 0;
		}
	}

	/** Energy cost per interval. */
	public int getEnergyCost()
	{
		return 100;
	}

	public boolean hasInput()
	{
		for (int slot = 0; slot < INPUT_SLOT_COUNT; slot++)
		{
			if (this.items[slot] != null && this.items[slot].field_77994_a > 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * <p>
	 * 将产物放入输出方格中的还没放满的方格。
	 * <p>
	 */
	public boolean addOutput(ItemStack result)
	{
		if (!this.canAddOutput(result)) return false;
		ItemStack remaining = result.func_77946_l();

		// Merge stack can add output.
		for (int slot = OUTPUT_SLOT_START; slot < INVENTORY_SIZE; slot++)
		{
			ItemStack existing = this.items[slot];
			if (existing == null || !TileEntityPrimalForge.canStacksMerge(existing, remaining))
				continue;

			// A slot holds at most the smaller of the stack's own maximum and 64.
			int limit = Math.min(existing.func_77976_d(), this.func_70297_j_());
			// For example, an existing stack of 60 with a limit of 64 and 10 remaining moves 4,
			// leaving 6 for the next slot.
			int move = Math.min(remaining.field_77994_a, limit - existing.field_77994_a);
			if (move <= 0) continue;

			existing.field_77994_a += move;
			remaining.field_77994_a -= move;
			if (remaining.field_77994_a <= 0) return true;
		}

		// Put all left output items in remaining slot positions.
		for (int slot = OUTPUT_SLOT_START; slot < INVENTORY_SIZE; slot++)
		{
			if (this.items[slot] != null) continue;

			int move = Math.min(remaining.field_77994_a, Math.min(remaining.func_77976_d(), this.func_70297_j_()));
			ItemStack inserted = remaining.func_77946_l();
			inserted.field_77994_a = move;
			this.items[slot] = inserted;
			remaining.field_77994_a -= move;
			if (remaining.field_77994_a <= 0) return true;
		}

		// Reached only if the output room ran out. Because canAddOutput was checked at the start,
		// this should follow only a mismatch between the two room counts.
		return false;
	}

	/**
	 * <p>
	 * 计算输出队列是否有足够位置。
	 * <p>
	 */
	public boolean canAddOutput(ItemStack result)
	{
		if (result == null || result.field_77994_a <= 0)
		{
			return false;
		}

		// Counts room with the same rules as addOutput but changes nothing: an empty slot adds a
		// full limit, and a mergeable stack adds its missing amount.
		int remaining = result.field_77994_a;
		for (int slot = OUTPUT_SLOT_START; slot < INVENTORY_SIZE; slot++)
		{
			ItemStack existing = this.items[slot];
			if (existing == null)
			{
				remaining -= Math.min(result.func_77976_d(), this.func_70297_j_());
			} else if (TileEntityPrimalForge.canStacksMerge(existing, result))
			{
				int limit = Math.min(existing.func_77976_d(), this.func_70297_j_());
				// Math.max keeps an over-full stack from adding negative room.
				remaining -= Math.max(0, limit - existing.field_77994_a);
			}

			if (remaining <= 0)
			{
				return true;
			}
		}
		return false;
	}

	private static boolean canStacksMerge(ItemStack first, ItemStack second)
	{
		// Stacks merge only when item, damage value and func_77970_a all agree.
		return first.func_77973_b() == second.func_77973_b() && first.func_77960_j() == second.func_77960_j()
			&& ItemStack.func_77970_a(first, second);
	}

	@Override
	public boolean needEnergy()
	{
		return this.energy.getEnergy() < this.getMaxEnergy();
	}

	@Override
	public void onImportEnergy()
	{
		this.clientEnergy = this.energy.getEnergy();
		this.func_70296_d();
	}

	@Override
	public void addEnergy(MysteriousEnergy energy)
	{
		if (energy != null)
		{
			int oldEnergy = this.energy.getEnergy();
			this.energy.moveEnergy(energy, this, getMaxEnergy() - this.energy.getEnergy());
			if (this.energy.getEnergy() != oldEnergy)
			{
				this.onImportEnergy();
			}
		}
	}

	@Override
	public int getMaxEnergy()
	{
		return 1000;
	}

	@Override
	public MysteriousEnergy getEnergy()
	{
		return this.energy;
	}

	@Override
	public boolean canImport()
	{
		return true;
	}

	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		this.energy.readFromNBT(nbt);
		this.clientEnergy = this.energy.getEnergy();
		// Restoring processTime lets the interval resume where it stopped.
		this.processTime = nbt.func_74762_e("ProcessTime");
		// A fresh array means slots missing from the tag end up empty instead of keeping old
		// stacks.
		this.items = new ItemStack[INVENTORY_SIZE];
		NBTTagList itemList = nbt.func_150295_c("Items", 10);
		for (int i = 0; i < itemList.func_74745_c(); i++)
		{
			NBTTagCompound itemNBT = itemList.func_150305_b(i);
			// The & 255 reads the signed byte as 0..255, and indices of 54 or more are dropped.
			int slot = itemNBT.func_74771_c("Slot") & 255;
			if (slot < this.items.length)
			{
				this.items[slot] = ItemStack.func_77949_a(itemNBT);
			}
		}
	}

	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);
		this.energy.writeToNBT(nbt);
		nbt.func_74768_a("ProcessTime", this.processTime);
		NBTTagList itemList = new NBTTagList();
		for (int slot = 0; slot < this.items.length; ++slot)
		{
			if (this.items[slot] == null) continue;
			NBTTagCompound itemNBT = new NBTTagCompound();
			// Slot indices 0..53 fit in a byte without wrapping.
			itemNBT.func_74774_a("Slot", (byte) slot);
			this.items[slot].func_77955_b(itemNBT);
			itemList.func_74742_a(itemNBT);
		}
		nbt.func_74782_a("Items", itemList);
	}

	@Override
	public Packet func_145844_m()
	{
		NBTTagCompound nbt = new NBTTagCompound();
		this.energy.writeToNBT(nbt);
		nbt.func_74768_a("ProcessTime", this.processTime);
		return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 0, nbt);
	}

	@Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet)
	{
		NBTTagCompound nbt = packet.func_148857_g();
		this.energy.readFromNBT(nbt);
		this.clientEnergy = this.energy.getEnergy();
		// processTime is mirrored from the packet but is not used for processing on this side.
		this.processTime = nbt.func_74762_e("ProcessTime");
	}

	@Override
	public int func_70302_i_()
	{
		return this.items.length;
	}

	@Override
	public ItemStack func_70301_a(int slot)
	{
		return this.items[slot];
	}

	@Override
	public ItemStack func_70298_a(int slot, int amount)
	{
		ItemStack existing = this.items[slot];
		if (existing == null) return null;
		ItemStack result;
		// When the request covers the whole stack, the stack itself is returned and the slot is
		// emptied.
		if (existing.field_77994_a <= amount)
		{
			result = existing;
			this.items[slot] = null;
		} else
		{
			result = existing.func_77979_a(amount);
			// If the split leaves nothing behind, the slot is cleared so no empty stack stays in
			// it.
			if (existing.field_77994_a <= 0)
			{
				this.items[slot] = null;
			}
		}
		this.func_70296_d();
		return result;
	}

	@Override
	public ItemStack func_70304_b(int slot)
	{
		ItemStack result = this.items[slot];
		this.items[slot] = null;
		if (result != null)
		{
			this.func_70296_d();
		}
		return result;
	}

	@Override
	public void func_70299_a(int slot, ItemStack item)
	{
		this.items[slot] = item;
		// The incoming stack is clamped to 64 in place.
		if (item != null && item.field_77994_a > this.func_70297_j_())
		{
			item.field_77994_a = this.func_70297_j_();
		}
		this.func_70296_d();
	}

	@Override
	public String func_145825_b()
	{
		return "container.PrimalForge";
	}

	@Override
	public boolean func_145818_k_()
	{
		return false;
	}

	@Override
	public int func_70297_j_()
	{
		return 64;
	}

	@Override
	public boolean func_70300_a(EntityPlayer player)
	{
		// The player must be within the 64.0 bound of func_70092_e measured to the block centre,
		// and this block must still be the tile at its position.
		return this.field_145850_b != null
			&& this.field_145850_b.func_147438_o(this.field_145851_c, this.field_145848_d, this.field_145849_e) == this
			&& player.func_70092_e((double) this.field_145851_c + 0.5D, (double) this.field_145848_d + 0.5D,
				(double) this.field_145849_e + 0.5D) <= 64.0D;
	}

	@Override
	public void func_70295_k_()
	{
	}

	@Override
	public void func_70305_f()
	{
	}

	@Override
	public boolean func_94041_b(int slot, ItemStack item)
	{
		// Only input slots accept items, so automation cannot insert into the output.
		return slot >= 0 && slot < INPUT_SLOT_COUNT && item != null;
	}

	@Override
	public int[] func_94128_d(int side)
	{
		// Side 0 exposes only the output slots, and every other side exposes only the input slots.
		return side == 0 ? OUTPUT_SLOTS : INPUT_SLOTS;
	}

	@Override
	public boolean func_102007_a(int slot, ItemStack item, int side)
	{
		return this.func_94041_b(slot, item);
	}

	@Override
	public boolean func_102008_b(int slot, ItemStack item, int side)
	{
		// Extraction is allowed from output slots on any side, and never from input slots.
		return slot >= OUTPUT_SLOT_START && slot < INVENTORY_SIZE;
	}

	private static int[] createSlotRange(int start, int count)
	{
		int[] slots = new int[count];
		for (int i = 0; i < count; i++)
		{
			// For example, createSlotRange(45, 9) yields 45..53.
			slots[i] = start + i;
		}
		return slots;
	}
}
