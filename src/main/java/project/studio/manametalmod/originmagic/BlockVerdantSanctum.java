/*
 * Defines the Verdant Sanctum, a wooden multiblock block backed by a TileEntityVerdantSanctum that
 * records the player who placed it as owner. A right-click checks that the structure is complete,
 * then on the server that the player may take part and has career level 100, before opening GUI
 * 293. Outside creative mode, only the owner may break it through IBlockUnbreakable. Breaking the
 * block scatters the stored items as item entities.
 */
package project.studio.manametalmod.originmagic;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.api.IBlockUnbreakable;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

public class BlockVerdantSanctum extends BlockContainer implements IBlockUnbreakable
{
	public BlockVerdantSanctum()
	{
		super(Material.field_151575_d);
		this.func_149663_c("VerdantSanctum");
		this.func_149658_d(MMM.getIconTextureName("VerdantSanctum"));
		this.func_149647_a(ManaMetalMod.tab_Machine);
		this.func_149711_c(3.0F);
		this.func_149752_b(10.0F);
		this.func_149672_a(Block.field_149766_f);
		// Hardness 3 and resistance 10, harvested with an axe of any level.
		this.setHarvestLevel("axe", 0);
		this.func_149715_a(1.0F);
	}

	
	@Override
	public TileEntity func_149915_a(World world, int metadata)
	{
		return new TileEntityVerdantSanctum();
	}

	
	@Override
	public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer,
			ItemStack stack)
	{
		// The owner is set only on the server and only when a player placed the block.
		if (!world.field_72995_K && placer instanceof EntityPlayer)
		{
			TileEntity tile = world.func_147438_o(x, y, z);
			if (tile instanceof TileEntityVerdantSanctum)
			{
				((TileEntityVerdantSanctum) tile).setOwner((EntityPlayer) placer);
			}
		}
	}

	
	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player,
			int side, float hitX, float hitY, float hitZ)
	{

		TileEntityVerdantSanctum t = (TileEntityVerdantSanctum) world.func_147438_o(x, y, z);

		// The structure check runs on both sides, so the client also returns early without opening
		// anything.
		if (!t.isMultipleBlock())
		{
			if (!world.field_72995_K)
			{
				MMM.addMessage(player, "MMM.info.isMultipleBlock");
			}
			return true;
		}

		if (!world.field_72995_K)
		{

			// Access is checked before level, so a player who may not take part is shown only the
			// access-denied message.
			if (!t.canParticipate(player))
			{
				player.func_145747_a(new ChatComponentTranslation("MMM.info.VerdantSanctum.AccessDenied",
						new Object[] {}));
				return true;
			}

			ManaMetalModRoot root = MMM.getEntityNBT(player);
			// The level check applies only when the player's NBT root exists; a null root skips it
			// and the GUI still opens.
			if (root != null && root.carrer.getLv() < 100)
			{
				player.func_145747_a(new ChatComponentTranslation("MMM.info.VerdantSanctum.NeedLV",
						new Object[] {}));
				return true;
			}

			player.openGui(ManaMetalMod.instance, 293, world, x, y, z);
		}

		return true;
	}

	
	@Override
	public void func_149749_a(World world, int x, int y, int z, Block block, int metadata)
	{
		TileEntity tile = world.func_147438_o(x, y, z);
		if (!world.field_72995_K && tile instanceof TileEntityVerdantSanctum)
		{
			final TileEntityVerdantSanctum inv = (TileEntityVerdantSanctum) tile;
			for (int slot = 0; slot < inv.func_70302_i_(); ++slot)
			{
				ItemStack itemstack = inv.func_70301_a(slot);
				this.dropStack(world, x, y, z, itemstack);
				inv.func_70299_a(slot, null);
			}
		}
		super.func_149749_a(world, x, y, z, block, metadata);
	}

	private void dropStack(World world, int x, int y, int z, ItemStack itemstack)
	{
		if (itemstack == null)
			return;
		Random r = world.field_73012_v;
		// Splits the stack into pieces of 10 to 30 items, with the last piece capped to what
		// remains, and leaves the passed stack at size 0. Each piece spawns at a random point from
		// 0.1 to 0.9 inside the block, with a copy of the NBT and an upward push of 0.2.
		while (itemstack.field_77994_a > 0)
		{
			int amount = r.nextInt(21) + 10;

			if (amount > itemstack.field_77994_a)
				amount = itemstack.field_77994_a;

			itemstack.field_77994_a -= amount;
			ItemStack is = new ItemStack(itemstack.func_77973_b(), amount, itemstack.func_77960_j());

			if (itemstack.func_77942_o())
			{
				is.func_77982_d((NBTTagCompound) itemstack.func_77978_p().func_74737_b());
			}

			float offsetX = r.nextFloat() * 0.8F + 0.1F;
			float offsetY = r.nextFloat() * 0.8F + 0.1F;
			float offsetZ = r.nextFloat() * 0.8F + 0.1F;
			EntityItem entityitem = new EntityItem(world, (double) ((float) x + offsetX),
					(double) ((float) y + offsetY), (double) ((float) z + offsetZ), is);
			double spread = 0.05D;
			entityitem.field_70159_w = r.nextGaussian() * spread;
			entityitem.field_70181_x = r.nextGaussian() * spread + 0.2D;
			entityitem.field_70179_y = r.nextGaussian() * spread;

			world.func_72838_d(entityitem);
		}
	}

	
	@Override
	public boolean canBreak(World world, int x, int y, int z, EntityPlayer player)
	{
		// Creative-mode players may always break the block; otherwise only the owner recorded at
		// placement may.
		if (MMM.isPlayerCreativeMode(player))
			return true;
		TileEntityVerdantSanctum t = (TileEntityVerdantSanctum) world.func_147438_o(x, y, z);
		if (t.isOwner(player))
			return true;
		else
			return false;
	}

}
