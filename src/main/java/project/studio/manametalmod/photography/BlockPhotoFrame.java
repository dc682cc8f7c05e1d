/*
 * A one-pixel-thin plate that attaches to any face of a solid block and holds at most one photo in
 * a TileEntityPhotoFrame. The block's metadata stores the side it was placed on, 0 to 5. That
 * value sets the shape, picks which neighbour must stay solid, and is checked again on each
 * neighbour change, which drops the frame when its support is gone. Right-clicking with a valid
 * photo inserts one copy of it, sneak-clicking takes the photo out, and breaking the frame drops
 * any stored photo. Inventory changes run only on the server.
 */
package project.studio.manametalmod.photography;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Facing;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import project.studio.manametalmod.ManaMetalMod;

public class BlockPhotoFrame extends BlockContainer
{
	/**
	 * One sixteenth of a block, 0.0625, so MIN is 0.0625 and MAX is 0.9375.
	 */
	private static final float PIXEL = 1.0F / 16.0F;

	private static final float MIN = PIXEL;

	private static final float MAX = 1.0F - PIXEL;

	public BlockPhotoFrame()
	{
		super(Material.field_151575_d);
		this.func_149663_c("BlockPhotoFrame");
		this.func_149658_d("manametalmod:BlockPhotoFrame");
		this.func_149647_a(ManaMetalMod.tab_Machine);
		this.func_149711_c(0.5F);
		this.func_149672_a(Block.field_149766_f);
		this.setBlockBoundsForSide(3);
	}

	@Override
	public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
	{
		// No collision box, so entities pass through the frame.
		return null;
	}

	@Override
	public TileEntity func_149915_a(World world, int metadata)
	{
		return new TileEntityPhotoFrame();
	}

	@Override
	public boolean func_149662_c()
	{
		return false;
	}

	@Override
	public boolean func_149686_d()
	{
		return false;
	}

	@Override
	public void func_149683_g()
	{
		// Item and inventory rendering use the side 3 shape.
		this.setBlockBoundsForSide(3);
	}

	@Override
	public void func_149719_a(IBlockAccess world, int x, int y, int z)
	{
		this.setBlockBoundsForSide(world.func_72805_g(x, y, z));
	}

	@Override
	public int func_149660_a(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata)
	{
		// The clicked side becomes the metadata; any out-of-range value falls back to 3.
		return side >= 0 && side <= 5 ? side : 3;
	}

	@Override
	public boolean func_149707_d(World world, int x, int y, int z, int side)
	{
		return side >= 0 && side <= 5 && this.hasSupport(world, x, y, z, side);
	}

	@Override
	public boolean func_149742_c(World world, int x, int y, int z)
	{
		// The frame can be placed if at least one of the six sides has a solid support.
		for (int side = 0; side < 6; side++)
		{
			if (this.hasSupport(world, x, y, z, side))
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public void func_149695_a(World world, int x, int y, int z, Block neighbor)
	{
		int side = world.func_72805_g(x, y, z);

		// The stored side is checked again; if the support face is no longer solid, the block
		// drops as an item and is removed.
		if (!this.hasSupport(world, x, y, z, side))
		{
			this.func_149697_b(world, x, y, z, side, 0);
			world.func_147468_f(x, y, z);
		}
	}

	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
	{
		TileEntity value = world.func_147438_o(x, y, z);

		if (!(value instanceof TileEntityPhotoFrame))
		{
			return false;
		}

		TileEntityPhotoFrame frame = (TileEntityPhotoFrame) value;
		ItemStack held = player.func_71045_bC();

		if (held != null && held.func_77973_b() == CameraCore.ItemPhoto && CameraCore.hasPhoto(held))
		{
			// The client only reports the click as handled; the server inserts the photo, and only
			// when the frame is empty.
			if (!world.field_72995_K && !frame.hasPhoto())
			{
				ItemStack inserted = held.func_77946_l();
				// The frame stores a separate one-item copy, so the held stack can be reduced on
				// its own.
				inserted.field_77994_a = 1;
				frame.setPhoto(inserted);

				// hasPhoto is checked again so an item is taken only if setPhoto accepted it, and
				// players in creative mode keep theirs.
				if (frame.hasPhoto() && !player.field_71075_bZ.field_75098_d)
				{
					held.field_77994_a--;

					if (held.field_77994_a <= 0)
					{
						// A stack used up to zero is cleared from the selected hotbar slot instead
						// of being left as an empty stack.
						player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
					}
				}

				player.field_71071_by.func_70296_d();
			}

			return true;
		}

		if (player.func_70093_af() && frame.hasPhoto())
		{
			if (!world.field_72995_K)
			{
				ItemStack removed = frame.removePhoto();

				// If the photo does not fit in the inventory, it is dropped at the frame.
				if (removed != null && !player.field_71071_by.func_70441_a(removed))
				{
					this.dropItem(world, x, y, z, removed);
				}

				player.field_71071_by.func_70296_d();
			}

			return true;
		}

		// Clicks that do nothing are also reported as handled.
		return true;
	}

	@Override
	public void func_149749_a(World world, int x, int y, int z, Block block, int metadata)
	{
		TileEntity value = world.func_147438_o(x, y, z);

		// The photo is taken out before the parent removes the tile entity, so it is dropped
		// instead of lost.
		if (!world.field_72995_K && value instanceof TileEntityPhotoFrame)
		{
			ItemStack photo = ((TileEntityPhotoFrame) value).removePhoto();

			if (photo != null)
			{
				this.dropItem(world, x, y, z, photo);
			}
		}

		super.func_149749_a(world, x, y, z, block, metadata);
	}

	private boolean hasSupport(World world, int x, int y, int z, int side)
	{
		if (side < 0 || side > 5)
		{
			return false;
		}

		// The support is the neighbour on the side opposite the facing direction. For side 1 the
		// offset is y+1, so the support is the block below; for side 2 the z offset is -1, so the
		// support is at z+1, where the side 2 plate sits.
		int supportX = x - Facing.field_71586_b[side];
		int supportY = y - Facing.field_71587_c[side];
		int supportZ = z - Facing.field_71585_d[side];
		return world.isSideSolid(supportX, supportY, supportZ, ForgeDirection.getOrientation(side));
	}

	private void dropItem(World world, int x, int y, int z, ItemStack item)
	{
		EntityItem entity = new EntityItem(world, x + 0.5D, y + 0.5D, z + 0.5D, item);
		entity.field_70159_w = 0.0D;
		// Zero horizontal speed with a small upward push drops the item straight up.
		entity.field_70181_x = 0.1D;
		entity.field_70179_y = 0.0D;
		world.func_72838_d(entity);
	}

	/*
	 * One-pixel thin plate lying against the face of the supporting block.
	 */
	private void setBlockBoundsForSide(int side)
	{
		// Each case places the plate against the face of the support block. For example, side 1
		// lies at the bottom from 0 to PIXEL, and side 0 hangs at the top from MAX to 1.
		switch (side)
		{
			case 0:
				func_149676_a(MIN, MAX, MIN, MAX, 1.0F, MAX);
				break;

			case 1:
				func_149676_a(MIN, 0.0F, MIN, MAX, PIXEL, MAX);
				break;

			case 2:
				func_149676_a(MIN, PIXEL, MAX, MAX, MAX, 1.0F);
				break;

			case 4:
				func_149676_a(MAX, PIXEL, MIN, 1.0F, MAX, MAX);
				break;

			case 5:
				func_149676_a(0.0F, PIXEL, MIN, PIXEL, MAX, MAX);
				break;

			case 3:
			default:
				func_149676_a(MIN, PIXEL, 0.0F, MAX, MAX, PIXEL);
				break;
		}
	}
}
