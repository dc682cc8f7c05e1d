/*
 * Runs a timed crafting run that puts the output of a ManaMetalAPI.DarkItemRecipeList entry into
 * its single slot. setStart stores the recipe index and a count and sets isStart, but only when
 * the tile's position matches the stored posdata and the slot is empty. While isStart holds, each
 * tick advances time, shows tornado particles on the client and plays a sound every 40 ticks. At
 * 100 ticks, make fills slot 0 and the run ends. All state is saved to NBT and sent in full in the
 * update packet.
 */
package project.studio.manametalmod.dark_magic;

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

import project.studio.manametalmod.FXHelp;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalAPI;
import project.studio.manametalmod.core.NBTHelp;
import project.studio.manametalmod.core.Particle;
import project.studio.manametalmod.core.Pos;

public class TileEntityDarkMain extends TileEntity implements ISidedInventory {
	public ItemStack[] items;
	public boolean isStart;
	public int time;
	/**
	 * Index into DarkItemRecipeList chosen by setStart, where -1 means none.
	 */
	public int setItem;
	/**
	 * Length of one run in ticks.
	 */
	public static final int timesMAX = 100;
	public int stage;
	public int ingot;
	public int fxtime;
	public String name_player;
	/**
	 * Position recorded on the first tick, which setStart compares against.
	 */
	public Pos posdata;
	/**
	 * How many times the recipe output is multiplied in one run.
	 */
	public int makecount;

	public TileEntityDarkMain() {
		this.items = new ItemStack[1];
		this.isStart = false;
		this.time = 0;
		this.setItem = -1;
		this.stage = 1;
		this.ingot = 0;
		this.fxtime = 0;
		this.name_player = null;
		this.posdata = new Pos();
		this.makecount = 0;
	}

	@Override
	public Packet func_145844_m() {
		NBTTagCompound nbttagcompound = new NBTTagCompound();
		this.func_145841_b(nbttagcompound);
		return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 0,
				nbttagcompound);
	}

	@Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet) {
		NBTTagCompound nbttagcompound = packet.func_148857_g();
		this.func_145839_a(nbttagcompound);
		super.onDataPacket(net, packet);
	}

	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		super.func_145839_a(nbt);
		// Missing keys fall back to defaults through NBTHelp, so older saves still load. Here
		// makecount defaults to 1.
		this.time = NBTHelp.getIntSafe("time", nbt, 0);
		this.setItem = NBTHelp.getIntSafe("setItem", nbt, -1);
		this.stage = NBTHelp.getIntSafe("stage", nbt, 1);
		this.ingot = NBTHelp.getIntSafe("ingot", nbt, 0);
		this.isStart = NBTHelp.getBooleanSafe("isStart", nbt, false);
		this.makecount = NBTHelp.getIntSafe("makecount", nbt, 1);
		NBTTagList nbttaglist = nbt.func_150295_c("Items", 10);
		this.items = new ItemStack[func_70302_i_()];
		for (int i = 0; i < nbttaglist.func_74745_c(); i++) {
			NBTTagCompound nbttagcompound1 = nbttaglist.func_150305_b(i);
			byte byte0 = nbttagcompound1.func_74771_c("Slot");
			if ((byte0 >= 0) && (byte0 < this.items.length)) {
				this.items[byte0] = ItemStack.func_77949_a(nbttagcompound1);
			}
		}
		// posdata is only overwritten when the tag holds position data; otherwise it stays empty
		// and the next tick fills it from the tile.
		if (this.posdata.canReadFromNBT(nbt)) {
			this.posdata.readFromNBT(nbt);
		}
	}

	@Override
	public void func_145841_b(NBTTagCompound nbt) {
		super.func_145841_b(nbt);
		nbt.func_74768_a("time", this.time);
		nbt.func_74768_a("setItem", this.setItem);
		nbt.func_74768_a("stage", this.stage);
		nbt.func_74768_a("ingot", this.ingot);
		nbt.func_74757_a("isStart", this.isStart);
		nbt.func_74768_a("makecount", this.makecount);
		NBTTagList nbttaglist = new NBTTagList();
		for (int i = 0; i < this.items.length; i++) {
			if (this.items[i] != null) {
				NBTTagCompound nbttagcompound1 = new NBTTagCompound();
				nbttagcompound1.func_74774_a("Slot", (byte) i);
				this.items[i].func_77955_b(nbttagcompound1);
				nbttaglist.func_74742_a(nbttagcompound1);
			}
		}
		nbt.func_74782_a("Items", nbttaglist);
		this.posdata.saveToNBT(nbt);
	}

	/**
	 * Does nothing for an index outside the recipe list or a count below 1. The stack size is
	 * computed in long, so an output of 4 with makecount 3 gives 12, while a product above
	 * Integer.MAX_VALUE leaves the slot unchanged.
	 */
	public void make() {
		if ((this.setItem <= -1) || (this.setItem >= ManaMetalAPI.DarkItemRecipeList.size())) {
			return;
		}
		if (this.makecount < 1) {
			return;
		}
		ItemStack item = ManaMetalAPI.DarkItemRecipeList.get(this.setItem).out.func_77946_l();
		long total = (long) item.field_77994_a * this.makecount;
		if ((total < 1) || (total > Integer.MAX_VALUE)) {
			return;
		}
		item.field_77994_a = (int) total;
		// This replaces whatever slot 0 held, which setStart expects to be empty.
		this.items[0] = item.func_77946_l();
	}

	public void func_145845_h() {
		// Runs before the isStart check so the position is captured even while idle.
		if (this.posdata.isEmpty()) {
			this.posdata = new Pos(this);
		}
		if (!this.isStart) {
			return;
		}
		this.time += 1;
		// On the hundredth tick the run finishes: make fills the slot, isStart and fxtime reset,
		// and the finish sound plays. Because time is saved, a run continues where it stopped
		// after a reload.
		if (this.time >= timesMAX) {
			this.time = 0;
			make();
			this.isStart = false;
			this.fxtime = 0;
			this.field_145850_b.func_72980_b(this.field_145851_c, this.field_145848_d, this.field_145849_e,
					MMM.getMODID() + ":event.spell5", 1.0F, 1.0F, true);
			return;
		}
		if (this.field_145850_b.field_72995_K) {
			FXHelp.spawnParticleTornado(this.field_145850_b, Particle.dark, this.fxtime, this.field_145851_c,
					this.field_145848_d, this.field_145849_e, this.field_145851_c + 0.5D, this.field_145848_d,
					this.field_145849_e + 0.5D, 0.75F, 0.0D, 0.35D, 0.0D);
		}
		// fxtime starts at 0, so the sound plays on the first running tick and then every 40
		// ticks.
		if (this.fxtime % 40 == 0) {
			this.field_145850_b.func_72980_b(this.field_145851_c, this.field_145848_d, this.field_145849_e,
					MMM.getMODID() + ":dark_Portal", 1.0F, 1.0F, true);
		}
		this.fxtime += 1;
	}

	/**
	 * A position mismatch breaks the block instead of starting a run. Out-of-range data, a
	 * makecount below 1, a run already in progress or a filled slot each leave the state
	 * unchanged. On success, a block update sends isStart and the recipe to clients.
	 */
	public void setStart(int data, int makecount) {
		Pos temp = new Pos(this);
		if (!temp.equals(this.posdata)) {
			MMM.breakBlock(this.field_145850_b, this.field_145851_c, this.field_145848_d, this.field_145849_e, false);
			return;
		}
		if ((data < 0) || (data >= ManaMetalAPI.DarkItemRecipeList.size()) || (makecount < 1)) {
			return;
		}
		if ((!this.isStart) && (this.items[0] == null)) {
			this.setItem = data;
			this.makecount = makecount;
			this.isStart = true;
			this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
			return;
		}
	}

	public int func_70302_i_() {
		return 1;
	}

	public ItemStack func_70301_a(int id) {
		return this.items[id];
	}

	/**
	 * Asking for at least the whole stack empties the slot; otherwise amount items are split off.
	 */
	public ItemStack func_70298_a(int slot, int amount) {
		if (this.items[slot] != null) {
			if (this.items[slot].field_77994_a <= amount) {
				ItemStack itemstack = this.items[slot];
				this.items[slot] = null;
				return itemstack;
			}
			ItemStack itemstack1 = this.items[slot].func_77979_a(amount);
			if (this.items[slot].field_77994_a == 0) {
				this.items[slot] = null;
			}
			return itemstack1;
		}
		return null;
	}

	public ItemStack func_70304_b(int slot) {
		if (this.items[slot] != null) {
			ItemStack itemstack = this.items[slot];
			this.items[slot] = null;
			return itemstack;
		}
		return null;
	}

	public void func_70299_a(int slot, ItemStack item) {
		this.items[slot] = item;
	}

	public String func_145825_b() {
		return null;
	}

	public boolean func_145818_k_() {
		return false;
	}

	public int func_70297_j_() {
		return 1;
	}

	public boolean func_70300_a(EntityPlayer entityplayer) {
		return true;
	}

	public void func_70295_k_() {
	}

	public void func_70305_f() {
	}

	/**
	 * Insertion through this check and both face checks below is refused, so automation cannot
	 * move items through any side.
	 */
	public boolean func_94041_b(int slot, ItemStack itemstack) {
		return false;
	}

	public int[] func_94128_d(int side) {
		return new int[1];
	}

	public boolean func_102007_a(int slot, ItemStack item, int face) {
		return false;
	}

	public boolean func_102008_b(int slot, ItemStack item, int face) {
		return false;
	}

	@SideOnly(Side.CLIENT)
	public AxisAlignedBB getRenderBoundingBox() {
		// Covers a 3 by 5 by 3 block region, starting one block below and around the tile.
		return AxisAlignedBB.func_72330_a(this.field_145851_c - 1, this.field_145848_d - 1, this.field_145849_e - 1,
				this.field_145851_c + 2, this.field_145848_d + 4, this.field_145849_e + 2);
	}
}
