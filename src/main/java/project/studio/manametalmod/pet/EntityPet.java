/*
 * A tameable companion entity whose PetType value drives its display name, egg metadata, starting
 * held item and, for FlySnake, a wing-flap animation. The type is saved to NBT and written into
 * the spawn data as an ordinal, so the server and clients build the same variant. Once every 100
 * server updates the pet checks whether its owner is nearby and removes itself if not. It refuses
 * all damage, takes no collision or pushing, drops no loot and has no offspring.
 */
package project.studio.manametalmod.pet;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackOnCollide;
import net.minecraft.entity.ai.EntityAIFollowOwner;
import net.minecraft.entity.ai.EntityAILeapAtTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWander;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.api.IEntityData;
import project.studio.manametalmod.core.NBTHelp;
import project.studio.manametalmod.itemAndBlockCraft.ItemCraft10;
import project.studio.manametalmod.magic.ManaElements;

public class EntityPet extends EntityTameable implements IEntityData, IEntityAdditionalSpawnData {

	public PetType type = PetType.wolf_white;
	public PetEffect happy = PetEffect.happy;
	public int time = 0;
	public boolean isUP = false;
	/**
	 * Wing angles used by wingFlySnake; xwing swings between -0.8651597 and 0 while zwing moves
	 * the opposite way.
	 */
	public float xwing = -0.8651597F;
	public float zwing = -2.2310543F;

	public EntityPet(World w) {
		super(w);
		this.field_70728_aV = 5;
		this.field_70178_ae = true;
		this.func_70105_a(0.5F, 0.5F);
		this.func_70661_as().func_75491_a(true);

		this.field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(3, new EntityAILeapAtTarget(this, 0.4F));
		this.field_70714_bg.func_75776_a(4, new EntityAIAttackOnCollide(this, 1.0D, true));
		this.field_70714_bg.func_75776_a(5, new EntityAIFollowOwner(this, 1.0D, 10.0F, 2.0F));
		this.field_70714_bg.func_75776_a(7, new EntityAIWander(this, 1.0D));
		this.field_70714_bg.func_75776_a(9, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
		this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));
		this.field_70156_m = false;
		// init reads type as it stands at this point, which is the field default until a caller
		// assigns another type.
		init();
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();

		// Removes the pet when its owner is no longer nearby
		if (!this.field_70170_p.field_72995_K) {
			// time counts server updates only; it passes 99 on the 100th call, is reset and
			// triggers one owner check.
			time++;
			if (time > 99)
			{
				time = 0;
				if (!hasOwner()) {
					this.func_70106_y();
				}
			}

		}
		// Runs on both sides, so every copy of a FlySnake steps its own wing angles each update.
		if (this.type == PetType.FlySnake) {
			wingFlySnake();
		}
	}

	@Override
	public void func_71027_c(int id) {

	}

	/**
	 * Steps xwing by 0.1 each call and zwing by the opposite amount, reversing at each end. Rising
	 * from -0.8651597, the ninth step gives 0.0348, which snaps to 0 with zwing at -PI. Falling
	 * from 0, the ninth step gives -0.9, which snaps back. A full flap takes 18 calls.
	 */
	public void wingFlySnake() {
		if (this.isUP) {
			xwing += 0.1F;
			zwing -= 0.1F;
			if (xwing >= 0.0F) {
				this.isUP = false;
				xwing = 0.0F;
				zwing = -(float) Math.PI;
			}
		} else {
			xwing -= 0.1F;
			zwing += 0.1F;
			if (xwing <= -0.8651597F) {
				this.isUP = true;
				xwing = -0.8651597F;
				zwing = -2.321986F;
			}
		}

	}

	public void init() {
		switch (type) {
		// Only RoseMajor gets an item, placed in equipment slot 0; every other type keeps that
		// slot empty.
		case RoseMajor:
			this.func_70062_b(0, new ItemStack(Items.field_151010_B));
			break;
		default:
			break;
		}
	}

	public AxisAlignedBB func_70114_g(Entity target) {
		return null;
	}

	public AxisAlignedBB func_70046_E() {
		return null;
	}

	@Override
	public boolean func_70104_M() {
		return false;
	}

	protected boolean func_70041_e_() {
		return false;
	}

	public boolean func_70075_an() {
		return false;
	}

	protected boolean func_70650_aV() {
		return true;
	}

	@Override
	public boolean func_70067_L() {
		return false;
	}

	protected String func_70639_aQ() {
		return null;
	}

	protected void func_85033_bc() {

	}

	protected void func_82167_n(Entity target) {

	}

	@Override
	public boolean func_70085_c(EntityPlayer player) {
		boolean returnValue = true;
		return returnValue;

	}

	/**
	 * The difference of two nextInt(12) draws lies in -11..11. The loop rejects -8..8, so the
	 * result is always ±9, ±10 or ±11. For example, 11 - 1 = 10 is kept, while 5 - 2 = 3 draws
	 * again.
	 */
	public int findRandomXZ() {
		int temp;
		do {
			temp = this.field_70170_p.field_73012_v.nextInt(12) - this.field_70170_p.field_73012_v.nextInt(12);
		} while (temp <= 8 && temp >= -8);
		return temp;
	}

	// Checks whether the owner is among the players found near this pet
	public boolean hasOwner() {
		// With no resolvable owner this returns false, so the periodic check in the update removes
		// an ownerless pet.
		if (this.func_70902_q() == null)
			return false;
		List<EntityPlayer> players = MMM.findPlayers(this, 32);
		for (int i = 0; i < players.size(); i++)
		{
			// Compares by reference, so it matches only the same player object that
			// MMM.findPlayers returns for radius 32.
			if (this.func_70902_q() == players.get(i)) {
				return true;
			}
		}
		return false;
	}

	public ItemStack getEgg() {
		// The egg's metadata is the type's ordinal, as in NBT and the spawn data, so reordering
		// PetType changes which egg and which saved pets map to which variant.
		ItemStack egg = new ItemStack(ItemCraft10.ItemPetEggs1, 1, this.type.ordinal());
		return egg;
	}

	public EntityPet(World w, PetType ty) {
		this(w);
		this.type = ty;
	}

	/**
	 * Sets the variant, marks the pet tamed, clears its path and attack target, sets the inherited
	 * sit AI to sitting, fills its health to the maximum and stores the player's UUID string as
	 * the owner.
	 */
	public void onSummon(ItemStack egg, EntityPlayer player, PetType type2) {
		type = type2;
		this.func_70903_f(true);
		this.func_70778_a((PathEntity) null);
		this.func_70624_b((EntityLivingBase) null);
		this.field_70911_d.func_75270_a(true);
		this.func_70606_j(this.func_110138_aP());
		this.func_152115_b(player.func_110124_au().toString());
		this.func_70908_e(true);

	}

	@Override
	public boolean func_70652_k(Entity target) {
		return super.func_70652_k(target);
	}

	@Override
	public void func_70014_b(NBTTagCompound tag) {
		super.func_70014_b(tag);
		tag.func_74768_a("type", this.type.ordinal());
	}

	@Override
	public void func_70037_a(NBTTagCompound tag) {
		super.func_70037_a(tag);
		// A missing "type" tag falls back to wolf_white.
		this.type = PetType.values()[NBTHelp.getIntSafe("type", tag, PetType.wolf_white.ordinal())];
	}

	@Override
	public boolean func_70097_a(DamageSource source, float damage) {
		// Rejects every damage source, so the pet cannot be hurt.
		return false;
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// Movement speed is 0.3 and maximum health is 1.0.
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.3D);
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(1.0D);

	}

	@Override
	public void func_70903_f(boolean tamed)
	{
		super.func_70903_f(tamed);
		// Applies maximum health 1.0 again after the parent's tamed handling, so the value does
		// not depend on what the parent sets.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(1.0D);
	}

	@Override
	protected void func_70628_a(boolean recentlyHit, int lootingLevel) {
	}

	@Override
	public Item func_146068_u() {
		return Items.field_151034_e;
	}

	public String getEntityName() {
		return "EntityPet";
	}

	/**
	 * Returns null, so breeding produces no child.
	 */
	public EntityPet createChild(EntityAgeable ageable) {
		return null;
	}

	@Override
	public ManaElements getEntityElements() {
		return ManaElements.Light;
	}

	@Override
	public float getDefense() {
		return 0;
	}

	@Override
	public int getLV() {
		return 1;
	}

	@Override
	public float getExtraAttack() {
		return 0;
	}

	@Override
	public int getFightPower() {
		return 1;
	}


	@Override
	public void writeSpawnData(ByteBuf buffer) {
		// Must stay in step with readSpawnData, which reads this single int back as the ordinal.
		buffer.writeInt(type.ordinal());
	}

	@Override
	public void readSpawnData(ByteBuf additionalData) {
		type = PetType.values()[additionalData.readInt()];
	}

	@Override
	public String func_70005_c_() {
		// The display name comes from the translation key "Pet." followed by the enum constant
		// name.
		return MMM.getTranslateText("Pet." + type.toString());
	}

	@Override
	public int getPenetrationDefense() {
		return 0;
	}

	public EntityLivingBase getOwner(Object... data) {
		return super.func_70902_q();
	}

	@Override
	public EntityAgeable func_90011_a(EntityAgeable ageable) {
		return createChild(ageable);
	}
}
