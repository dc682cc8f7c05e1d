/*
 * Runs a multiblock sanctum block that stores mysterious energy, holds an 18-slot inventory, and
 * keeps an owner plus up to eight members who may cultivate there. In cultivate, the player must
 * be allowed to take part, must not have used the player's daily flag, and must have enough stored
 * energy before one crystal is taken. Then the energy is deducted, the flag is set and rewards are
 * granted. Rewards add to a cultivation counter, and a full counter raises the block metadata,
 * which serves as the sanctum level. Owner, members, energy and counter are saved to NBT and
 * pushed to clients by markAndSync; items are saved but not sent in the update packet.
 */
package project.studio.manametalmod.originmagic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.DayResource;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.multipleBlock.MultipleBlock;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;

public class TileEntityVerdantSanctum extends TileEntity implements IMysteriousEnergyUse, ISidedInventory
{
	public static final int INVENTORY_SIZE = 18;
	public static final int MAX_MEMBERS = 8;
	public static final int MAX_ENERGY = 1200;
	public static final int CULTIVATION_ENERGY_COST = 200;
	public static final int CULTIVATION_PER_LEVEL = 10;
	public static final int MAX_SANCTUM_LEVEL = 15;

	/**
	 * One shared array holding slots 0 to 17, returned for every side by func_94128_d.
	 */
	private static final int[] ACCESSIBLE_SLOTS = createSlotRange(INVENTORY_SIZE);

	public final MysteriousEnergy energy = new MysteriousEnergy(0);
	public ItemStack[] items = new ItemStack[INVENTORY_SIZE];
	public int clientEnergy;
	public int clientDailyValue;
	/**
	 * Progress toward the next level; loading clamps it to 0..9.
	 */
	public int cultivationValue;

	/**
	 * An empty string means no owner yet; setOwner fills it only once.
	 */
	private String ownerUuid = "";
	private String ownerName = "";
	private final List<MemberEntry> members = new ArrayList<MemberEntry>();

	public static final MultipleBlock tileMB = new MultipleBlock("TileEntityVerdantSanctum");

	public boolean isMultipleBlock()
	{
		// The multiblock pattern is tested from a corner 4 blocks lower on x and z and 3 lower on
		// y than this tile.
		return tileMB.testNoAirData(field_145850_b, field_145851_c - 4,
				field_145848_d - 3, field_145849_e - 4);
	}

	/**
	 * 首次设置时记录拥有者。
	 */
	public void setOwner(EntityPlayer player)
	{
		// Once an owner is recorded, later calls do nothing, so ownership cannot be changed here.
		if (player == null || ownerUuid.length() > 0)
		{
			return;
		}

		ownerUuid = getPlayerUuid(player);
		ownerName = player.func_70005_c_();
		markAndSync();
	}

	public boolean isOwner(EntityPlayer player)
	{
		if (player == null)
		{
			return false;
		}

		String uuid = getPlayerUuid(player);
		// UUIDs decide when both sides have one; otherwise a case-insensitive name match is the
		// fallback.
		if (ownerUuid.length() > 0 && uuid.length() > 0)
		{
			return ownerUuid.equals(uuid);
		}

		return ownerName.length() > 0 && ownerName.equalsIgnoreCase(player.func_70005_c_());
	}

	public boolean canParticipate(EntityPlayer player)
	{
		if (isOwner(player))
		{
			return true;
		}

		String uuid = getPlayerUuid(player);
		for (int i = 0; i < members.size(); i++)
		{
			MemberEntry member = members.get(i);
			// A member matches by UUID, or by name only when the player has no UUID.
			if (member.uuid.equals(uuid) || (uuid.length() == 0 && member.name.equalsIgnoreCase(player.func_70005_c_())))
			{
				return true;
			}
		}
		// Creative-mode players may take part even when not listed.
		return MMM.isPlayerCreativeMode(player);
	}

	/**
	 * 成员名通过当前在线玩家解析为UUID。
	 */
	public boolean addMember(EntityPlayer owner, String playerName)
	{
		// Returns false once eight members are stored.
		if (!isOwner(owner) || playerName == null || members.size() >= MAX_MEMBERS)
		{
			return false;
		}

		String safeName = playerName.trim();
		// Trimmed names must be 1 to 16 characters long.
		if (safeName.length() == 0 || safeName.length() > 16)
		{
			return false;
		}

		// Only players who are online resolve, so offline names are rejected, and the owner cannot
		// add themself.
		EntityPlayerMP target = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(safeName);
		if (target == null || isOwner(target))
		{
			return false;
		}

		String uuid = getPlayerUuid(target);
		// Duplicates are detected by UUID; the stored name is the target's current name.
		for (int i = 0; i < members.size(); i++)
		{
			if (members.get(i).uuid.equals(uuid))
			{
				return false;
			}
		}

		members.add(new MemberEntry(uuid, target.func_70005_c_()));
		markAndSync();
		return true;
	}

	public boolean removeMember(EntityPlayer owner, String uuid)
	{
		if (!isOwner(owner) || uuid == null)
		{
			return false;
		}

		// Expects the UUID string as returned by getMemberUuid.
		for (int i = 0; i < members.size(); i++)
		{
			if (members.get(i).uuid.equals(uuid))
			{
				members.remove(i);
				markAndSync();
				return true;
			}
		}
		return false;
	}

	/**
	 * 每名玩家每天仅可培育一次，消耗200点能量与1个ItemPureCrystal。
	 */
	public boolean cultivate(EntityPlayer player)
	{
		// Runs only on the server side.
		if (field_145850_b == null || field_145850_b.field_72995_K || !canParticipate(player))
		{
			return false;
		}
		ManaMetalModRoot root = MMM.getEntityNBT(player);
		// The daily flag and energy are checked before consumeCultivationItems, so a rejected
		// attempt never takes a crystal.
		if (root == null || root.carrer.day_resource[DayResource.VerdantSanctum.ordinal()] > 0 || energy.getEnergy() < getCultivationEnergyCost() || !consumeCultivationItems(player))
		{
			return false;
		}
		energy.removeEnergy(getCultivationEnergyCost());
		this.clientEnergy = energy.getEnergy();
		// Stores 1 plus the current metadata, so any stored value above 0 means done today; at
		// level 0 it stores 1.
		root.carrer.day_resource[DayResource.VerdantSanctum.ordinal()] = 1 + this.func_145832_p();
		grantCultivationReward(player, 1, root);
		markAndSync();
		return true;
	}

	protected void grantCultivationReward(EntityPlayer player, int addedValue, ManaMetalModRoot root)
	{
		// The clamped level decides progress, while the rewards below use the raw metadata.
		int level = Math.max(0, Math.min(MAX_SANCTUM_LEVEL, this.func_145832_p()));
		// Example at metadata 2: a 1200-tick blessing with amplifier 3 and 5 artifact materials of
		// damage 3.
		PotionEffectM3.addPotion(root, PotionM3.potionSacredTreeBlessing, 1200, 1 + this.func_145832_p());
		MMM.addItemToPlayer(new ItemStack(OriginMagic.ItemArtifactMaterials, 3 + this.func_145832_p(), 3), player);
		// At level 15 rewards are still given, but no progress is made.
		if (level >= MAX_SANCTUM_LEVEL)
		{
			return;
		}
		//单人模式
		if (M3Config.SoloMode && M3Config.SoloVerdantSanctumRapidCulture)
		{
    		// Solo rapid culture raises the level on every cultivation.
    		this.cultivationValue = CULTIVATION_PER_LEVEL;
    		field_145850_b.func_72921_c(field_145851_c, field_145848_d, field_145849_e, level + 1, 3);
		}
		else
		{
    		// Each cultivate adds 1, so a level takes ten cultivations; at 9 + 1 = 10 the counter
    		// drops back to 0 and the metadata goes from level to level + 1, with flag 3 notifying
    		// neighbours and clients.
    		this.cultivationValue = Math.min(CULTIVATION_PER_LEVEL, this.cultivationValue + Math.max(0, addedValue));
    		if (this.cultivationValue >= CULTIVATION_PER_LEVEL)
    		{
    			 this.cultivationValue -= CULTIVATION_PER_LEVEL;
    			 field_145850_b.func_72921_c(field_145851_c, field_145848_d, field_145849_e, level + 1, 3);
    		}
		}
	}

	protected boolean consumeCultivationItems(EntityPlayer player)
	{
		// Takes one crystal from the first slot that holds one, scanning from slot 0, and empties
		// the slot when its stack reaches 0.
		for (int slot = 0; slot < this.items.length; slot++)
		{
			ItemStack stack = this.items[slot];
			if (stack != null && stack.func_77973_b() == OriginMagic.ItemPureCrystal)
			{
				--stack.field_77994_a;
				if (stack.field_77994_a <= 0)
				{
					this.items[slot] = null;
				}
				return true;
			}
		}
		return false;
	}

	public int getCultivationEnergyCost()
	{
		return CULTIVATION_ENERGY_COST;
	}

	public int getDailyCultivationLimit()
	{
		// Matches the single daily flag checked in cultivate.
		return 1;
	}

	public int getTodayCultivationValue(EntityPlayer player)
	{
		ManaMetalModRoot root = MMM.getEntityNBT(player);
		// Returns 1 if the player has already cultivated today, else 0.
		return root != null && root.carrer.day_resource[DayResource.VerdantSanctum.ordinal()] > 0 ? 1 : 0;
	}

	public String getOwnerName()
	{
		return ownerName;
	}

	public int getMemberCount()
	{
		return members.size();
	}

	public String getMemberName(int index)
	{
		return index >= 0 && index < members.size() ? members.get(index).name : "";
	}

	public String getMemberUuid(int index)
	{
		return index >= 0 && index < members.size() ? members.get(index).uuid : "";
	}

	private void markAndSync()
	{
		// Marks the tile dirty, then flags the block for update so clients receive func_145844_m.
		this.func_70296_d();
		if (field_145850_b != null)
		{
			field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
		}
	}

	@Override
	public boolean needEnergy()
	{
		return energy.getEnergy() < getMaxEnergy();
	}

	@Override
	public void onImportEnergy()
	{
		this.clientEnergy = energy.getEnergy();
		this.func_70296_d();
	}

	@Override
	public void addEnergy(MysteriousEnergy otherEnergy)
	{
		if (otherEnergy != null)
		{
			int oldEnergy = energy.getEnergy();
			// Accepts only the remaining capacity; with 1100 stored, at most 100 moves in.
			energy.moveEnergy(otherEnergy, this, getMaxEnergy() - energy.getEnergy());
			// onImportEnergy runs only when the amount actually changed.
			if (oldEnergy != energy.getEnergy())
			{
				this.onImportEnergy();
			}
		}
	}

	@Override
	public int getMaxEnergy()
	{
		return MAX_ENERGY;
	}

	@Override
	public MysteriousEnergy getEnergy()
	{
		return energy;
	}

	@Override
	public boolean canImport()
	{
		return true;
	}

	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		energy.readFromNBT(nbt);
		this.clientEnergy = energy.getEnergy();
		ownerUuid = nbt.func_74779_i("OwnerUuid");
		ownerName = nbt.func_74779_i("OwnerName");
		// Clamped to 0..9 so a bad stored value cannot skip or stall a level.
		cultivationValue = Math.max(0, Math.min(CULTIVATION_PER_LEVEL - 1, nbt.func_74762_e("CultivationValue")));
		readMembers(nbt);
		this.items = new ItemStack[INVENTORY_SIZE];
		NBTTagList itemList = nbt.func_150295_c("Items", 10);
		for (int i = 0; i < itemList.func_74745_c(); i++)
		{
			NBTTagCompound itemNBT = itemList.func_150305_b(i);
			// The slot byte is masked to 0..255; slots past 17 are dropped.
			int slot = itemNBT.func_74771_c("Slot") & 255;
			if (slot < items.length)
			{
				items[slot] = ItemStack.func_77949_a(itemNBT);
			}
		}
	}

	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);
		energy.writeToNBT(nbt);
		nbt.func_74778_a("OwnerUuid", ownerUuid);
		nbt.func_74778_a("OwnerName", ownerName);
		nbt.func_74768_a("CultivationValue", cultivationValue);
		// DailyKey and DailyValues are removed so they are not written with this tile.
		nbt.func_82580_o("DailyKey");
		nbt.func_82580_o("DailyValues");
		writeMembers(nbt);
		NBTTagList itemList = new NBTTagList();
		for (int slot = 0; slot < items.length; slot++)
		{
			if (items[slot] != null)
			{
				NBTTagCompound itemNBT = new NBTTagCompound();
				itemNBT.func_74774_a("Slot", (byte)slot);
				items[slot].func_77955_b(itemNBT);
				itemList.func_74742_a(itemNBT);
			}
		}
		nbt.func_74782_a("Items", itemList);
	}

	@Override
	public Packet func_145844_m()
	{
		// Items are left out, so this packet does not sync the client inventory.
		NBTTagCompound nbt = new NBTTagCompound();
		energy.writeToNBT(nbt);
		nbt.func_74778_a("OwnerUuid", ownerUuid);
		nbt.func_74778_a("OwnerName", ownerName);
		nbt.func_74768_a("CultivationValue", cultivationValue);
		writeMembers(nbt);
		return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, nbt);
	}

	@Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet)
	{
		NBTTagCompound nbt = packet.func_148857_g();
		// Copies the server's view onto the client and refreshes clientEnergy for display.
		energy.readFromNBT(nbt);
		this.clientEnergy = energy.getEnergy();
		ownerUuid = nbt.func_74779_i("OwnerUuid");
		ownerName = nbt.func_74779_i("OwnerName");
		cultivationValue = Math.max(0, Math.min(CULTIVATION_PER_LEVEL - 1, nbt.func_74762_e("CultivationValue")));
		readMembers(nbt);
	}

	private void writeMembers(NBTTagCompound nbt)
	{
		NBTTagList memberList = new NBTTagList();
		for (int i = 0; i < members.size(); i++)
		{
			MemberEntry member = members.get(i);
			NBTTagCompound memberNBT = new NBTTagCompound();
			memberNBT.func_74778_a("Uuid", member.uuid);
			memberNBT.func_74778_a("Name", member.name);
			memberList.func_74742_a(memberNBT);
		}
		nbt.func_74782_a("Members", memberList);
	}

	private void readMembers(NBTTagCompound nbt)
	{
		members.clear();
		NBTTagList memberList = nbt.func_150295_c("Members", 10);
		// Reading stops at eight members and skips entries with an empty UUID or name.
		for (int i = 0; i < memberList.func_74745_c() && members.size() < MAX_MEMBERS; i++)
		{
			NBTTagCompound memberNBT = memberList.func_150305_b(i);
			String uuid = memberNBT.func_74779_i("Uuid");
			String name = memberNBT.func_74779_i("Name");
			if (uuid.length() > 0 && name.length() > 0)
			{
				members.add(new MemberEntry(uuid, name));
			}
		}
	}

	@Override
	public int func_70302_i_()
	{
		return items.length;
	}

	@Override
	public ItemStack func_70301_a(int slot)
	{
		return items[slot];
	}

	@Override
	public ItemStack func_70298_a(int slot, int amount)
	{
		ItemStack existing = items[slot];
		if (existing == null)
		{
			return null;
		}

		ItemStack result;
		// The whole stack is handed over when the request covers it; otherwise it is split.
		if (existing.field_77994_a <= amount)
		{
			result = existing;
			items[slot] = null;
		}
		else
		{
			result = existing.func_77979_a(amount);
			if (existing.field_77994_a <= 0)
			{
				items[slot] = null;
			}
		}
		this.func_70296_d();
		return result;
	}

	@Override
	public ItemStack func_70304_b(int slot)
	{
		ItemStack result = items[slot];
		items[slot] = null;
		if (result != null)
		{
			this.func_70296_d();
		}
		return result;
	}

	@Override
	public void func_70299_a(int slot, ItemStack item)
	{
		items[slot] = item;
		// Oversized stacks are cut down to the 64-item limit.
		if (item != null && item.field_77994_a > this.func_70297_j_())
		{
			item.field_77994_a = this.func_70297_j_();
		}
		this.func_70296_d();
	}

	@Override
	public String func_145825_b()
	{
		return "container.VerdantSanctum";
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

	@Override
	public boolean func_70300_a(EntityPlayer player)
	{
		// Usable only while this tile is still at its position, the player may take part, and the
		// player is within 8 blocks (squared distance 64).
		return field_145850_b != null && field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) == this && canParticipate(player) && player.func_70092_e((double)field_145851_c + 0.5D, (double)field_145848_d + 0.5D, (double)field_145849_e + 0.5D) <= 64.0D;
	}

	@Override
	public void func_70295_k_()
	{
	}

	@Override
	public void func_70305_f()
	{
	}

	@Override
	public boolean func_94041_b(int slot, ItemStack item)
	{
		// Any non-null item fits any slot; crystals are not required.
		return slot >= 0 && slot < INVENTORY_SIZE && item != null;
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

	@Override
	public boolean func_102008_b(int slot, ItemStack item, int side)
	{
		// Extraction is allowed from every side.
		return true;
	}

	private static String getPlayerUuid(EntityPlayer player)
	{
		// Returns an empty string when the player or UUID is missing, which the membership checks
		// treat as no UUID.
		return player != null && player.func_110124_au() != null ? player.func_110124_au().toString() : "";
	}

	private static int[] createSlotRange(int count)
	{
		int[] slots = new int[count];
		for (int i = 0; i < count; i++)
		{
			slots[i] = i;
		}
		return slots;
	}

	private static class MemberEntry
	{
		private final String uuid;
		private final String name;

		private MemberEntry(String uuid, String name)
		{
			this.uuid = uuid;
			this.name = name;
		}
	}
}
