/*
 * A camera item that stacks to one and, when used on the client, starts photo mode through the
 * proxy and swings the player's arm. On the server, using it does nothing and returns the stack
 * unchanged.
 */
package project.studio.manametalmod.photography;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.api.ItemDungeonLegitimate;
import project.studio.manametalmod.items.ItemBase;

public class ItemCamera extends ItemBase implements ItemDungeonLegitimate
{
	public ItemCamera()
	{
		super("ItemCamera");
		this.func_77625_d(1);
	}

	@Override
	public ItemStack func_77659_a(ItemStack item, World world, EntityPlayer player)
	{
		if (world.field_72995_K)
		{
			ManaMetalMod.proxy.beginCameraPhotoMode();
			player.func_71038_i();
		}

		return item;
	}
}
