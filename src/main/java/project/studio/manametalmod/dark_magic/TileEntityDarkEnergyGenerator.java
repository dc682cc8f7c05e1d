/*
 * Turns fuel items into dark energy and passes that energy to nearby receivers. On the server,
 * func_145845_h does one of two things each tick: it takes one item from slot 0 and loads that
 * item's value from ManaMetalAPI.DarkEnergyItemList into time, or it turns one tick of time into
 * one unit of energy. It then calls pushDarkEne, which every 50 ticks offers energy to
 * IDarkEnergyUse tiles inside the range box, using a list that is rebuilt every 200 ticks. The
 * positions that took energy go into xposFX/yposFX/zposFX, which reach clients through the NBT
 * update packet. The client branch only copies energy into mana and plays lightning and sound
 * effects.
 */
package project.studio.manametalmod.dark_magic;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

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

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalAPI;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.core.Vector3;

public class TileEntityDarkEnergyGenerator extends TileEntity implements IDarkEnergyMaker, ISidedInventory {
	/**
	 * Ticks between transfer rounds, counted by pushDarkEne in Time.
	 */
	private static final int TRANSFER_INTERVAL = 50;
	/**
	 * Kept a multiple of TRANSFER_INTERVAL, so the target list is rebuilt on every fourth transfer
	 * round.
	 */
	private static final int TARGET_REFRESH_INTERVAL = 200;
	/**
	 * Upper bound on receiver positions recorded per round and on positions read back from NBT.
	 */
	private static final int MAX_FX_TARGETS = 64;
	/**
	 * Both ranges are inclusive per axis, so targets lie in a 33 by 11 by 33 block box centred on
	 * the generator.
	 */
	private static final int RANGE_XZ = 16;
	private static final int RANGE_Y = 5;

	DarkEnergy energy;
	ItemStack[] items;
	public int mana;
	/**
	 * time counts the remaining fuel ticks, and timeMAX keeps the full value of the item that
	 * started the current burn.
	 */
	public int time, timeMAX;
	/**
	 * Set on the first server tick so that the initial block update is sent only once.
	 */
	boolean update;
	int fxtime;
	/**
	 * Countdown for the looping sound on the client.
	 */
	private int music;
	/**
	 * Tick counter for pushDarkEne, reset to 0 each time a transfer round runs.
	 */
	public int Time;
	/**
	 * Positions of the receivers that took energy in the last round. setFxTargets and
	 * readFxTargets always give the three arrays the same length.
	 */
	public int[] xposFX, yposFX, zposFX;
	public boolean hasFX;
	/**
	 * Candidate receivers from the last refresh. Each entry is checked again before use, because
	 * it may have been removed since the list was built.
	 */
	private final List<TileEntity> targetCache;
	private int targetCacheAge;
	/**
	 * Scratch buffers filled during a round and compared with the FX arrays, so new arrays are
	 * allocated only when the recorded positions change.
	 */
	private final int[] transferX;
	private final int[] transferY;
	private final int[] transferZ;

	public TileEntityDarkEnergyGenerator() {
		this.items = new ItemStack[1];
		this.mana = 0;
		this.time = 0;
		this.timeMAX = 0;
		this.update = false;
		this.fxtime = 0;
		this.Time = 0;
		hasFX = true;
		targetCache = new ArrayList<TileEntity>();
		// Starts at the refresh interval so the first transfer round builds the list instead of
		// working from an empty one.
		targetCacheAge = TARGET_REFRESH_INTERVAL;
		transferX = new int[MAX_FX_TARGETS];
		transferY = new int[MAX_FX_TARGETS];
		transferZ = new int[MAX_FX_TARGETS];
		energy = new DarkEnergy(0);
		xposFX = new int[0];
		yposFX = new int[0];
		zposFX = new int[0];
	}

	@Override
	public Packet func_145844_m() {
		// The packet carries the full save data, including energy, the slot and the FX positions,
		// so clients get the same fields as the world save.
		NBTTagCompound nbttagcompound = new NBTTagCompound();
		func_145841_b(nbttagcompound);
		return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 0,
				nbttagcompound);
	}

	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet) {
		NBTTagCompound nbttagcompound = packet.func_148857_g();
		// Applies the packet through the same read path that world loading uses.
		func_145839_a(nbttagcompound);
		super.onDataPacket(net, packet);
	}

	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		this.energy.readFromNBT(nbt);
		super.func_145839_a(nbt);

		this.time = nbt.func_74762_e("time");
		this.timeMAX = nbt.func_74762_e("timeMAX");
		NBTTagList nbttaglist = nbt.func_150295_c("Items", 10);
		// The slot array is rebuilt, so any slot missing from the list ends up null, and entries
		// with an out-of-range Slot byte are skipped.
		this.items = new ItemStack[func_70302_i_()];
		for (int i = 0; i < nbttaglist.func_74745_c(); i++) {
			NBTTagCompound nbttagcompound1 = nbttaglist.func_150305_b(i);
			byte byte0 = nbttagcompound1.func_74771_c("Slot");
			if ((byte0 >= 0) && (byte0 < this.items.length)) {
				this.items[byte0] = ItemStack.func_77949_a(nbttagcompound1);
			}
		}
		hasFX = nbt.func_74767_n("hasFX");
		readFxTargets(nbt);
	}

	@Override
	public void func_145841_b(NBTTagCompound nbt) {
		energy.writeToNBT(nbt);
		super.func_145841_b(nbt);
		nbt.func_74768_a("time", this.time);
		nbt.func_74768_a("timeMAX", this.timeMAX);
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
		nbt.func_74757_a("hasFX", hasFX);
		nbt.func_74783_a("DarkEnergyFX_X", this.xposFX);
		nbt.func_74783_a("DarkEnergyFX_Y", this.yposFX);
		nbt.func_74783_a("DarkEnergyFX_Z", this.zposFX);
	}

	/**
	 * Any nonzero listed value for the item in slot 0 loads time and timeMAX as a side effect and
	 * returns true. An empty slot, an unlisted item or a value of 0 leaves both unchanged.
	 */
	public boolean isItemDarkPower() {
		if (this.items[0] == null) {
			return false;
		}
		int t = 0;
		if (ManaMetalAPI.DarkEnergyItemList.containsKey(this.items[0].func_77973_b())) {
			t = ManaMetalAPI.DarkEnergyItemList.get(this.items[0].func_77973_b());
		}
		if (t != 0) {
			this.time = t;
			this.timeMAX = t;
			return true;
		}
		return false;
	}

	public void update() {
		this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
	}

	@Override
	public void func_145845_h() {
		if (this.field_145850_b == null) {
			return;
		}
		if (this.field_145850_b.field_72995_K) {
			this.mana = this.energy.getEnergy();
			updateClientEffects();
			return;
		}
		// Fuel only burns while the store is below getMaxEnergy. For example, an item worth 200
		// yields 200 energy over 200 ticks and pauses whenever the store reaches 10000.
		if (time <= 0) {
			if (isItemDarkPower()) {
				update();
				this.items[0].field_77994_a -= 1;
				// The slot is cleared at zero so it never holds an empty stack.
				if ((this.items[0].field_77994_a <= 0)) {
					this.items[0] = null;
				}
				func_70296_d();
			}
		} else {
			if (this.energy.getEnergy() < this.getMaxEnergy()) {
				this.energy.addEnergy(1);
				this.time--;
			}
		}
		this.mana = this.energy.getEnergy();
		if (!update) {
			update = true;
			update();
		}
		// Called every server tick so that its own counter can time the transfer rounds.
		pushDarkEne();
	}

	/**
	 * Runs only while mana is positive and func_72977_a finds a player within 48 blocks of the
	 * centre. About one tick in twenty, it draws an arc to a point 5 to 7 blocks away on each
	 * horizontal axis and at most 3 blocks up or down.
	 */
	private void updateClientEffects() {
		if ((mana > 0) && (this.field_145850_b
				.func_72977_a(this.field_145851_c + 0.5D, this.field_145848_d + 0.5D, this.field_145849_e + 0.5D, 48.0D) != null)) {
			if (hasFX && (this.field_145850_b.field_73012_v.nextInt(20) == 0)) {
				Vector3 vec = Vector3.fromTileEntityCenter(this);
				Vector3 end = vec.copy().add(findRandomXZ(), this.field_145850_b.field_73012_v.nextInt(4) - this.field_145850_b.field_73012_v.nextInt(4),
						findRandomXZ());

				ManaMetalMod.proxy.dolightningFX(this.field_145850_b, vec, end, 0.1F, 4980991, 16777215, 0.02F);
			}

			// music starts at 0, so the sound plays on the first qualifying tick and then every 79
			// ticks.
			music -= 1;
			if (music <= 0) {
				music = 79;
				this.field_145850_b.func_72980_b(this.field_145851_c, this.field_145848_d, this.field_145849_e, MMM.getMODID() + ":dark_power",
						1.0F, 1.0F, true);
			}
		}
	}

	/**
	 * On every 50th call it runs one round, visiting receivers in cache order and skipping any
	 * that don't need energy or can't import. The round stops once the generator is empty. A
	 * transfer only counts if the generator's own energy dropped; only then is onImportEnergy
	 * called and the position recorded.
	 */
	public void pushDarkEne() {
		if ((this.field_145850_b == null) || this.field_145850_b.field_72995_K) {
			return;
		}
		this.Time += 1;
		if (this.Time < TRANSFER_INTERVAL) {
			return;
		}
		this.Time = 0;
		// With values of 200 and 50, the list is rebuilt on the first round and then on every
		// fourth round after that.
		this.targetCacheAge += TRANSFER_INTERVAL;
		if (this.targetCacheAge >= TARGET_REFRESH_INTERVAL) {
			refreshTargetCache();
			this.targetCacheAge = 0;
		}
		int fxCount = 0;
		int energyBeforeTransfer = this.energy.getEnergy();
		if (energyBeforeTransfer > 0) {
			for (int i = 0; (i < this.targetCache.size()) && (this.energy.getEnergy() > 0); i++) {
				TileEntity target = this.targetCache.get(i);
				if (!isCachedTargetValid(target)) {
					continue;
				}
				IDarkEnergyUse use = (IDarkEnergyUse) target;
				if (!use.needEnergy() || !use.canImport()) {
					continue;
				}
				int beforeMove = this.energy.getEnergy();
				// MaxOut(this) supplies 500 as the amount argument to moveEnergy on the receiver's
				// store.
				use.getEnergy().moveEnergy(this.energy, use, MaxOut(this));
				if (this.energy.getEnergy() < beforeMove) {
					use.onImportEnergy();
					if (fxCount < MAX_FX_TARGETS) {
						this.transferX[fxCount] = target.field_145851_c;
						this.transferY[fxCount] = target.field_145848_d;
						this.transferZ[fxCount] = target.field_145849_e;
						fxCount++;
					}
				}
			}
		}
		// A round that empties the FX list still marks the tile dirty and syncs, even with no
		// energy, so clients stop drawing old arcs.
		boolean fxTargetsChanged = setFxTargets(fxCount);
		if (fxTargetsChanged || (energyBeforeTransfer > 0)) {
			func_70296_d();
			this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
		}
		this.mana = this.energy.getEnergy();
	}

	/**
	 * Scans every tile in the world's loaded list and keeps those that pass isCachedTargetValid.
	 */
	private void refreshTargetCache() {
		this.targetCache.clear();
		List<?> loadedTiles = this.field_145850_b.field_147482_g;
		for (int i = 0; i < loadedTiles.size(); i++) {
			Object element = loadedTiles.get(i);
			if (element instanceof TileEntity) {
				TileEntity target = (TileEntity) element;
				if (isCachedTargetValid(target)) {
					this.targetCache.add(target);
				}
			}
		}
	}

	/**
	 * Rejects null, the generator itself, removed tiles, tiles in another world, tiles that are
	 * not IDarkEnergyUse, and tiles outside the box. For example, a receiver 16 blocks east and 5
	 * up passes, but one 17 east or 6 up does not.
	 */
	private boolean isCachedTargetValid(TileEntity target) {
		return (target != null) && (target != this) && !target.func_145837_r() && (target.func_145831_w() == this.field_145850_b)
				&& (target instanceof IDarkEnergyUse)
				&& (Math.abs(target.field_145851_c - this.field_145851_c) <= RANGE_XZ)
				&& (Math.abs(target.field_145848_d - this.field_145848_d) <= RANGE_Y)
				&& (Math.abs(target.field_145849_e - this.field_145849_e) <= RANGE_XZ);
	}

	/**
	 * Returns false and leaves the arrays alone when count and every position match the last
	 * round. Otherwise it replaces all three arrays with new ones of length count, copied from the
	 * scratch buffers.
	 */
	private boolean setFxTargets(int count) {
		boolean changed = this.xposFX.length != count;
		if (!changed) {
			for (int i = 0; i < count; i++) {
				if ((this.xposFX[i] != this.transferX[i]) || (this.yposFX[i] != this.transferY[i])
						|| (this.zposFX[i] != this.transferZ[i])) {
					changed = true;
					break;
				}
			}
		}
		if (!changed) {
			return false;
		}
		this.xposFX = new int[count];
		this.yposFX = new int[count];
		this.zposFX = new int[count];
		System.arraycopy(this.transferX, 0, this.xposFX, 0, count);
		System.arraycopy(this.transferY, 0, this.yposFX, 0, count);
		System.arraycopy(this.transferZ, 0, this.zposFX, 0, count);
		return true;
	}

	/**
	 * Missing keys read as empty arrays, so a save without FX data gives zero targets. Arrays of
	 * unequal length are cut to the shortest, and to 64.
	 */
	private void readFxTargets(NBTTagCompound nbt) {
		int[] savedX = nbt.func_74759_k("DarkEnergyFX_X");
		int[] savedY = nbt.func_74759_k("DarkEnergyFX_Y");
		int[] savedZ = nbt.func_74759_k("DarkEnergyFX_Z");
		int count = Math.min(MAX_FX_TARGETS, Math.min(savedX.length, Math.min(savedY.length, savedZ.length)));
		this.xposFX = new int[count];
		this.yposFX = new int[count];
		this.zposFX = new int[count];
		System.arraycopy(savedX, 0, this.xposFX, 0, count);
		System.arraycopy(savedY, 0, this.yposFX, 0, count);
		System.arraycopy(savedZ, 0, this.zposFX, 0, count);
	}

	// Random offset of 5 to 7 blocks in either direction
	public int findRandomXZ() {
		int t;
		do {
			t = this.field_145850_b.field_73012_v.nextInt(8) - this.field_145850_b.field_73012_v.nextInt(8);
		}
		while ((t <= 4) && (t >= -4));
		return t;
	}

	@Override
	public boolean canOut() {
		return true;
	}

	@Override
	public int MaxOut(TileEntity te) {
		return 500;
	}

	@Override
	public int getMaxEnergy() {
		return 10000;
	}

	@Override
	public DarkEnergy getEnergy() {
		return this.energy;
	}

	@Override
	public int func_70302_i_() {
		return this.items.length;
	}

	@Override
	public ItemStack func_70301_a(int i) {
		return this.items[i];
	}

	@Override
	public ItemStack func_70298_a(int i, int j) {
		// Asking for at least the whole stack removes it. Otherwise j items are split off, so a
		// stack of 10 with j=3 returns 3 and leaves 7.
		if (this.items[i] != null) {
			if (this.items[i].field_77994_a <= j) {
				ItemStack itemstack = this.items[i];
				this.items[i] = null;
				return itemstack;
			}
			ItemStack itemstack1 = this.items[i].func_77979_a(j);
			if (this.items[i].field_77994_a == 0) {
				this.items[i] = null;
			}
			return itemstack1;
		}
		return null;
	}

	@Override
	public ItemStack func_70304_b(int i) {
		if (this.items[i] != null) {
			ItemStack itemstack = this.items[i];
			this.items[i] = null;
			return itemstack;
		}
		return null;
	}

	@Override
	public void func_70299_a(int i, ItemStack itemstack) {
		this.items[i] = itemstack;
	}

	@Override
	public String func_145825_b() {
		return "";
	}

	@Override
	public boolean func_145818_k_() {
		return false;
	}

	@Override
	public int func_70297_j_() {
		return 64;
	}

	@Override
	public boolean func_70300_a(EntityPlayer entityplayer) {
		// Usable only while this tile is still the one at its position and the player is within 8
		// blocks (squared distance 64) of its centre.
		return (this.field_145850_b.func_147438_o(this.field_145851_c, this.field_145848_d, this.field_145849_e) == this)
				&& (entityplayer.func_70092_e(this.field_145851_c + 0.5D, this.field_145848_d + 0.5D, this.field_145849_e + 0.5D) <= 64.0D);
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

	/**
	 * Exposes slot 0 on every side, and both face checks below accept any item, so automation can
	 * insert and extract freely.
	 */
	@Override
	public int[] func_94128_d(int side) {
		return new int[1];
	}

	@Override
	public boolean func_102007_a(int slot, ItemStack item, int face) {
		return true;
	}

	@Override
	public boolean func_102008_b(int slot, ItemStack item, int face) {
		return true;
	}

	/**
	 * Reaches one block beyond the transfer range on each side, so arcs to distant receivers stay
	 * rendered. The upper corner adds 2 because the box covers whole blocks.
	 */
	@SideOnly(Side.CLIENT)
	public AxisAlignedBB getRenderBoundingBox() {
		return AxisAlignedBB.func_72330_a(this.field_145851_c - RANGE_XZ - 1,
				this.field_145848_d - RANGE_Y - 1,
				this.field_145849_e - RANGE_XZ - 1,
				this.field_145851_c + RANGE_XZ + 2,
				this.field_145848_d + RANGE_Y + 2,
				this.field_145849_e + RANGE_XZ + 2);
	}
}
