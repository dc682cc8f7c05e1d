/*
 * A stationary crystal entity that cannot move, be pushed or take most damage, and that stages a
 * one-time lightning burst followed, when configured, by a delayed ring of projectiles. On its
 * first living-update tick it spawns a lightning effect, sends an FX packet and plays thunder, all
 * on the server. If mirror is set or typedata is 1, the shared time counter runs, and once it
 * passes 40 a fake explosion goes off, eight gravity magic balls are spawned in the eight compass
 * directions, and the crystal removes itself. The fields mirror, typedata and data1 survive saving
 * through NBT, while time and isfire reset on reload.
 */
package project.studio.manametalmod.Lapuda;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.core.NBTHelp;
import project.studio.manametalmod.magic.EntityLightningBoltPower;
import project.studio.manametalmod.mob.EntityMagicBallGravity;
import project.studio.manametalmod.mob.IBlossCrystal;
import project.studio.manametalmod.network.MessageFX;
import project.studio.manametalmod.network.PacketHandlerMana;

public class EntityBlossCrystal10 extends EntityCreature implements IEntityAdditionalSpawnData, IBlossCrystal
{
	/**
	 * Set on the first update tick so the opening burst runs only once per instance; because it is
	 * not saved, a reloaded crystal plays the burst again.
	 */
	public boolean isfire;
	public Entity target;
	public boolean mirror = false;
	/**
	 * Shared by both delayed branches, so when mirror is true and typedata is 1 it advances by 2
	 * per tick and passes 40 after 21 ticks instead of 41.
	 */
	public int time = 0;
	public int typedata = 0;
	/**
	 * Passed to every ball's setData in the typedata 1 burst; nothing else here reads it.
	 */
	public int data1 = 0;

	public EntityBlossCrystal10(World world)
	{
		super(world);
		// The hitbox is 1.25 wide and 2 tall; step height 0 and no-clip off keep the crystal fixed
		// and solid.
		this.func_70105_a(1.25F, 2F);
		this.field_70178_ae = false;
		this.field_70138_W = 0;
		this.field_70145_X = false;
	}

	/**
	 * Only the three configuration fields are stored, so the 40-tick countdown restarts after a
	 * reload.
	 */
	public void func_70014_b(NBTTagCompound nbt)
	{
		super.func_70014_b(nbt);

		nbt.func_74757_a("mirror", mirror);
		nbt.func_74768_a("typedata", typedata);
		nbt.func_74768_a("data1", data1);
	}

	/**
	 * Missing keys fall back to false and 0, so a tag without them loads a crystal that never
	 * starts a delayed burst.
	 */
	public void func_70037_a(NBTTagCompound nbt)
	{
		super.func_70037_a(nbt);

		mirror = NBTHelp.getBooleanSafe("mirror", nbt, false);
		typedata = NBTHelp.getIntSafe("typedata", nbt, 0);
		data1 = NBTHelp.getIntSafe("data1", nbt, 0);

	}

	/**
	 * Nothing is sent, so a client copy keeps the default mirror, typedata and data1, and its
	 * delayed branches do not run unless those fields are set on that side.
	 */
	@Override
	public void writeSpawnData(ByteBuf data)
	{

	}

	@Override
	public void readSpawnData(ByteBuf data)
	{

	}

	@Override
	public boolean func_70097_a(DamageSource source, float damage)
	{
		// Damage is refused when the causing entity is a BossBloodDragon, or when the source is
		// AttackType.GravityDamage itself or merely shares its damage-type name; any other source
		// goes to the normal handling.
		if (source.func_76346_g() != null && source.func_76346_g() instanceof BossBloodDragon)
		{
			return false;
		}
		if (source == AttackType.GravityDamage || source.field_76373_n.equals(AttackType.GravityDamage.field_76373_n))
		{
			return false;
		}

		return super.func_70097_a(source, damage);
	}

	@Override
	public void func_70636_d()
	{
		super.func_70636_d();

		if (!isfire)
		{
			isfire = true;

			// Server only. The FX packet reaches players within 64 blocks in this dimension, and
			// the thunder plays at volume 8 with a pitch between 0.8 and 1.0.
			if (!field_70170_p.field_72995_K)
			{
				field_70170_p.func_72942_c(new EntityLightningBoltPower(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 100, 220, 0, 0));

				PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(5, this.field_70165_t, this.field_70163_u, this.field_70161_v, 220, 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), this.field_70165_t, this.field_70163_u, this.field_70161_v, 64.0D));

				MMM.playSoundFromServer(field_70170_p, MMM.getMODID() + ":thunder4", field_70165_t, field_70163_u, field_70161_v, 8F, 0.8F + this.field_70170_p.field_73012_v.nextFloat() * 0.2F, 64D);
			}
		}

		if (mirror == true)
		{
			time++;

			if (time > 40)
			{
				// Each ball starts 1 block out on x and/or z and 0.8 above the crystal, moving 0.2
				// per axis in that same direction; for example ent5 starts at (+1, +0.8, +1) with
				// velocity (0.2, 0.2).
				MMM.fakeExplosion(field_70170_p, this, 3, 1000.0f, true);
				double power = 0.2;
				EntityMagicBallGravity ent1 = new EntityMagicBallGravity(field_70170_p, field_70165_t + 1, field_70163_u + 0.8, field_70161_v, power, 0);
				EntityMagicBallGravity ent2 = new EntityMagicBallGravity(field_70170_p, field_70165_t, field_70163_u + 0.8, field_70161_v + 1, 0, power);
				EntityMagicBallGravity ent3 = new EntityMagicBallGravity(field_70170_p, field_70165_t - 1, field_70163_u + 0.8, field_70161_v, -power, 0);
				EntityMagicBallGravity ent4 = new EntityMagicBallGravity(field_70170_p, field_70165_t, field_70163_u + 0.8, field_70161_v - 1, 0, -power);
				EntityMagicBallGravity ent5 = new EntityMagicBallGravity(field_70170_p, field_70165_t + 1, field_70163_u + 0.8, field_70161_v + 1, power, power);
				EntityMagicBallGravity ent6 = new EntityMagicBallGravity(field_70170_p, field_70165_t - 1, field_70163_u + 0.8, field_70161_v - 1, -power, -power);
				EntityMagicBallGravity ent7 = new EntityMagicBallGravity(field_70170_p, field_70165_t - 1, field_70163_u + 0.8, field_70161_v + 1, -power, power);
				EntityMagicBallGravity ent8 = new EntityMagicBallGravity(field_70170_p, field_70165_t + 1, field_70163_u + 0.8, field_70161_v - 1, power, -power);

				// Balls are built on both sides but only added to the world on the server; setDead
				// below runs on either side.
				if (!this.field_70170_p.field_72995_K)
				{

					this.field_70170_p.func_72838_d(ent1);
					this.field_70170_p.func_72838_d(ent2);
					this.field_70170_p.func_72838_d(ent3);
					this.field_70170_p.func_72838_d(ent4);
					this.field_70170_p.func_72838_d(ent5);
					this.field_70170_p.func_72838_d(ent6);
					this.field_70170_p.func_72838_d(ent7);
					this.field_70170_p.func_72838_d(ent8);
				}
				this.func_70106_y();
			}
		}
		
		// This branch is independent of mirror and differs from it only in the fakeExplosion value
		// and in balls built with extra constructor arguments plus data1. If both are set, both
		// bursts fire in the same tick, giving sixteen balls.
		if (this.typedata == 1)
		{
			time++;

			if (time > 40)
			{
				MMM.fakeExplosion(field_70170_p, this, 3, 10000.0f, true);
				double power = 0.2;

				EntityMagicBallGravity ent1 = new EntityMagicBallGravity(field_70170_p, field_70165_t + 1, field_70163_u + 0.8, field_70161_v, power, 0, 23, 2F).setData(this.data1, 0, 0);
				EntityMagicBallGravity ent2 = new EntityMagicBallGravity(field_70170_p, field_70165_t, field_70163_u + 0.8, field_70161_v + 1, 0, power, 23, 2F).setData(this.data1, 0, 0);
				EntityMagicBallGravity ent3 = new EntityMagicBallGravity(field_70170_p, field_70165_t - 1, field_70163_u + 0.8, field_70161_v, -power, 0, 23, 2F).setData(this.data1, 0, 0);
				EntityMagicBallGravity ent4 = new EntityMagicBallGravity(field_70170_p, field_70165_t, field_70163_u + 0.8, field_70161_v - 1, 0, -power, 23, 2F).setData(this.data1, 0, 0);
				EntityMagicBallGravity ent5 = new EntityMagicBallGravity(field_70170_p, field_70165_t + 1, field_70163_u + 0.8, field_70161_v + 1, power, power, 23, 2F).setData(this.data1, 0, 0);
				EntityMagicBallGravity ent6 = new EntityMagicBallGravity(field_70170_p, field_70165_t - 1, field_70163_u + 0.8, field_70161_v - 1, -power, -power, 23, 2F).setData(this.data1, 0, 0);
				EntityMagicBallGravity ent7 = new EntityMagicBallGravity(field_70170_p, field_70165_t - 1, field_70163_u + 0.8, field_70161_v + 1, -power, power, 23, 2F).setData(this.data1, 0, 0);
				EntityMagicBallGravity ent8 = new EntityMagicBallGravity(field_70170_p, field_70165_t + 1, field_70163_u + 0.8, field_70161_v - 1, power, -power, 23, 2F).setData(this.data1, 0, 0);

				if (!this.field_70170_p.field_72995_K)
				{
					this.field_70170_p.func_72838_d(ent1);
					this.field_70170_p.func_72838_d(ent2);
					this.field_70170_p.func_72838_d(ent3);
					this.field_70170_p.func_72838_d(ent4);
					this.field_70170_p.func_72838_d(ent5);
					this.field_70170_p.func_72838_d(ent6);
					this.field_70170_p.func_72838_d(ent7);
					this.field_70170_p.func_72838_d(ent8);
				}
				this.func_70106_y();
			}
		}
	}

	/**
	 * Movement is empty, so neither motion nor AI ever changes the crystal's position.
	 */
	@Override
	public void func_70612_e(float strafe, float forward)
	{

	}

	@Override
	protected void func_110147_ax()
	{
		super.func_110147_ax();
		// Max health is 2,000,000, movement speed 0, and knockback resistance 1.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(2000000);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0);
		this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1.0D);
	}

	/**
	 * Empty, so a newly added potion effect's attribute modifiers are never applied.
	 */
	protected void func_70670_a(PotionEffect potionEffect)
	{

	}

	/**
	 * Jumping does nothing.
	 */
	protected void func_70664_aZ()
	{

	}

	/**
	 * Touching a player has no effect.
	 */
	public void func_70100_b_(EntityPlayer player)
	{

	}

	/**
	 * Other entities cannot push the crystal.
	 */
	@Override
	public boolean func_70104_M()
	{
		return false;
	}

}
