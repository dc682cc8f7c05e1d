/*
 * Burns fuel items from its single slot into stored dark energy, then every 100 ticks hands that
 * energy to loaded IMysteriousEnergyUse tiles within 16 blocks horizontally and 5 vertically. On
 * the server, func_145845_h first handles fuel and production, then refreshes the mana mirror,
 * marks the tile dirty on a throttle, plays the loop sound, and finally calls pushDarkEne, whose
 * countdown triggers distributeEnergy. Each distribution rebuilds targetBuffer, moves energy to
 * targets in rotating order, and records the receivers' coordinates in the transfer arrays.
 * updateFXTargets copies those coordinates into the FX arrays only when they differ, and
 * func_145844_m sends them to clients, where spawnClientEffects draws them as arcs.
 */
package project.studio.manametalmod.originmagic;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Arrays;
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
import net.minecraft.world.chunk.Chunk;

import project.studio.manametalmod.FXHelp;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalAPI;

/** 黑暗源能生成方块实体，负责燃料计时、能量生产、目标搜索和客户端闪电特效同步。 */
public class TileEntityMysteriousEnergyGenerator extends TileEntity implements IMysteriousEnergyMaker, ISidedInventory
{
	/** 水平扫描范围为 16 格，垂直扫描范围上下各 5 格。 */
	private static final int HORIZONTAL_RANGE = 16;
	private static final int VERTICAL_RANGE = 5;
	/**
	 * Ticks between distributions; pushDarkEne counts Time up to this value, starting from a phase
	 * derived from the block position.
	 */
	private static final int TRANSFER_INTERVAL = 100;
	/** 单次传输最多记录和同步 128 个目标。 */
	private static final int MAX_SYNC_TARGETS = 128;
	/**
	 * The single fuel slot, exposed to every side; each call returns the same array instance.
	 */
	private static final int[] ACCESSIBLE_SLOTS = { 0 };
	/** 当前黑暗源能储量。 */
	public MysteriousEnergy energy;
	/**
	 * Holds one fuel stack; slot 0 is the only slot read by getManaItem and func_145845_h.
	 */
	public ItemStack[] items = new ItemStack[1];
	/** 储量镜像字段。 */
	public int mana = 0;
	/** 当前燃料剩余时间和对应总时间。 */
	public int time = 0;
	/**
	 * Both are set to the fuel value when an item is burned; time then drops by one for each
	 * energy point produced, while timeMAX stays fixed.
	 */
	public int timeMAX = 0;
	public boolean update = false;
	public int fxtime = 0;
	/** 每隔一段时间的音效计时。 */
	public int music;
	/** 黑暗源能传递节奏计时。 */
	public int Time = 0;
	/** 客户端闪电特效使用的目标坐标。 */
	public int[] xposFX;
	public int[] yposFX;
	public int[] zposFX;
	/**
	 * Client-side switch; when it is false, spawnClientEffects draws nothing.
	 */
	public boolean hasFX = true;
	/** Whether the transfer timer has been seeded from the block position. */
	private boolean transferTimerInitialized;
	/** Rotates the start index so targets receive energy in turn. */
	private int distributionCursor;
	/** Limits NBT dirty marking to once per second while preserving immediate state changes. */
	private int saveDirtyTicks;
	/**
	 * Reused list of in-range receivers, cleared and refilled by collectLoadedTargets at each
	 * distribution.
	 */
	private final List<TileEntity> targetBuffer = new ArrayList<>();
	/**
	 * Coordinates of the receivers that took energy in the current distribution; the arrays start
	 * at 8 entries, grow through ensureTransferCapacity, and are only meaningful up to the count
	 * passed to updateFXTargets.
	 */
	private int[] transferX = new int[8];
	private int[] transferY = new int[8];
	private int[] transferZ = new int[8];

	/**
	 * Starts with no energy and zero-length FX arrays, so spawnClientEffects and updateFXTargets
	 * can read their lengths before any data arrives.
	 */
	public TileEntityMysteriousEnergyGenerator()
	{
		this.energy = new MysteriousEnergy(0);
		this.xposFX = new int[0];
		this.yposFX = new int[0];
		this.zposFX = new int[0];
	}

	/**
	 * Builds the client sync packet from the energy, the fuel timers and the current arc targets;
	 * onDataPacket reads the same keys back.
	 */
	@Override
	public Packet func_145844_m()
	{
		NBTTagCompound nbt = new NBTTagCompound();
		this.energy.writeToNBT(nbt);
		nbt.func_74768_a("time", this.time);
		nbt.func_74768_a("timeMAX", this.timeMAX);
		nbt.func_74783_a("MysteriousEnergyFX_X", this.xposFX);
		nbt.func_74783_a("MysteriousEnergyFX_Y", this.yposFX);
		nbt.func_74783_a("MysteriousEnergyFX_Z", this.zposFX);
		return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, nbt);
	}

	/**
	 * Applies the energy and timers, refreshes the mana mirror from the received energy, then
	 * replaces the arc targets.
	 */
	@Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt)
	{
		NBTTagCompound nbt = pkt.func_148857_g();
		this.energy.readFromNBT(nbt);
		this.time = nbt.func_74762_e("time");
		this.timeMAX = nbt.func_74762_e("timeMAX");
		this.mana = this.energy.getEnergy();
		this.readFXData(nbt);
	}

	private void readFXData(NBTTagCompound nbt)
	{
		int[] xValues = nbt.func_74759_k("MysteriousEnergyFX_X");
		int[] yValues = nbt.func_74759_k("MysteriousEnergyFX_Y");
		int[] zValues = nbt.func_74759_k("MysteriousEnergyFX_Z");
		// Uses the shortest of the three arrays, capped at 128, so the indices stay paired; for
		// example, lengths 5, 4 and 5 give four arcs.
		int length = Math.min(MAX_SYNC_TARGETS, Math.min(xValues.length, Math.min(yValues.length, zValues.length)));
		this.xposFX = Arrays.copyOf(xValues, length);
		this.yposFX = Arrays.copyOf(yValues, length);
		this.zposFX = Arrays.copyOf(zValues, length);
	}

	/**
	 * Loads energy, timers and the fuel slot; the slot array is rebuilt at func_70302_i_()
	 * entries, which is the current items length of 1.
	 */
	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		this.energy.readFromNBT(nbt);
		this.time = nbt.func_74762_e("time");
		this.timeMAX = nbt.func_74762_e("timeMAX");
		this.mana = this.energy.getEnergy();
		NBTTagList list = nbt.func_150295_c("Items", 10);
		this.items = new ItemStack[this.func_70302_i_()];
		for (int i = 0; i < list.func_74745_c(); i++)
		{
			NBTTagCompound nbt2 = list.func_150305_b(i);
			// Masking turns the signed stored byte into 0..255; entries whose slot index falls
			// outside the array are dropped.
			int j = nbt2.func_74771_c("Slot") & 0xFF;

			if (j < this.items.length)
			{
				this.items[j] = ItemStack.func_77949_a(nbt2);
			}
		}
	}

	/**
	 * Saves energy, timers, and each non-null slot tagged with its index; the FX coordinates are
	 * not written to world saves.
	 */
	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);
		this.energy.writeToNBT(nbt);
		nbt.func_74768_a("time", time);
		nbt.func_74768_a("timeMAX", timeMAX);
		NBTTagList list = new NBTTagList();
		for (int i = 0; i < this.items.length; ++i)
		{
			if (this.items[i] != null)
			{
				NBTTagCompound nbt2 = new NBTTagCompound();
				nbt2.func_74774_a("Slot", (byte) i);
				this.items[i].func_77955_b(nbt2);
				list.func_74742_a(nbt2);
			}
		}
		nbt.func_74782_a("Items", list);
	}

	/**
	 * Loads the next fuel value into time and timeMAX without touching the stack. Returns false,
	 * leaving the timers unchanged, for an empty slot, an item missing from
	 * MysteriousEnergyItemList, or a value of 0; the caller consumes the item.
	 */
	public boolean getManaItem()
	{
		ItemStack stack = this.items[0];
		if (stack == null)
		{
			return false;
		}
		Integer mana = ManaMetalAPI.MysteriousEnergyItemList.get(stack.func_77973_b());
		if (mana == null || mana == 0)
		{
			return false;
		}
		this.time = mana;
		this.timeMAX = mana;
		return true;
	}

	/**
	 * Requests a block update at this position, so the world resends the description packet built
	 * by func_145844_m.
	 */
	public void update()
	{
		if (field_145850_b != null)
		{
			field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
		}
	}

	/**
	 * On clients this only draws arcs. On the server a new item is burned only once time has run
	 * out, and nothing is produced on that tick. Otherwise each tick with free storage turns one
	 * point of fuel time into one energy, so fuel worth 200 yields 200 energy over 200 non-full
	 * ticks. At 10000 stored energy, time pauses and the remaining fuel is kept.
	 */
	@Override
	public void func_145845_h()
	{
		if (this.field_145850_b == null)
		{
			return;
		}

		if (this.field_145850_b.field_72995_K)
		{
			this.spawnClientEffects();
			return;
		}

		boolean dirty = false;
		boolean inventoryChanged = false;
		if (this.time <= 0)
		{
			if (this.getManaItem())
			{
				// Consumes one item after its value is loaded; an emptied stack is cleared so the
				// slot reads as null.
				this.items[0].field_77994_a--;
				if (this.items[0].field_77994_a <= 0)
				{
					this.items[0] = null;
				}
				dirty = true;
				inventoryChanged = true;
			}
		}
		else if (this.energy.getEnergy() < this.getMaxEnergy())
		{
			this.energy.addEnergy(1);
			this.time--;
			dirty = true;
		}

		this.mana = this.energy.getEnergy();

		// Throttles func_70296_d to once every 20 producing ticks, but marks at once when the slot
		// changed, the fuel ran out or the storage filled, so those states are saved promptly.
		if (dirty)
		{
			this.saveDirtyTicks++;
			if (inventoryChanged || this.saveDirtyTicks >= 20 || this.time == 0 || this.energy.getEnergy() >= this.getMaxEnergy())
			{
				this.func_70296_d();
				this.saveDirtyTicks = 0;
			}
		}

		// The sound timer only runs while energy is stored; it starts at 0, so the sound plays on
		// the first tick with energy and then every 220 ticks.
		if (this.mana > 0)
		{
			if (--this.music <= 0)
			{
				this.music = 220;
				this.field_145850_b.func_72980_b(this.field_145851_c, this.field_145848_d, this.field_145849_e, MMM.getMODID() + ":MysteriousEnergy", 1.0F, 1.0F, true);
			}
		}
		// Called after production, so energy made this tick can be sent on the same tick.
		this.pushDarkEne();
	}

	private void spawnClientEffects()
	{
		if (!this.hasFX)
		{
			return;
		}
		for (int i = 0; i < this.xposFX.length; i++)
		{
			FXHelp.arcLightning(this.field_145850_b, this.field_145851_c + 0.5F, this.field_145848_d + 1.5F, this.field_145849_e + 0.5F, this.xposFX[i] + 0.5F, this.yposFX[i] + 0.5F, this.zposFX[i] + 0.5F, 0.68F, 0.22F, 0.45F, 1.0F);
		}
	}

	/**
	 * Runs only on the server. The first call seeds Time with a position-derived phase of 0..99,
	 * so generators spread out their distributions; with phase 37 the first distribution comes 63
	 * calls later, then every 100 calls.
	 */
	public void pushDarkEne()
	{
		if (this.field_145850_b == null || this.field_145850_b.field_72995_K)
		{
			return;
		}
		if (!this.transferTimerInitialized)
		{
			int seed = this.field_145851_c * 73428767 ^ this.field_145848_d * 912931 ^ this.field_145849_e * 19349663;
			// Clearing the sign bit keeps the remainder non-negative even when the products
			// overflow.
			this.Time = (seed & Integer.MAX_VALUE) % TRANSFER_INTERVAL;
			this.transferTimerInitialized = true;
		}
		if (++this.Time < TRANSFER_INTERVAL)
		{
			return;
		}
		this.Time = 0;
		this.distributeEnergy();
	}

	/**
	 * Offers energy to each collected target once, starting at distributionCursor modulo the
	 * target count and wrapping, until storage is empty. A target counts as served only if this
	 * generator's energy actually fell during moveEnergy, which is capped at MaxOut (300). With 5
	 * targets and a cursor of 7, the order is 2, 3, 4, 0, 1; if index 3 is the last one served,
	 * the next round starts at 4.
	 */
	private void distributeEnergy()
	{
		this.collectLoadedTargets();
		int count = 0;
		int total = this.targetBuffer.size();
		if (this.energy.getEnergy() > 0 && total > 0)
		{
			int start = this.distributionCursor % total;
			for (int offset = 0; offset < total && this.energy.getEnergy() > 0; offset++)
			{
				int index = (start + offset) % total;
				TileEntity tile = this.targetBuffer.get(index);
				// The cast holds because collectLoadedTargets keeps only IMysteriousEnergyUse
				// tiles.
				IMysteriousEnergyUse user = (IMysteriousEnergyUse) tile;
				if (user.needEnergy() && user.canImport())
				{
					int before = this.energy.getEnergy();
					user.getEnergy().moveEnergy(this.energy, user, this.MaxOut(this));
					if (this.energy.getEnergy() < before)
					{
						user.onImportEnergy();
						// Only the first 128 served targets are recorded for arcs; later ones
						// still receive energy.
						if (count < MAX_SYNC_TARGETS)
						{
							this.ensureTransferCapacity(count + 1);
							this.transferX[count] = tile.field_145851_c;
							this.transferY[count] = tile.field_145848_d;
							this.transferZ[count] = tile.field_145849_e;
							count++;
						}
						this.distributionCursor = index + 1;
					}
				}
			}
		}
		this.mana = this.energy.getEnergy();
		// Marks dirty only when energy moved; updateFXTargets still runs with a count of 0, so old
		// arcs are cleared.
		if (count > 0)
		{
			this.func_70296_d();
		}
		this.updateFXTargets(count);
	}

	/**
	 * Scans every chunk column overlapping the box x±16, z±16, with y±5 clamped to 0..255; at x =
	 * 100 the box spans 84..116, covering chunk columns 5 to 7. Columns that fail func_72899_e at
	 * their corner block are skipped. A tile is kept only if it implements IMysteriousEnergyUse,
	 * has func_145837_r false, and lies inside the box.
	 */
	private void collectLoadedTargets()
	{
		this.targetBuffer.clear();
		int minX = this.field_145851_c - HORIZONTAL_RANGE;
		int maxX = this.field_145851_c + HORIZONTAL_RANGE;
		int minY = Math.max(0, this.field_145848_d - VERTICAL_RANGE);
		int maxY = Math.min(255, this.field_145848_d + VERTICAL_RANGE);
		int minZ = this.field_145849_e - HORIZONTAL_RANGE;
		int maxZ = this.field_145849_e + HORIZONTAL_RANGE;
		for (int chunkX = minX >> 4; chunkX <= maxX >> 4; chunkX++)
		{
			for (int chunkZ = minZ >> 4; chunkZ <= maxZ >> 4; chunkZ++)
			{
				if (!this.field_145850_b.func_72899_e(chunkX << 4, 0, chunkZ << 4))
				{
					continue;
				}
				Chunk chunk = this.field_145850_b.func_72964_e(chunkX, chunkZ);
				for (Object raw : chunk.field_150816_i.values())
				{
					if (!(raw instanceof IMysteriousEnergyUse))
					{
						continue;
					}
					TileEntity tile = (TileEntity) raw;
					if (!tile.func_145837_r() && tile.field_145851_c >= minX && tile.field_145851_c <= maxX && tile.field_145848_d >= minY && tile.field_145848_d <= maxY && tile.field_145849_e >= minZ && tile.field_145849_e <= maxZ)
					{
						this.targetBuffer.add(tile);
					}
				}
			}
		}
	}

	/**
	 * Grows all three transfer arrays together to at least requiredCount, at least doubling their
	 * length; needing 9 entries at length 8 gives 16. Existing entries are kept.
	 */
	private void ensureTransferCapacity(int requiredCount)
	{
		if (requiredCount <= this.transferX.length)
		{
			return;
		}
		int newSize = Math.max(requiredCount, this.transferX.length * 2);
		this.transferX = Arrays.copyOf(this.transferX, newSize);
		this.transferY = Arrays.copyOf(this.transferY, newSize);
		this.transferZ = Arrays.copyOf(this.transferZ, newSize);
	}

	/**
	 * Compares the first count recorded coordinates with the FX arrays and copies them over only
	 * if the count or any position differs, then calls update, so clients get a new packet only
	 * when the set of arcs changes.
	 */
	private void updateFXTargets(int count)
	{
		boolean changed = count != this.xposFX.length;
		for (int i = 0; !changed && i < count; i++)
		{
			changed = this.xposFX[i] != this.transferX[i] || this.yposFX[i] != this.transferY[i] || this.zposFX[i] != this.transferZ[i];
		}
		if (changed)
		{
			this.xposFX = Arrays.copyOf(this.transferX, count);
			this.yposFX = Arrays.copyOf(this.transferY, count);
			this.zposFX = Arrays.copyOf(this.transferZ, count);
			this.update();
		}
	}

	@Override
	public boolean canOut()
	{
		return true;
	}

	/**
	 * Upper limit passed to moveEnergy for each receiver in each distribution.
	 */
	@Override
	public int MaxOut(TileEntity tileentity)
	{
		return 300;
	}

	/**
	 * Production stops once stored energy reaches this value.
	 */
	@Override
	public int getMaxEnergy()
	{
		return 10000;
	}

	@Override
	public MysteriousEnergy getEnergy()
	{
		return this.energy;
	}

	@Override
	public int func_70302_i_()
	{
		return this.items.length;
	}

	@Override
	public ItemStack func_70301_a(int par1)
	{
		return this.items[par1];
	}

	@Override
	public ItemStack func_70298_a(int par1, int par2)
	{
		if (this.items[par1] == null)
		{
			return null;
		}
		ItemStack itemstack;
		if (this.items[par1].field_77994_a <= par2)
		{
			itemstack = this.items[par1];
			this.items[par1] = null;
		}
		else
		{
			itemstack = this.items[par1].func_77979_a(par2);

			if (this.items[par1].field_77994_a == 0)
			{
				this.items[par1] = null;
			}
		}
		this.func_70296_d();
		return itemstack;
	}

	@Override
	public ItemStack func_70304_b(int par1)
	{
		if (this.items[par1] == null)
		{
			return null;
		}
		ItemStack itemstack = this.items[par1];
		this.items[par1] = null;
		this.func_70296_d();
		return itemstack;
	}

	/**
	 * Stores the given stack itself and trims its size to 64 if it is larger.
	 */
	@Override
	public void func_70299_a(int par1, ItemStack par2ItemStack)
	{
		this.items[par1] = par2ItemStack;

		if (par2ItemStack != null && par2ItemStack.field_77994_a > this.func_70297_j_())
		{
			par2ItemStack.field_77994_a = this.func_70297_j_();
		}
		this.func_70296_d();
	}

	@Override
	public String func_145825_b()
	{
		return "";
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

	/**
	 * func_70092_e returns a squared distance, so 64.0 allows use within 8 blocks, and only while
	 * the world still holds this tile at its position.
	 */
	@Override
	public boolean func_70300_a(EntityPlayer player)
	{
		return this.field_145850_b.func_147438_o(this.field_145851_c, this.field_145848_d, this.field_145849_e) == this && player.func_70092_e((double) this.field_145851_c + 0.5D, (double) this.field_145848_d + 0.5D, (double) this.field_145849_e + 0.5D) <= 64.0D;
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
	 * Accepts only items listed in MysteriousEnergyItemList, whatever the slot; func_102007_a
	 * applies the same rule from every side.
	 */
	@Override
	public boolean func_94041_b(int slot, ItemStack item)
	{
		return item != null && ManaMetalAPI.MysteriousEnergyItemList.containsKey(item.func_77973_b());
	}

	@Override
	public int[] func_94128_d(int side)
	{
		return ACCESSIBLE_SLOTS;
	}

	@Override
	public boolean func_102007_a(int slot, ItemStack item, int side)
	{
		return this.func_94041_b(slot, item);
	}

	/**
	 * Extraction is allowed from any side, for any stack.
	 */
	@Override
	public boolean func_102008_b(int slot, ItemStack item, int side)
	{
		return true;
	}

	/**
	 * Covers the whole scan box plus extra height, so arcs to distant targets, which start at y +
	 * 1.5, are not culled along with the generator's own block.
	 */
	@Override
	@SideOnly(Side.CLIENT)
	public AxisAlignedBB getRenderBoundingBox()
	{
		return AxisAlignedBB.func_72330_a(this.field_145851_c - HORIZONTAL_RANGE, this.field_145848_d - VERTICAL_RANGE, this.field_145849_e - HORIZONTAL_RANGE, this.field_145851_c + HORIZONTAL_RANGE + 1, this.field_145848_d + VERTICAL_RANGE + 2, this.field_145849_e + HORIZONTAL_RANGE + 1);
	}

}
