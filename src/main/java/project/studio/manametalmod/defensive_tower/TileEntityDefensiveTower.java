/*
 * Runs a tower powered by magic energy. While it holds energy, it counts ticks, and every
 * speed_attack ticks it collects nearby living entities and passes them to its DefensiveTowerType.
 * Five item slots hold upgrade crystals, and setSubItem, called when the inventory is opened or
 * closed, turns them into speed, attack-and-range and saving levels and recomputes the attack
 * interval. canAttack and getCloseEntityCanAttack filter candidates by line of sight and by the
 * mob, animal and player switches, and renovePower deducts energy reduced by the saving level. All
 * state, including slots and energy, goes to NBT, and the same NBT is sent in the description
 * packet.
 */
package project.studio.manametalmod.defensive_tower;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.IBossDisplayData;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.IAnimals;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.core.NBTHelp;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.itemAndBlockCraft.ItemCraft10;
import project.studio.manametalmod.magicenergy.IMagicEnergyUse;
import project.studio.manametalmod.magicenergy.MagicEnergy;
import project.studio.manametalmod.spell.EntityGrassMan;

public class TileEntityDefensiveTower extends TileEntity
		implements IMagicEnergyUse, ISidedInventory {
	/** 范围升级 */
	public int rangeUpdate = 0;

	/** 攻击升级 */
	public int attackUpdate = 0;

	/** 节能升级 */
	public int saveUp = 0;

	/** 加速升级 */
	public int speedUP = 0;

	/** 子仓库 */
	public ItemStack items[] = new ItemStack[5];

	/** 攻击滴答 */
	public int time = 0;

	/** 类型 */
	public DefensiveTowerType type = DefensiveTowerType.Crystal;

	/** 攻速加成最终值，跟升级有关 */
	public int speed_attack = 10;

	/** 是否攻击怪物 */
	public boolean attackMob = true;

	/** 是否攻击动物 */
	public boolean attackAnimal = false;

	/** 是否攻击玩家 */
	public boolean attackPlayer = false;

	/** 主人名字 */
	public String owner = "MissingNO";

	/**
	 * One-shot flag so the block update request is issued on the first tick only.
	 */
	public boolean isUpdate = false;

	/**
	 * Starts empty, and needEnergy asks for more until it reaches getMaxEnergy.
	 */
	public MagicEnergy MagicEnergys = new MagicEnergy(0);

	public TileEntityDefensiveTower() {
		super();
		this.type = DefensiveTowerType.Crystal;
		// Until upgrades are counted, the interval is the type's base speed.
		this.speed_attack = type.getSpeed();
	}

	public TileEntityDefensiveTower(DefensiveTowerType type) {
		super();
		this.type = type;
		this.speed_attack = this.type.getSpeed();
	}

	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		super.func_145839_a(nbt);
		this.rangeUpdate = NBTHelp.getIntSafe("rangeUpdate", nbt, 0);
		this.attackUpdate = NBTHelp.getIntSafe("attackUpdate", nbt, 0);
		this.time = NBTHelp.getIntSafe("time", nbt, 0);

		this.type = DefensiveTowerType.values()[NBTHelp.getIntSafe("type", nbt, 0)];
		this.attackMob = NBTHelp.getBooleanSafe("attackMob", nbt, true);
		this.attackAnimal = NBTHelp.getBooleanSafe("attackAnimal", nbt, false);
		this.attackPlayer = NBTHelp.getBooleanSafe("attackPlayer", nbt, false);
		this.owner = NBTHelp.getStringSafe("owner", nbt, "MissingNO");
		// A saved interval wins, and the type's base speed is used only when the key is absent.
		this.speed_attack = NBTHelp.getIntSafe("speed_attack", nbt, this.type.getSpeed());
		this.speedUP = NBTHelp.getIntSafe("speedUP", nbt, 0);
		this.saveUp = NBTHelp.getIntSafe("saveUp", nbt, 0);
		// 子仓库 读取
		NBTTagList nbttaglist = NBTHelp.getNBTTagListSafe("Items", nbt, 10, new NBTTagList());
		// The array is rebuilt at the current slot count, and entries whose Slot byte falls
		// outside it are skipped.
		this.items = new ItemStack[this.func_70302_i_()];
		for (int i = 0; i < nbttaglist.func_74745_c(); ++i) {
			NBTTagCompound nbttagcompound1 = nbttaglist.func_150305_b(i);
			byte slotByte = nbttagcompound1.func_74771_c("Slot");
			if (slotByte >= 0 && slotByte < this.items.length)
				this.items[slotByte] = ItemStack.func_77949_a(nbttagcompound1);
		}

		this.MagicEnergys.readFromNBT(nbt);
	}

	@Override
	public void func_145841_b(NBTTagCompound nbt) {
		super.func_145841_b(nbt);
		nbt.func_74768_a("rangeUpdate", this.rangeUpdate);
		nbt.func_74768_a("attackUpdate", this.attackUpdate);
		nbt.func_74768_a("time", this.time);

		nbt.func_74768_a("type", this.type.ordinal());
		nbt.func_74757_a("attackMob", this.attackMob);
		nbt.func_74757_a("attackAnimal", this.attackAnimal);
		nbt.func_74757_a("attackPlayer", this.attackPlayer);
		nbt.func_74778_a("owner", this.owner);
		nbt.func_74768_a("speed_attack", this.speed_attack);
		nbt.func_74768_a("speedUP", this.speedUP);
		nbt.func_74768_a("saveUp", this.saveUp);
		// 子仓库 写入
		NBTTagList nbttaglist = new NBTTagList();
		for (int i = 0; i < this.items.length; ++i)
			if (this.items[i] != null) {
				NBTTagCompound nbttagcompound1 = new NBTTagCompound();
				nbttagcompound1.func_74774_a("Slot", (byte) i);
				this.items[i].func_77955_b(nbttagcompound1);
				nbttaglist.func_74742_a(nbttagcompound1);
			}
		nbt.func_74782_a("Items", nbttaglist);

		this.MagicEnergys.writeToNBT(nbt);
	}

	/**
	 * 能否看到实体
	 */
	public boolean canEntityBeSeen(Entity entity) {
		// Traces a ray from half a block above the top centre of the tower block to the entity's
		// eye height, and a null result means no block is hit on the way.
		return this.field_145850_b.func_72933_a(
				Vec3.func_72443_a(this.field_145851_c + 0.5D, this.field_145848_d + 1.5D, this.field_145849_e + 0.5D),
				Vec3.func_72443_a(entity.field_70165_t, entity.field_70163_u + (double) entity.func_70047_e(),
						entity.field_70161_v)) == null;
	}

	/**
	 * 能否攻击该实体：需可见，且属于本塔设定攻击的类型
	 */
	public boolean canAttack(EntityLivingBase entity) {
		if (canEntityBeSeen(entity)) {
			// EntityGrassMan is excluded first, even if it would also match a mob or animal check.
			if (entity instanceof EntityGrassMan) {
				return false;
			} else if (entity instanceof EntityMob || entity instanceof IMob
					|| entity instanceof IBossDisplayData) {
				return this.attackMob;
			} else if (entity instanceof EntityPlayer) {
				EntityPlayer player = (EntityPlayer) entity;
				// The owner is exempt only by an exact, case-sensitive name match.
				return this.attackPlayer && !player.func_70005_c_().equals(this.owner);
			} else if (entity instanceof EntityAnimal || entity instanceof IAnimals) {
				return this.attackAnimal;
			}

		}
		// Also reached for unseen entities and for living entities of none of these kinds.
		return false;
	}

	public EntityLivingBase getCloseEntityCanAttack(List<EntityLivingBase> sub, Pos tpos) {
		if (sub == null) return null;
		if (sub.isEmpty()) return null;

		if (sub.size() == 1) {
			return canAttack(sub.get(0)) ? sub.get(0) : null;
		} else {
			// Keeps the smallest distance from MMM.getBlockDistance, and strict less-than means a
			// tie goes to the earlier list entry.
			int close = 999999999;
			int i = -1;
			for (int s = 0; s < sub.size(); s++) {
				if (canAttack(sub.get(s))) {
					Pos closepos = new Pos(sub.get(s));
					int dist = MMM.getBlockDistance(closepos.X, closepos.Y, closepos.Z, tpos.X, tpos.Y, tpos.Z);
					if (dist < close) {
						close = dist;
						i = s;
					}
				}
			}
			if (i != -1) return sub.get(i);
			else return null;
		}
	}

	/**
	 * 得到攻击力
	 */
	public float getAttack() {
		// Base attack times one plus attackUpdate, so base 4 with 2 levels gives 12.
		return type.getAttack() + type.getAttack() * attackUpdate;// 包括升级下的攻击力。
	}

	@Override
	public Packet func_145844_m() {
		NBTTagCompound nbttagcompound = new NBTTagCompound();
		this.func_145841_b(nbttagcompound);
		return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 0,
				nbttagcompound);
	}

	@Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
		super.onDataPacket(net, pkt);
		this.func_145839_a(pkt.func_148857_g());
	}

	@Override
	public void func_145845_h() {
		if (!this.isUpdate) {
			this.isUpdate = true;
			this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
		}
		// Ticks count only while energy is above zero, so an empty tower stops its attack cycle.
		if (this.getEnergy().getEnergy() > 0) {
			try {
				this.time++;
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// 攻击滴答
			if (this.time >= this.speed_attack) {
				this.time = 0;
				// The search radius grows by 2 per range level, so a base range of 8 with one
				// level searches 10.
				List<EntityLivingBase> list = MMM.findEntityLivingBase(this.field_145850_b, this.field_145851_c,
						this.field_145848_d, this.field_145849_e, this.type.getRange() + this.rangeUpdate * 2);
				if (!list.isEmpty())
				{
					// Targeting, damage and energy use for the found entities are left to the
					// type's update.
					type.update(list,this);
				}
			}
		}
	}

	public void renovePower(int hc) {

		// With saveUp 5, the factor is 0.5, so a cost of 20 becomes 10. Any result below 1,
		// including zero or negative factors from ten or more levels, is raised to 1.
		float save = 1.0f - 0.1f * this.saveUp; // 每级节省10%

		hc = (int) (((float) hc) * save);// 真实的消耗能量值hc
		if (hc < 1) {
			hc = 1;
		}

		this.MagicEnergys.removeEnergy(hc);
	}

	@Override
	public boolean needEnergy() {
		// Requests energy while below the 300 cap from getMaxEnergy.
		return MagicEnergys.getEnergy() < getMaxEnergy();
	}

	@Override
	public void onImportEnergy() {

	}

	@Override
	public void addEnergy(MagicEnergy energy) {

	}

	@Override
	public int getMaxEnergy() {
		return 300;
	}

	@Override
	public MagicEnergy getEnergy() {
		return this.MagicEnergys;
	}

	@Override
	public boolean canImport() {
		return true;
	}

	@Override
	public int func_70302_i_() {
		return this.items.length;
	}

	public World getWorld() {
		return this.func_145831_w();
	}

	@Override
	public ItemStack func_70301_a(int p_70301_1_) {
		return this.items[p_70301_1_];
	}

	@Override
	public ItemStack func_70298_a(int slot, int count) {
		if (this.items[slot] != null) {
			// The whole stack is returned when the request covers it, and otherwise a split-off
			// part is returned.
			if (this.items[slot].field_77994_a <= count) {
				ItemStack itemstack = this.items[slot];
				this.items[slot] = null;

				return itemstack;
			} else {
				ItemStack itemstack = this.items[slot].func_77979_a(count);

				if (this.items[slot].field_77994_a == 0) {
					this.items[slot] = null;
				}

				return itemstack;
			}
		} else {
			return null;
		}
	}

	@Override
	public ItemStack func_70304_b(int slot) {
		// Empties the slot and hands back its stack without dropping it.
		if (this.items[slot] != null) {
			ItemStack itemstack = this.items[slot];
			this.items[slot] = null;
			return itemstack;
		} else {
			return null;
		}
	}

	/**
	 * 渲染的特殊物品
	 */
	public int RendererItem() {
		int si = 0;
		return si;
	}

	@Override
	public void func_70299_a(int slot, ItemStack is) {
		this.items[slot] = is;
	}

	@Override
	public String func_145825_b() {
		return "TileEntityDefensiveTower";
	}

	@Override
	public boolean func_145818_k_() {
		return true;
	}

	@Override
	public int func_70297_j_() {
		// Each slot holds one item, and setSubItem counts one level per occupied slot, so five
		// levels in total at most.
		return 1;
	}

	@Override
	public boolean func_94041_b(int i, ItemStack itemstack) {
		return true;
	}

	@Override
	public int[] func_94128_d(int p_94128_1_) {
		// No side exposes any slot to automated insertion or extraction.
		return new int[0];
	}

	@Override
	public boolean func_102007_a(int p_102007_1_, ItemStack p_102007_2_, int p_102007_3_) {
		return true;
	}

	@Override
	public boolean func_102008_b(int p_102008_1_, ItemStack p_102008_2_, int p_102008_3_) {
		return true;
	}

	@Override
	public boolean func_70300_a(EntityPlayer p_70300_1_) {
		// Usable only while this tile is still at its position and the player is within 8 blocks,
		// which is 64 as a squared distance.
		return this.field_145850_b.func_147438_o(this.field_145851_c, this.field_145848_d, this.field_145849_e) == this
				&& p_70300_1_.func_70092_e(this.field_145851_c + 0.5D, this.field_145848_d + 0.5D,
						this.field_145849_e + 0.5D) <= 64.0D;
	}

	@Override
	public void func_70295_k_() {
		// Upgrade levels are recounted both when the inventory opens and when it closes.
		this.setSubItem();
	}

	@Override
	public void func_70305_f() {
		this.setSubItem();
	}

	/** 得到攻击的速度 */
	public int getAttackSpeed() {
		// With base speed 20 and speedUP 5, the factor 0.5 gives 10 ticks, and the interval never
		// drops below 5.
		float save = 1.0f - 0.1f * this.speedUP; // 每级加速10%

		int sp = this.type.getSpeed();

		sp = (int) (((float) sp) * save);// 真实的攻击间隔

		if (sp < 5) {
			sp = 5;
		}

		return sp;
	}

	/** 统计子仓库中升级的数量 */
	public void setSubItem() {
		this.attackUpdate = 0;
		this.rangeUpdate = 0;
		this.saveUp = 0;
		this.speedUP = 0;

		for (int s = 0; s < this.items.length; ++s) {
			// Metadata 0 adds speed, 1 adds both attack and range, and 2 adds saving. Other
			// metadata and stack size are ignored.
			if (this.items[s] != null && this.items[s].func_77973_b() == ItemCraft10.ItemPowercrystalUP) {
				switch (this.items[s].func_77960_j()) {
				case 0:
					this.speedUP++;
					break;
				case 1:
					this.attackUpdate++;
					this.rangeUpdate++;
					break;
				case 2:
					this.saveUp++;
					break;
				}
			}
		}
		// The interval is recomputed from the fresh speed level, replacing any value loaded from
		// NBT.
		this.speed_attack = getAttackSpeed();
	}
}
