/*
 * Runs a composter as a two-slot sided inventory: slot 0 takes items to compost and slot 1 holds
 * the finished output. Each tick the input is passed to BlockComposter.add along with the block's
 * current metadata, which serves as the fill level. When a call succeeds and the level reaches 15,
 * three ItemComposters are placed in slot 1 and a flag is set. Once that output slot is emptied,
 * the flag is cleared and the level is reset to 0. Slots and the flag are saved to NBT, and the
 * description packet carries the same NBT to clients.
 */
package project.studio.manametalmod.newmc;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.core.NBTHelp;

public class TileEntityComposter extends TileEntity implements ISidedInventory
{
	/**
	 * Slot 0 is the compost input and slot 1 is the output; the array is rebuilt at the same
	 * length whenever NBT or a packet is read.
	 */
	public ItemStack[] items = new ItemStack[2];
	/**
	 * Set only when this tile fills slot 1 at level 15, so the level is reset only after that
	 * output has been taken, not whenever slot 1 happens to be empty.
	 */
	boolean hasAutoComposters = false;

	@Override
	public int func_70302_i_()
	{
		return items.length;
	}

	public TileEntityComposter()
	{
		super();
	}

	public World getWorld()
	{
		return this.func_145831_w();
	}

	/**
	 * Returns the stack in the given slot
	 */
	public ItemStack func_70301_a(int slot)
	{
		return this.items[slot];
	}

	/**
	 * Removes from an inventory slot (first arg) up to a specified number
	 * (second arg) of items and returns them in a new stack.
	 */
	public ItemStack func_70298_a(int slot, int amount)
	{
		if (this.items[slot] != null)
		{
			ItemStack itemstack;

			// If the request covers the whole stack, the stored stack itself is handed over. For
			// example, a stack of 2 with amount 3 returns those 2 and leaves the slot empty.
			if (this.items[slot].field_77994_a <= amount)
			{
				itemstack = this.items[slot];
				this.items[slot] = null;
				return itemstack;
			} else
			{
				// Splits off amount items and leaves the rest, so a stack of 3 with amount 1
				// returns 1 and keeps 2. The zero check below clears the slot if the split emptied
				// it.
				itemstack = this.items[slot].func_77979_a(amount);

				if (this.items[slot].field_77994_a == 0)
				{
					this.items[slot] = null;
				}

				return itemstack;
			}
		} else
		{
			return null;
		}
	}

	/**
	 * When some containers are closed they call this on each slot, then drop
	 * whatever it returns as an EntityItem - like when you close a workbench
	 * GUI.
	 */
	public ItemStack func_70304_b(int slot)
	{
		if (this.items[slot] != null)
		{
			ItemStack itemstack = this.items[slot];
			this.items[slot] = null;
			return itemstack;
		} else
		{
			return null;
		}
	}

	/**
	 * Sets the given item stack to the specified slot in the inventory (can be
	 * crafting or armor sections).
	 */
	public void func_70299_a(int slot, ItemStack stack)
	{
		this.items[slot] = stack;
	}

	/**
	 * Returns the name of the inventory
	 */
	public String func_145825_b()
	{
		return this.getClass().getSimpleName();
	}

	/**
	 * Returns if the inventory is named
	 */
	public boolean func_145818_k_()
	{
		return true;
	}

	public int func_70297_j_()
	{
		return 3;
	}

	public boolean func_70300_a(EntityPlayer player)
	{
		// Usable only while this object is still the tile at its position and the player is within
		// a squared distance of 64 (8 blocks) from the block centre.
		return this.field_145850_b.func_147438_o(this.field_145851_c, this.field_145848_d, this.field_145849_e) != this ? false : player.func_70092_e((double) this.field_145851_c + 0.5D, (double) this.field_145848_d + 0.5D, (double) this.field_145849_e + 0.5D) <= 64.0D;
	}

	public void func_70295_k_()
	{
		// Opening and closing the inventory both mark the block for an update, so clients get a
		// fresh description packet.
		this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
	}

	public void func_70305_f()
	{
		this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
	}

	/**
	 * Returns true if automation is allowed to insert the given stack (ignoring
	 * stack size) into the given slot.
	 */
	public boolean func_94041_b(int slot, ItemStack stack)
	{
		return BlockComposter.getItemComposterCount(stack) > 0;
	}

	@Override
	public int[] func_94128_d(int side)
	{
		return new int[]
		{ 0, 1 };
	}

	@Override
	public boolean func_102007_a(int slot, ItemStack stack, int side)
	{
		// Automation may insert only into slot 0, only compostable items, and only while the level
		// is below the full value of 15.
		return slot == 0 && this.field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e) < 15 && BlockComposter.getItemComposterCount(stack) > 0;
	}

	@Override
	public boolean func_102008_b(int slot, ItemStack stack, int side)
	{
		// Automation may extract only from slot 1, the output slot.
		return slot == 1 ? true : false;
	}

	@Override
	public void func_145845_h()
	{
		if (this.items[0] != null)
		{
			// Passes the current metadata as the level. A true result means the input was
			// accepted, so slot 0 is then reduced through MMM.removeTileEntityItem.
			if (BlockComposter.add(this.field_145850_b, this.field_145851_c, this.field_145848_d, this.field_145849_e, this.items[0], this.field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e)))
			{
				MMM.removeTileEntityItem((ISidedInventory) this, 0);
				// The metadata is read again after add, because that call may have just raised the
				// level to 15.
				if (this.field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e) == 15)
				{
					this.items[1] = new ItemStack(NewMinecraftCore.ItemComposters, 3);
					this.hasAutoComposters = true;
				}
			}
		}
		if (this.hasAutoComposters && this.items[1] == null)
		{
			this.hasAutoComposters = false;
			// Resets the level to 0. Flag 2 sends the change to clients.
			this.field_145850_b.func_72921_c(field_145851_c, field_145848_d, field_145849_e, 0, 2);
		}
	}

    @Override
	public boolean canUpdate()
	{
		return true;
	}

	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		NBTTagList nbttaglist = nbt.func_150295_c("Items", 10);
		// Starts from an empty two-slot array, so any slot missing from the saved list ends up
		// null.
		this.items = new ItemStack[this.func_70302_i_()];

		for (int i = 0; i < nbttaglist.func_74745_c(); ++i)
		{
			NBTTagCompound nbttagcompound1 = nbttaglist.func_150305_b(i);
			byte b0 = nbttagcompound1.func_74771_c("Slot");

			// Slot numbers outside 0 to 1 are skipped instead of indexing past the array.
			if (b0 >= 0 && b0 < this.items.length)
			{
				this.items[b0] = ItemStack.func_77949_a(nbttagcompound1);
			}
		}

		// Falls back to false when the key is absent.
		hasAutoComposters = NBTHelp.getBooleanSafe("hasAutoComposters", nbt, false);
	}

	/**
	 * Writes a tile entity to NBT.
	 */
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);
		NBTTagList nbttaglist = new NBTTagList();

		for (int i = 0; i < this.items.length; ++i)
		{
			if (this.items[i] != null)
			{
				NBTTagCompound nbttagcompound1 = new NBTTagCompound();
				// Only non-empty slots are written, each tagged with its index so the readers can
				// put it back in place.
				nbttagcompound1.func_74774_a("Slot", (byte) i);
				this.items[i].func_77955_b(nbttagcompound1);
				nbttaglist.func_74742_a(nbttagcompound1);
			}
		}

		nbt.func_74782_a("Items", nbttaglist);

		nbt.func_74757_a("hasAutoComposters", hasAutoComposters);
	}

	@Override
	public Packet func_145844_m()
	{
		NBTTagCompound nbttagcompound = new NBTTagCompound();
		this.func_145841_b(nbttagcompound);
		// Reuses the full save format as the packet payload. onDataPacket on the client then reads
		// it back.
		return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 0, nbttagcompound);
	}

    @Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet)
	{
		NBTTagCompound nbttagcompound1 = packet.func_148857_g();

		NBTTagList nbttaglist = nbttagcompound1.func_150295_c("Items", 10);
		// Rebuilds only the item slots from the packet; the hasAutoComposters flag is not read
		// here.
		this.items = new ItemStack[this.func_70302_i_()];

		for (int i = 0; i < nbttaglist.func_74745_c(); ++i)
		{
			NBTTagCompound nbttagcompound2 = nbttaglist.func_150305_b(i);
			byte b0 = nbttagcompound2.func_74771_c("Slot");

			if (b0 >= 0 && b0 < this.items.length)
			{
				this.items[b0] = ItemStack.func_77949_a(nbttagcompound2);
			}
		}

		super.onDataPacket(net, packet);
	}

}
