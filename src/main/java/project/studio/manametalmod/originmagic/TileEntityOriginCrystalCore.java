/*
 * Runs a timed craft whose result is supplied by the caller: startCraft validates and copies the
 * result, then the server tick advances progress to 100 and moves the result into the single
 * output slot once that slot is empty. Until then the result lives in pendingResult, which is
 * saved to NBT but not put in the description packet; that packet carries only progress, the
 * recipe index and the working flag. Automation can never insert into the output slot and can
 * extract only while no craft is running.
 */
package project.studio.manametalmod.originmagic;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraftforge.common.util.Constants;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.core.Pos;

/** Crafting machine that holds its pending result until the output slot is free. */
public class TileEntityOriginCrystalCore extends TileEntity implements ISidedInventory
{
	public static final int OUTPUT_SLOT = 0;
	/**
	 * Server ticks a craft needs; also the upper clamp for saved progress.
	 */
	public static final int PROCESS_TIME = 100;
	private static final int[] OUTPUT_SLOTS = { OUTPUT_SLOT };
	public ItemStack[] items = new ItemStack[1];
	public int progress = 0;
	/**
	 * -1 means no recipe index has been chosen or saved.
	 */
	public int selectedRecipe = -1;
	public boolean working = false;
	/** Result held until the craft finishes. */
	private ItemStack pendingResult;
	/**
	 * Counts progressing ticks between throttled func_70296_d calls.
	 */
	private int dirtyTicks;

	/**
	 * Progress stops at 100; a finished craft then checks the output slot every tick and completes
	 * on the first tick the slot is empty. Completion is synced at once through markAndSync, while
	 * progress here only marks the tile dirty and sends nothing to clients.
	 */
	@Override
	public void func_145845_h()
	{
		if (field_145850_b == null || field_145850_b.field_72995_K || !working)
		{
			return;
		}
		if (progress < PROCESS_TIME)
		{
			progress++;
		}
		if (progress >= PROCESS_TIME)
		{
			if (items[OUTPUT_SLOT] == null)
			{
				finishCraft();
			}
			return;
		}
		// Mark dirty once every 20 ticks while progressing.
		if (++dirtyTicks >= 20)
		{
			dirtyTicks = 0;
			func_70296_d();
		}
	}

	/**
	 * Requires an idle machine, an empty output slot, a known recipe index, and a result count
	 * from 1 up to the smaller of the item's max stack size and 64; a result of 17 of an item that
	 * stacks to 16 is refused.
	 */
	public boolean canStartCraft(int recipeIndex, ItemStack result)
	{
		return !working && items[OUTPUT_SLOT] == null && OriginCrystalRecipe.getRecipe(recipeIndex) != null && result != null && result.field_77994_a > 0 && result.field_77994_a <= Math.min(result.func_77976_d(), func_70297_j_());
	}

	/** Copies the result and starts the crafting timer. */
	public boolean startCraft(int recipeIndex, ItemStack result)
	{
		if (!canStartCraft(recipeIndex, result))
		{
			return false;
		}
		// Copying keeps later changes to the caller's stack from altering what is delivered.
		selectedRecipe = recipeIndex;
		pendingResult = result.func_77946_l();
		progress = 0;
		working = true;
		markAndSync();
		return true;
	}

	private void finishCraft()
	{
		// A second copy goes into the slot; if the slot is already filled, the pending result is
		// discarded rather than merged.
		if (pendingResult != null && items[OUTPUT_SLOT] == null)
		{
			items[OUTPUT_SLOT] = pendingResult.func_77946_l();
		}
		pendingResult = null;
		progress = 0;
		working = false;
		MMM.playSoundFromServer(field_145850_b, MMM.getMODID() + ":roll_1", new Pos(this), 1.0, 1.0, 5.0);
		markAndSync();
	}

	/** Takes the pending result and resets the crafting state. */
	public ItemStack removePendingResultForDrop()
	{
		// Returns null when nothing is pending; it does not mark the tile dirty or sync clients
		// itself.
		ItemStack result = pendingResult;
		pendingResult = null;
		working = false;
		progress = 0;
		return result;
	}

	/**
	 * Marks the tile for saving and requests a block update, so clients receive the new state from
	 * func_145844_m.
	 */
	private void markAndSync()
	{
		func_70296_d();
		if (field_145850_b != null)
		{
			field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
		}
	}

	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		// Progress is clamped to 0..100, so a saved 250 loads as 100 and a saved -3 as 0.
		progress = Math.max(0, Math.min(PROCESS_TIME, nbt.func_74762_e("Progress")));
		selectedRecipe = nbt.func_150297_b("SelectedRecipe", Constants.NBT.TAG_INT) ? nbt.func_74762_e("SelectedRecipe") : -1;
		working = nbt.func_74767_n("Working");
		pendingResult = nbt.func_150297_b("PendingResult", 10) ? ItemStack.func_77949_a(nbt.func_74775_l("PendingResult")) : null;
		// A pending result without the working flag is also dropped, so a loaded tile is either
		// idle with nothing pending or working with a result.
		if (!working || pendingResult == null)
		{
			// Discard an inconsistent in-progress state.
			working = false;
			progress = 0;
			pendingResult = null;
		}
		// The slot array is rebuilt before reading, so a slot missing from the tag loads as empty.
		items = new ItemStack[1];
		NBTTagList list = nbt.func_150295_c("Items", 10);
		for (int i = 0; i < list.func_74745_c(); i++)
		{
			NBTTagCompound slot = list.func_150305_b(i);
			int index = slot.func_74771_c("Slot") & 255;
			if (index < items.length)
			{
				items[index] = ItemStack.func_77949_a(slot);
			}
		}
	}

	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);
		nbt.func_74768_a("Progress", progress);
		nbt.func_74768_a("SelectedRecipe", selectedRecipe);
		nbt.func_74757_a("Working", working);
		if (pendingResult != null)
		{
			NBTTagCompound result = new NBTTagCompound();
			pendingResult.func_77955_b(result);
			nbt.func_74782_a("PendingResult", result);
		}
		else
		{
			// Removing the key keeps an old result from being read back as pending.
			nbt.func_82580_o("PendingResult");
		}
		NBTTagList list = new NBTTagList();
		if (items[OUTPUT_SLOT] != null)
		{
			NBTTagCompound slot = new NBTTagCompound();
			slot.func_74774_a("Slot", (byte) OUTPUT_SLOT);
			items[OUTPUT_SLOT].func_77955_b(slot);
			list.func_74742_a(slot);
		}
		nbt.func_74782_a("Items", list);
	}

	/**
	 * Sends only the display state; the pending result and the output slot stay on the server.
	 */
	@Override
	public Packet func_145844_m()
	{
		NBTTagCompound nbt = new NBTTagCompound();
		nbt.func_74768_a("Progress", progress);
		nbt.func_74768_a("SelectedRecipe", selectedRecipe);
		nbt.func_74757_a("Working", working);
		return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, nbt);
	}

	@Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet)
	{
		NBTTagCompound nbt = packet.func_148857_g();
		progress = nbt.func_74762_e("Progress");
		selectedRecipe = nbt.func_74762_e("SelectedRecipe");
		working = nbt.func_74767_n("Working");
	}

	@Override
	public int func_70302_i_()
	{
		return items.length;
	}

	@Override
	public ItemStack func_70301_a(int slot)
	{
		return items[slot];
	}

	@Override
	public ItemStack func_70298_a(int slot, int count)
	{
		ItemStack stack = items[slot];
		if (stack == null)
		{
			return null;
		}
		ItemStack result;
		if (stack.field_77994_a <= count)
		{
			result = stack;
			items[slot] = null;
		}
		else
		{
			result = stack.func_77979_a(count);
			if (stack.field_77994_a <= 0)
			{
				items[slot] = null;
			}
		}
		func_70296_d();
		return result;
	}

	/**
	 * Marks dirty only when the slot actually held a stack.
	 */
	@Override
	public ItemStack func_70304_b(int slot)
	{
		ItemStack stack = items[slot];
		items[slot] = null;
		if (stack != null)
		{
			func_70296_d();
		}
		return stack;
	}

	@Override
	public void func_70299_a(int slot, ItemStack stack)
	{
		items[slot] = stack;
		if (stack != null && stack.field_77994_a > func_70297_j_())
		{
			stack.field_77994_a = func_70297_j_();
		}
		func_70296_d();
	}

	@Override
	public String func_145825_b()
	{
		return "container.OriginCrystalCore";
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
		return field_145850_b != null && field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) == this && player.func_70092_e(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D) <= 64.0D;
	}

	@Override
	public void func_70295_k_()
	{
	}

	@Override
	public void func_70305_f()
	{
	}

	/**
	 * Reports every stack as invalid for the slot.
	 */
	@Override
	public boolean func_94041_b(int slot, ItemStack stack)
	{
		return false;
	}

	@Override
	public int[] func_94128_d(int side)
	{
		return OUTPUT_SLOTS;
	}

	@Override
	public boolean func_102007_a(int slot, ItemStack stack, int side)
	{
		return false;
	}

	/**
	 * Automation can pull the output only while no craft is running.
	 */
	@Override
	public boolean func_102008_b(int slot, ItemStack stack, int side)
	{
		return slot == OUTPUT_SLOT && !working;
	}

	/**
	 * Covers a 5 by 5 area centred on the block, reaching 9 blocks above and below it.
	 */
	@Override
	@SideOnly(Side.CLIENT)
	public AxisAlignedBB getRenderBoundingBox()
	{
		double height = 9.0D;
		return AxisAlignedBB.func_72330_a(field_145851_c - 2.0D, field_145848_d - height, field_145849_e - 2.0D, field_145851_c + 3.0D, field_145848_d + height, field_145849_e + 3.0D);
	}
}
