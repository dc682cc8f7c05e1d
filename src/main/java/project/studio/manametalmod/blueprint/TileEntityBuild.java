/*
 * Keeps one inventory slot, a name and three integer sizes (redX, yellowY, height), all saved to
 * NBT. The update packet carries the full NBT, but onDataPacket() copies only the sizes and the
 * name, never the items.
 */
package project.studio.manametalmod.blueprint;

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
import net.minecraft.server.gui.IUpdatePlayerListBox;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;

public class TileEntityBuild extends TileEntity implements ISidedInventory, IUpdatePlayerListBox {
	/**
	 * Custom inventory name; null means none, and func_145825_b() then returns an empty string.
	 */
	public String TileName = null;
	ItemStack[] items = new ItemStack[1];
	/**
	 * Defaults stay until setPos() or NBT loading replaces them.
	 */
	public int redX = 16, yellowY = 16, height = 8;
	public String name = "Name";

	/**
	 * The argument order differs from the fields: setPos(10, 5, 20, "A") gives redX 10, height 5
	 * and yellowY 20.
	 */
	public void setPos(int x, int y, int z, String name) {
		redX = x;
		yellowY = z;
		height = y;
		this.name = name;
	}

	@Override
	public int func_70302_i_() {
		return items.length;
	}

	@Override
	public ItemStack func_70301_a(int slot) {
		return items[slot];
	}

	@Override
	public ItemStack func_70298_a(int slot, int amount) {
		// Asking for at least the whole stack removes it: 10 items and an amount of 10 return all
		// and empty the slot, while an amount of 3 splits off 3 and leaves 7.
		if (items[slot] != null) {
			if (items[slot].field_77994_a <= amount) {
				ItemStack itemstack = items[slot];
				items[slot] = null;
				return itemstack;
			}
			ItemStack itemstack1 = items[slot].func_77979_a(amount);
			if (items[slot].field_77994_a == 0) {
				items[slot] = null;
			}
			return itemstack1;
		}
		return null;
	}

	@Override
	public ItemStack func_70304_b(int slot) {
		// Returns the slot's stack and empties the slot, with no partial split.
		if (items[slot] != null) {
			ItemStack itemstack = items[slot];
			items[slot] = null;
			return itemstack;
		}
		return null;
	}

	@Override
	public void func_70299_a(int slot, ItemStack item) {
		items[slot] = item;
	}

	@Override
	public String func_145825_b() {
		return func_145818_k_() ? TileName : "";
	}

	@Override
	public boolean func_145818_k_() {
		return TileName != null;
	}

	@Override
	public int func_70297_j_() {
		return 64;
	}

	@Override
	public boolean func_70300_a(EntityPlayer entityplayer) {
		// Usable only while this tile is still the one at its position and the player is within a
		// squared distance of 64, that is 8 blocks, of its centre.
		return field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) != this ? false : entityplayer.func_70092_e((double) field_145851_c + 0.5D, (double) field_145848_d + 0.5D, (double) field_145849_e + 0.5D) <= 64D;
	}

	@Override
	public void func_70295_k_() {
	}

	@Override
	public void func_70305_f() {
	}

	@Override
	public boolean func_94041_b(int i, ItemStack itemstack) {
		return true;
	}

	@Override
	public int[] func_94128_d(int i) {
		// No side exposes any slot, so side-based access never reaches the inventory, even though
		// the checks below all return true.
		int[] spawn = {};
		return spawn;
	}

	@Override
	public boolean func_102007_a(int i, ItemStack itemstack, int j) {
		return true;
	}

	@Override
	public boolean func_102008_b(int i, ItemStack itemstack, int j) {
		return true;
	}

	@Override
	public void func_145839_a(NBTTagCompound nbttagcompound) {
		super.func_145839_a(nbttagcompound);

		// Keys that are absent read as 0 or an empty name here.
		redX = nbttagcompound.func_74762_e("redX");
		yellowY = nbttagcompound.func_74762_e("yellowY");
		height = nbttagcompound.func_74762_e("height");
		setName(nbttagcompound.func_74779_i("name"));
		NBTTagList nbttaglist = nbttagcompound.func_150295_c("Items", 10);
		// The array keeps its current length of one, and any Slot byte outside that range is
		// ignored.
		items = new ItemStack[func_70302_i_()];
		for (int i = 0; i < nbttaglist.func_74745_c(); i++) {
			NBTTagCompound nbttagcompound1 = nbttaglist.func_150305_b(i);

			byte byte0 = nbttagcompound1.func_74771_c("Slot");
			if (byte0 >= 0 && byte0 < items.length) {
				items[byte0] = ItemStack.func_77949_a(nbttagcompound1);
			}
		}
	}

	@Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
		NBTTagCompound tag = pkt.func_148857_g();
		redX = tag.func_74762_e("redX");
		yellowY = tag.func_74762_e("yellowY");
		height = tag.func_74762_e("height");
		setName(tag.func_74779_i("name"));
	}

	public void setName(String string) {
		this.name = string;

	}

	@Override
	public Packet func_145844_m() {
		NBTTagCompound nbttagcompound = new NBTTagCompound();
		func_145841_b(nbttagcompound);
		// Sends everything func_145841_b() writes, items included, although the receiving side
		// keeps only the sizes and the name.
		return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, nbttagcompound);
	}

	@SideOnly(Side.CLIENT)
	public AxisAlignedBB getRenderBoundingBox() {
		// An infinite box means the tile is never culled by its own bounds.
		return INFINITE_EXTENT_AABB;
	}

	@Override
	public void func_145841_b(NBTTagCompound nbttagcompound) {
		super.func_145841_b(nbttagcompound);

		nbttagcompound.func_74768_a("redX", redX);
		nbttagcompound.func_74768_a("yellowY", yellowY);
		nbttagcompound.func_74768_a("height", height);
		nbttagcompound.func_74778_a("name", name);
		NBTTagList nbttaglist = new NBTTagList();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				NBTTagCompound nbttagcompound1 = new NBTTagCompound();
				nbttagcompound1.func_74774_a("Slot", (byte) i);
				items[i].func_77955_b(nbttagcompound1);
				nbttaglist.func_74742_a(nbttagcompound1);
			}
		}
		nbttagcompound.func_74782_a("Items", nbttaglist);
	}

	@Override
	public void func_145845_h() {
	}

	public void func_73660_a() {
	}
}
