/*
 * Defines the Origin Monolith block, part of a multiblock structure and backed by a
 * TileEntityOriginMonolith. On the server, a right-click from a player who lacks the Origin
 * Guardian effect asks the tile to activate once the structure is complete. If activation
 * succeeds, the player gets that effect and a sound plays; if it fails, a not-enough-energy
 * message is shown. A player who already has the effect gets a message instead.
 */
package project.studio.manametalmod.originmagic;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;

public class BlockOriginMonolith extends BlockContainer
{
	public BlockOriginMonolith()
	{
		super(Material.field_151576_e);
		this.func_149663_c("OriginMonolith");
		this.func_149658_d(MMM.getIconTextureName("OriginMonolith"));
		this.func_149647_a(ManaMetalMod.tab_Machine);
		this.func_149711_c(6.0F);
		this.func_149752_b(30.0F);
		this.func_149672_a(Block.field_149769_e);
		this.setHarvestLevel("pickaxe", 2);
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
		return -1;
	}

	
	@Override
	public TileEntity func_149915_a(World world, int metadata)
	{
		return new TileEntityOriginMonolith();
	}

	
	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side,
			float hitX, float hitY, float hitZ)
	{
		if (!world.field_72995_K)
		{
			TileEntityOriginMonolith t = (TileEntityOriginMonolith) world.func_147438_o(x, y, z);
			ManaMetalModRoot root = MMM.getEntityNBT(player);
			// A player without the mod's NBT root is ignored, yet the click is still reported as
			// handled.
			if (root == null)
				return true;
			if (!PotionEffectM3.isPotion(player, PotionM3.potionOriginGuardian))
			{
				if (!t.isMultipleBlock())
				{
					MMM.addMessage(player, "MMM.info.isMultipleBlock");
				} else
				{
					// Activation is attempted only after the structure check passes, and the
					// effect is granted only if activate returns true.
					if (!t.activate(player))
					{
						player.func_145747_a(new ChatComponentTranslation(
								"MMM.info.OriginMonolith.NotEnoughEnergy", new Object[] {}));
						// Only this failure path returns false. Every other path returns true.
						return false;
					}
					// The duration is 60*60*6, which is 21600, at amplifier 0.
					PotionEffectM3.addPotion(root, PotionM3.potionOriginGuardian, 60 * 60 * 6, 0);

					MMM.playSoundFromServer(world, MMM.getMODID() + ":roll_1", x, y, z, 1, 1, 3);
				}
			} else
			{
				player.func_145747_a(new ChatComponentTranslation(
						"MMM.info.OriginMonolith.NasEffect", new Object[] {}));
			}
		}
		return true;
	}

}
