/*
 * Defines the Echoing Well block, which belongs to a multiblock structure and holds a
 * TileEntityEchoingWell. Right-clicking opens GUI 294 on the server once the tile reports the
 * structure is complete; otherwise the player gets a message. canPlayerUse gates use on a career
 * level of 100 and on the player's daily EchoingWell resource state. Breaking the block scatters
 * the inventory and any pending prize as item entities.
 */
package project.studio.manametalmod.originmagic;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.core.DayResource;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

public class BlockEchoingWell extends BlockContainer
{
	public BlockEchoingWell()
	{
		super(Material.field_151576_e);
		this.func_149663_c("EchoingWell");
		this.func_149658_d(MMM.getIconTextureName("EchoingWell"));
		this.func_149647_a(ManaMetalMod.tab_Machine);
		this.func_149711_c(5.0F);
		// Hardness 5 and resistance 15, mined with a pickaxe of level 1 or higher, with full light
		// emission set by the 1.0F value.
		this.func_149752_b(15.0F);
		this.func_149672_a(Block.field_149769_e);
		this.setHarvestLevel("pickaxe", 1);
		this.func_149715_a(1.0F);
	}

	
	@Override
	public boolean func_149686_d()
	{
		return false;
	}

	
	@Override
	public boolean func_149662_c()
	{
		return false;
	}

	
	@Override
	public int func_149645_b()
	{
		// A render type of -1 skips the standard block model, and together with the two false
		// values above the block is treated as non-opaque and not a full cube.
		return -1;
	}

	
	@Override
	public TileEntity func_149915_a(World world, int metadata)
	{
		return new TileEntityEchoingWell();
	}

	/**
	 * Returns true only when the level is at least 100 and the daily EchoingWell state is 1 or 3.
	 * States 0, 2 and 4 give a reason message, shown only when tip is set and only on the server.
	 * Any other state, or a missing player NBT root, returns false without a message.
	 */
	public static final boolean canPlayerUse(EntityPlayer player, boolean tip)
	{
		ManaMetalModRoot root = MMM.getEntityNBT(player);
		if (root == null)
			return false;

		if (root.carrer.getLv() >= 100)
		{
			switch (root.carrer.day_resource[DayResource.EchoingWell.ordinal()])
			{
			case 0:
				if (tip && !player.field_70170_p.field_72995_K)
					MMM.addMessage(player, "MMM.info.EchoingWell.cantuse.0");
				break;
			case 1:
				return true;
			case 2:
				if (tip && !player.field_70170_p.field_72995_K)
					MMM.addMessage(player, "MMM.info.EchoingWell.cantuse.2");
				break;
			case 3:
				return true;
			case 4:
				if (tip && !player.field_70170_p.field_72995_K)
					MMM.addMessage(player, "MMM.info.EchoingWell.cantuse.4");
				break;
			default:
				break;
			}
		} else
		{
			if (tip && !player.field_70170_p.field_72995_K)
				MMM.addMessage(player, "MMM.info.EchoingWell.cantuse.needlv");
		}

		return false;
	}

	
	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player,
			int side, float hitX, float hitY, float hitZ)
	{
		TileEntityEchoingWell t = (TileEntityEchoingWell) world.func_147438_o(x, y, z);

		// The structure check runs on both sides, but messages and the GUI open only on the
		// server. The method always returns true so the click counts as handled.
		if (!t.isMultipleBlock())
		{
			if (!world.field_72995_K)
			{
				MMM.addMessage(player, "MMM.info.isMultipleBlock");
			}
		} else if (!world.field_72995_K)
		{
			player.openGui(ManaMetalMod.instance, 294, world, x, y, z);
		}
		return true;
	}

	
	@Override
	public void func_149749_a(World world, int x, int y, int z, Block block, int metadata)
	{
		TileEntity tile = world.func_147438_o(x, y, z);
		// Slots are emptied after each drop so the tile keeps no copy. The pending prize is
		// removed through removePendingPrizeForDrop and dropped as well.
		if (!world.field_72995_K && tile instanceof TileEntityEchoingWell)
		{
			final TileEntityEchoingWell inv = (TileEntityEchoingWell) tile;
			for (int slot = 0; slot < inv.func_70302_i_(); ++slot)
			{
				ItemStack itemstack = inv.func_70301_a(slot);
				this.dropStack(world, x, y, z, itemstack);
				inv.func_70299_a(slot, null);
			}

			ItemStack output = inv.removePendingPrizeForDrop();
			this.dropStack(world, x, y, z, output);
		}
		super.func_149749_a(world, x, y, z, block, metadata);
	}

	private void dropStack(World world, int x, int y, int z, ItemStack itemstack)
	{
		if (itemstack == null)
			return;
		Random r = world.field_73012_v;
		// Splits the stack into pieces of 10 to 30 items, since nextInt(21) returns 0 to 20, with
		// the last piece capped to what remains. For example, 45 items might drop as 25 and then
		// 20. The passed stack's size ends at 0.
		while (itemstack.field_77994_a > 0)
		{
			int amount = r.nextInt(21) + 10;

			if (amount > itemstack.field_77994_a)
				amount = itemstack.field_77994_a;

			itemstack.field_77994_a -= amount;
			ItemStack is = new ItemStack(itemstack.func_77973_b(), amount, itemstack.func_77960_j());

			if (itemstack.func_77942_o())
			{
				// Each piece gets its own copy of the stack's NBT, so no two entities share a tag.
				is.func_77982_d((NBTTagCompound) itemstack.func_77978_p().func_74737_b());
			}

			// Each offset falls between 0.1 and 0.9, which keeps the spawn point inside the
			// block's cube.
			float offsetX = r.nextFloat() * 0.8F + 0.1F;
			float offsetY = r.nextFloat() * 0.8F + 0.1F;
			float offsetZ = r.nextFloat() * 0.8F + 0.1F;
			EntityItem entityitem = new EntityItem(world, (double) ((float) x + offsetX),
					(double) ((float) y + offsetY), (double) ((float) z + offsetZ), is);
			double spread = 0.05D;
			entityitem.field_70159_w = r.nextGaussian() * spread;
			// Adds a small Gaussian spread on every axis plus an upward push of 0.2.
			entityitem.field_70181_x = r.nextGaussian() * spread + 0.2D;
			entityitem.field_70179_y = r.nextGaussian() * spread;

			world.func_72838_d(entityitem);
		}

	}

}
