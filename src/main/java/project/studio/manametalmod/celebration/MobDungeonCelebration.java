/*
 * Runs a dungeon boss with three variants (Spider, SandPrincess, StarDust) whose health and base
 * attack depend on difficulty and on the month read from ManaMetalAPI.cal. On each server-side
 * call of func_70636_d it counts down invincibility and attack lockout, then runs the variant's
 * skill pattern for the current stage. Several skill helpers advance their own counter and return
 * false while their skill is active, and callers chain them with conditions, so one skill holds
 * back the ones after it. func_70097_a moves a variant from stage 0 to 1 below a health fraction
 * through stopAndChange, which teleports to posspawn and sends a boss message that onClientMessage
 * mirrors on the client. Type, difficulty and stage travel in both NBT and spawn data.
 */
package project.studio.manametalmod.celebration;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import java.util.Calendar;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIArrowAttack;
import net.minecraft.entity.ai.EntityAIAttackOnCollide;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAIWander;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalAPI;
import project.studio.manametalmod.api.IEntityData;
import project.studio.manametalmod.api.IMessageClientEntity;
import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.core.NBTHelp;
import project.studio.manametalmod.core.Particle;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.instance_dungeon.IDungeonBoss;
import project.studio.manametalmod.instance_dungeon.IDungeonDifficult;
import project.studio.manametalmod.instance_dungeon.InstanceDungeonType;
import project.studio.manametalmod.magic.EntityLightningBoltPower;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.mob.EntityMagicBallGravity;
import project.studio.manametalmod.mob.EntityMagicBallNew;
import project.studio.manametalmod.mob.EntityMagicObject;
import project.studio.manametalmod.mob.EntityMobAntiMagic;
import project.studio.manametalmod.network.MessageBoss;
import project.studio.manametalmod.network.MessageFX;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;

public class MobDungeonCelebration extends EntityMobAntiMagic implements IEntityData, IRangedAttackMob, IEntityAdditionalSpawnData, IDungeonBoss, IMessageClientEntity
{
	/**
	 * Drives getLV, setAttributes and isHard, so changing it after construction has no effect on
	 * stats until setAttributes runs again.
	 */
	public IDungeonDifficult Difficult = IDungeonDifficult.EASY;
	/**
	 * Selects the AI added in the constructor, the stat multipliers, the skill pattern and the
	 * name key; stored and sent by ordinal.
	 */
	public DungeonCelebrationType type = DungeonCelebrationType.Spider;
	/**
	 * Added at priority 1 for all three listed variants; Spider removes it when entering stage 1.
	 */
	public EntityAIArrowAttack bowAttack = new EntityAIArrowAttack(this, 1.0D, 20, 60, 15.0F);
	/**
	 * Only added to the task list when Spider enters stage 1, replacing bowAttack.
	 */
	public EntityAIAttackOnCollide swordAttack = new EntityAIAttackOnCollide(this, EntityPlayer.class, 1.0D, false);
	/**
	 * Stays -1 when built through the one-argument constructor; returned by getMobUUID.
	 */
	public long mobuuid = -1;

	/**
	 * One-shot flag for the resize in func_70636_d; it is not written to NBT, so the resize runs
	 * again on the first call after loading.
	 */
	public boolean update = false;
	public int LV = 1;
	/**
	 * 0 at spawn and 1 after the health threshold; saved to NBT and sent in spawn data so both
	 * sides agree on it.
	 */
	public int stage = 0;

	/**
	 * Set by setAttributes; skill damage is a multiple of it, e.g. super balls use half, so an
	 * EASY boss in September deals 400 × 0.5 = 200.
	 */
	public int attackBase = 0;
	/**
	 * While positive, func_70097_a rejects all damage; it counts down only on the server.
	 */
	public int invincibleTime = 0;
	/**
	 * Counts every call of func_70636_d on both sides and is used as the modulus for periodic
	 * attacks; it is not saved.
	 */
	public int time = 0;
	/**
	 * Gravity volley cycle counter, advanced only while there is a target; attackStarDust resets
	 * it to 0.
	 */
	public int gravityBall = 0;
	/**
	 * Super ball cycle counter; it runs from -400 up to 301 and restarts.
	 */
	public int superBalls = 0;
	public int skillTime1 = 0;
	public int skillTime2 = 0;
	public int skillTime3 = 0;
	/**
	 * Arena anchor used by every teleport and area skill; filled on the first update unless
	 * initSpawn was loaded as true.
	 */
	public Pos posspawn = new Pos();
	/**
	 * While positive, func_70636_d returns before any skill, and both the ranged and melee attacks
	 * do nothing.
	 */
	public int notAttackTime = 0;
	/**
	 * StarDust stage 1 countdown; the object is spawned on the call that brings it to zero.
	 */
	public int spellTime = 0;
	public int shrinkAreaTime = 0;
	public int sandTrapTime = 0;
	/**
	 * Shared by attackStarDust and damageArea, so both advance the same count when both run.
	 */
	public int damageAreaTime = 0;
	/**
	 * StarDust hard-mode missile phase counter.
	 */
	public int magicMissile = 0;

	/**
	 * Once true, posspawn is never overwritten; saved so a reloaded boss keeps its first anchor.
	 */
	public boolean initSpawn = false;

	public MobDungeonCelebration(World world)
	{
		// Defaults used when the entity is built from the world alone: EASY, Spider, mobuuid -1.
		this(world, IDungeonDifficult.EASY, -1, DungeonCelebrationType.Spider);
	}

	public MobDungeonCelebration(World world, IDungeonDifficult diff, long mobuuid, DungeonCelebrationType type)
	{
		super(world);
		this.field_70178_ae = true; // 免疫火
		this.Difficult = diff;
		this.func_70661_as().func_75491_a(true);
		this.field_70714_bg.func_75776_a(2, new EntityAIWander(this, 1.0D));
		this.field_70714_bg.func_75776_a(3, new EntityAIWatchClosest(this, EntityPlayer.class, 6.0F));
		this.field_70714_bg.func_75776_a(3, new EntityAILookIdle(this));
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
		this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, 0, true));
		this.mobuuid = mobuuid;
		this.type = type;
		// Variants outside these three get no ranged task at all.
		switch(this.type)
		{
			case Spider:
			case SandPrincess:
			case StarDust:
				this.field_70714_bg.func_75776_a(1, this.bowAttack);
				break;
			default:
				break;
		}
		// This size is replaced on the first call of func_70636_d for the three listed variants.
		this.func_70105_a(1.5F, 2F);
		this.func_110163_bv();
		// Runs last so health and attack match the difficulty and type just assigned.
		this.setAttributes();
	}

	@Override
	public void func_70014_b(NBTTagCompound nbt)
	{
		super.func_70014_b(nbt);
		// Type and difficulty are stored as ordinals, so reordering either enum changes what saved
		// bosses load as.
		nbt.func_74768_a("type", this.type.ordinal());
		nbt.func_74768_a("Difficult", this.Difficult.ordinal());
		nbt.func_74772_a("mobuuid", this.mobuuid);
		this.posspawn.saveToNBT(nbt);
		nbt.func_74768_a("stage", this.stage);
		nbt.func_74768_a("spellTime", this.spellTime);
		nbt.func_74757_a("initSpawn", this.initSpawn);
	}

	@Override
	public void func_70037_a(NBTTagCompound nbt)
	{
		super.func_70037_a(nbt);
		// Type and difficulty must be read before setAttributes, which switches on both.
		this.type = DungeonCelebrationType.values()[NBTHelp.getIntSafe("type", nbt, 0)];
		this.Difficult = IDungeonDifficult.values()[NBTHelp.getIntSafe("Difficult", nbt, 0)];
		// setAttributes ends by calling func_70606_j with func_110138_aP(), so the value from
		// func_110143_aJ is captured first and written back afterwards, keeping the loaded value
		// instead of the one setAttributes sets.
		float savedHealth = this.func_110143_aJ();
		this.setAttributes();
		this.func_70606_j(savedHealth);
		this.mobuuid = NBTHelp.getLongSafe("mobuuid", nbt, -1);
		this.posspawn.readFromNBT(nbt);
		this.stage = NBTHelp.getIntSafe("stage", nbt, 0);
		this.spellTime = NBTHelp.getIntSafe("spellTime", nbt, 0);
		this.initSpawn = NBTHelp.getBooleanSafe("initSpawn", nbt, false);
	}

	@Override
	public int getPenetrationDefense()
	{
		// Example: a HARD boss in October has level 100, giving 200.
		return this.getLV() * 2;
	}

	@Override
	public int getLV()
	{
		// Calendar.MONTH counts from zero, hence the +1; only September and October give
		// difficulty-based levels, any other month gives 30.
		int month = ManaMetalAPI.cal.get(Calendar.MONTH) + 1;
		if (month == 9 || month == 10)
		{

			switch(this.Difficult)
			{
				case EASY:
					return 30;
				case NORMAL:
					return 60;
				case HARD:
					return 100;
				case HELL:
					return 130;
				default:
					break;
			}
		}
		return 30;
	}

	public void setAttributes()
	{
		// Outside September and October every difficulty gets 20000 and 600; a type not matched
		// below gets neither attribute set, but health is still reset at the end.
		float health = 0;
		this.attackBase = 0;
		int month = ManaMetalAPI.cal.get(Calendar.MONTH) + 1;
		if (month == 9 || month == 10)
		{

			switch(this.Difficult)
			{
				case EASY:
					health = 30000;
					this.attackBase = 400;
					break;
				case NORMAL:
					health = 3500000;
					this.attackBase = 3500;
					break;
				case HARD:
					health = 150000000;
					this.attackBase = 24000;
					break;
				case HELL:
					// Example: SandPrincess on NORMAL in September gets 3500000 × 0.8 = 2800000
					// for field_111267_a and 3500 as attackBase.
					health = 2500000000f;
					this.attackBase = 58000;
					break;
				default:
					break;
			}
		}
		else
		{
			health = 20000;
			this.attackBase = 600;
		}
		switch(this.type)
		{
			case Spider:
				this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(health * 1f);// 生命
				this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(this.attackBase * 1f);// 近战
				break;
			case SandPrincess:
				this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(health * 0.8f);// 生命
				this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(this.attackBase * 1f);// 近战
				break;
			case StarDust:
				this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(health * 1f);// 生命
				this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(this.attackBase * 1f);// 近战
				break;
			default:
				break;

		}

		// Overwrites whatever func_110143_aJ held, which is why func_70037_a saves it before
		// calling this method.
		this.func_70606_j(this.func_110138_aP());
	}

	@Override
	protected void func_110147_ax()
	{
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);// 追踪范围
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.3D);// 移动速度
		this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(100.0D);
	}

	@Override
	public void func_70645_a(DamageSource damageSource)
	{
		super.func_70645_a(damageSource);
		// isBoss always returns true, so only hasMessageDamage decides, and showBossDamageData
		// runs at most once per entity.
		if (this.isBoss() && this.hasMessageDamage == false)
		{
			this.hasMessageDamage = true;
			showBossDamageData(this);
		}
	}

	@Override
	public void func_70636_d()
	{
		super.func_70636_d();
		this.field_70158_ak = true;
		this.field_70155_l = 4D; // 渲染距离
		// Only the first call resizes, overriding the constructor's 1.5 by 2; the Spider stage 1
		// size is set elsewhere.
		if (this.update == false)
		{
			this.update = true;
			switch(this.type)
			{
				case Spider:
				case SandPrincess:
				case StarDust:
					this.func_70105_a(0.6F, 1.8F);
					break;

				default:
					break;

			}
		}
		if (initSpawn == false)
		{
			initSpawn = true;
			// Anchor sits one block above where the boss stands on its first update.
			posspawn = new Pos(this).add(0, 1, 0);
		}
		// Incremented on both sides, but every skill below runs on the server only.
		time++;
		if (!this.field_70170_p.field_72995_K)
		{
			if (this.invincibleTime > 0)
			{
				this.invincibleTime--;
			}
			// invincibleTime was already decremented above, so both timers keep counting during
			// the lockout.
			if (this.notAttackTime > 0)
			{
				this.notAttackTime--;
				return;
			}

			switch(this.type)
			{
				case Spider:
				{
					// doSuperBalls runs only on calls where the gravity volley is idle, so the
					// super ball counter freezes while gravity balls are firing.
					if (stage == 0)
					{
						if (fireBallAttackGravity(1f, 0))
							doSuperBalls(this.attackBase * 0.5f, 19);
					}
					if (stage == 1)
					{
						// With the short-circuit, the poison throw and hard-mode attacks only run
						// on calls where both volleys are idle; a multiple of 150, 180 or 250 that
						// lands during a volley is skipped.
						if (fireBallAttackGravity(1f, 0) && doSuperBalls(this.attackBase * 0.5f, 19))
						{
							// 投掷毒药
							if (time % (30 * 5) == 0)
							{
								if (this.func_70638_az() != null && this.func_70638_az() instanceof EntityPlayer)
								{
									see_target();
									EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, 90, 169, this.attackBase * 1.25f, this);
									obj.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0, 0);
									obj.move_target_entity = this;
									obj.moveToPlayer = true;
									obj.targettemp = this.func_70638_az();
									obj.data1 = 7;
									obj.data5 = Particle.poison.ordinal();
									obj.client_data_3 = 300;
									field_70170_p.func_72838_d(obj);
								}
							}
							// HARD mode adds two more timed objects, at every multiple of 180 and
							// of 250 in time.
							if (isHard())
							{
								if (time % (30 * 6) == 0)
								{
									if (this.func_70638_az() != null && this.func_70638_az() instanceof EntityPlayer)
									{
										see_target();
										EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, 30 * 5, 165, 0f, this);
										obj.move_target_entity = this;
										obj.moveToPlayer = true;
										obj.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0, 0);
										obj.targettemp = this.func_70638_az();
										obj.data1 = 9;
										field_70170_p.func_72838_d(obj);
									}
								}
								if (time % 250 == 0)
								{
									EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, 30 * 5, 170, this.attackBase * 1.0f);
									obj.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0, 0);
									obj.data1 = 4;
									field_70170_p.func_72838_d(obj);
								}
							}
						}
					}
				}
					break;
				case SandPrincess:
				{
					// Runs before the stage checks: while func_110143_aJ is under 30% of
					// func_110138_aP, attackBase goes to func_70691_i once every 20 counts of
					// field_70173_aa.
					if (func_110143_aJ() < func_110138_aP() * 0.3f && field_70173_aa % 20 == 0)
					{
						func_70691_i(this.attackBase);
					}

					if (stage == 0)
					{
						// centerShrinkDamageArea always returns true, so this return is never
						// taken.
						if (!this.centerShrinkDamageArea(1.5F))
							return;
						// Unlike stage 1, doSuperBalls runs here only while the gravity volley is
						// active, since the condition is negated.
						if (!fireBallAttackGravity(1f, 1))
							doSuperBalls(this.attackBase * 0.5f, 19);
					}

					if (stage == 1)
					{
						// On HARD, sandTrap returns false for its 80 trap calls, and this return
						// holds back the shrink area and both volleys meanwhile.
						if (!this.sandTrap(2.5f))
							return;
						if (!this.centerShrinkDamageArea(1.5F))
							return;
						if (fireBallAttackGravity(1f, 1))
							doSuperBalls(this.attackBase * 0.5f, 19);

					}

				}
					break;
				case StarDust:
				{
					if (stage == 0)
					{
						if (fireBallAttackGravity(1f, 1) && doSuperBalls(this.attackBase * 0.5f, 19))
						{
							attackStarDust();
						}
					}
					if (stage == 1)
					{
						// spellTime is set to 20 at the stage change, but stopAndChange also sets
						// a 100-call lockout, so the object spawns about 120 calls after the
						// threshold hit.
						if (spellTime > 0)
						{
							spellTime--;
							if (spellTime == 0)
							{
								EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, 99999, 164, this.attackBase * 1.5f);
								obj.data1 = 60;
								obj.data2 = 160;
								obj.data3 = 14;
								obj.func_70080_a(this.posspawn.X + 0.5f, this.posspawn.Y + 0.5f, this.posspawn.Z + 0.5f, 0, 0);
								if (!this.field_70170_p.field_72995_K)
									this.field_70170_p.func_72838_d(obj);
							}
						}
						if (fireBallAttackGravity(1f, 1) && doSuperBalls(this.attackBase * 0.5f, 19))
						{
							attackStarDust();
							if (isHard())
							{
								// Hard-mode missile phase: the count reaches 101 only on calls
								// where both volleys are idle, the rune effect plays once at 101,
								// and missiles fire until 265, then it restarts from 0.
								magicMissile++;
								if (magicMissile > 100)
								{
									if (magicMissile == 100 + 1)
									{
										MMM.spawnRuneFXServerSound(this, ManaElements.Magic, 100, 4, true, 32);
										this.func_70690_d(new PotionEffect(2, 100, 5));
									}

									// Fires on time values divisible by 4, so roughly 41 missiles
									// over the 165 calls from 101 to 265.
									if (time % 4 == 0 && this.func_70638_az() != null)
									{

										this.field_70170_p.func_72956_a(this, ManaElements.getElementsSounds(ManaElements.Magic), 1f, (this.field_70170_p.field_73012_v.nextFloat() - this.field_70170_p.field_73012_v.nextFloat()) * 0.2F + 1.0F);
										EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, 20, 175, this.attackBase * 1.25f);
										// Spawn point is jittered up to 1.5 blocks each way
										// horizontally and placed 2 above the boss.
										obj.func_70080_a(field_70165_t + (field_70170_p.field_73012_v.nextFloat() - 0.5f) * 3, field_70163_u + 2, field_70161_v + (field_70170_p.field_73012_v.nextFloat() - 0.5f) * 3, 0, 0);
										// Aims at the target's horizontal position and half its
										// field_70131_O above its feet.
										obj.setOffset((float) this.func_70638_az().field_70165_t, (float) this.func_70638_az().field_70163_u + this.func_70638_az().field_70131_O * 0.5F, (float) this.func_70638_az().field_70161_v);
										obj.client_data_2 = 20;
										obj.client_data_3 = 50;

										if (!this.field_70170_p.field_72995_K)
											this.field_70170_p.func_72838_d(obj);
									}

									if (magicMissile > 100 + 165)
									{
										magicMissile = 0;
									}
								}
							}
						}
					}
				}
					break;
				default:
				{

				}

			}
		}
	}

	/**
	 * Cycle of 320 calls with two strikes at posspawn: one at count 250, one at 320, which also
	 * resets the counter.
	 */
	public void attackStarDust()
	{
		// 发射定位打击球
		this.damageAreaTime++;
		if (damageAreaTime == 250)
		{
			EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, 185, 167, this.attackBase * 1.5f);
			obj.data1 = 50;
			obj.data2 = 50;
			obj.func_70080_a(this.posspawn.X + 0.5f, this.posspawn.Y + 5f, this.posspawn.Z + 0.5f, 0, 0);
			if (!this.field_70170_p.field_72995_K)
				this.field_70170_p.func_72838_d(obj);

			// Only reached while the gravity volley is idle, so its counter is between -100 and
			// 100; setting 0 makes the next volley start 101 calls later.
			this.gravityBall = 0;
		}
		if (damageAreaTime == 320)
		{
			damageAreaTime = 0;
			EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, 100, 166, this.attackBase * 1.5f);
			obj.data1 = 60;
			obj.client_data_1 = 100;
			obj.client_data_2 = 16;
			obj.func_70080_a(this.posspawn.X + 0.5f, this.posspawn.Y + 1f, this.posspawn.Z + 0.5f, 0, 0);
			if (!this.field_70170_p.field_72995_K)
				this.field_70170_p.func_72838_d(obj);
		}

		// 追踪球
		if (isHard())
		{
			// HARD adds a homing object every 90 time values, placed up to 3 blocks away on each
			// horizontal axis, since nextInt(7) - 3 yields -3 to 3.
			if (time % 90 == 0)
			{
				EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, 250, 171, this.attackBase * 1.5f);
				obj.func_70080_a(field_70165_t + field_70170_p.field_73012_v.nextInt(7) - 3, field_70163_u + 1, field_70161_v + field_70170_p.field_73012_v.nextInt(7) - 3, 0, 0);
				if (!this.field_70170_p.field_72995_K)
					this.field_70170_p.func_72838_d(obj);
			}

		}
	}

	/**
	 * Server-only: spawns the bolt through func_72942_c, sends MessageFX code 5 to clients within
	 * 64 blocks in the same dimension, and plays the thunder sound; the colour floats are cast to
	 * int for the message.
	 */
	public void arcLightning(World world, float x, float y, float z, float damage, float r, float g, float b)
	{
		if (!world.field_72995_K)
		{
			world.func_72942_c(new EntityLightningBoltPower(world, x, y, z, damage, r, g, b));
			PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(5, x, y, z, (int) r, (int) g, (int) b), new NetworkRegistry.TargetPoint(MMM.getDimensionID(world), x, y, z, 64));
			MMM.playSoundFromServer(world, MMM.getMODID() + ":thunder4", x, y, z, 8, 0.8f + world.field_73012_v.nextFloat() * 0.2f, 64);
		}
	}

	public void teleportToSpawn()
	{
		MMM.teleport(this, this.posspawn);
	}

	/**
	 * Fires once every 451 calls, since the counter must exceed 450 before reset, and always
	 * returns true; it shares damageAreaTime with attackStarDust.
	 */
	public boolean damageArea(float damage)
	{
		this.damageAreaTime++;
		if (damageAreaTime > 30 * 15)
		{
			damageAreaTime = 0;
			this.teleportToSpawn();
			Pos data = null;
			// This local shadows the field time; the lockout is 5 calls longer than the 240-call
			// invincibility.
			int time = 30 * 8;
			this.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, time, 7));
			this.notAttackTime = time + 5;
			this.invincibleTime = time;
			// nextInt(4) yields 0 to 3, so one of the four offsets is always picked; e.g. case 2
			// places the object at posspawn plus (-22, -0.5, 14).
			switch(this.field_70170_p.field_73012_v.nextInt(4))
			{
				case 0:
					data = new Pos(20, 0, -16);
					break;
				case 1:
					data = new Pos(-20, 0, -19);
					break;
				case 2:
					data = new Pos(-22, 0, 14);
					break;
				case 3:
					data = new Pos(22, 0, 14);
					break;
			}
			EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, time, 158, this.attackBase * damage);
			obj.data1 = 7;
			obj.func_70080_a(this.posspawn.X + data.X, this.posspawn.Y + data.Y - 0.5f, this.posspawn.Z + data.Z, 0, 0);
			arcLightning(this.field_70170_p, this.posspawn.X + data.X, this.posspawn.Y + data.Y - 0.5f, this.posspawn.Z + data.Z, 100, 250, 0, 70);

			if (!this.field_70170_p.field_72995_K)
				this.field_70170_p.func_72838_d(obj);
		}
		return true;
	}

	/**
	 * Only HARD and above advance the counter; on lower difficulties it always returns true. On
	 * HARD it returns false for counts 351 to 430.
	 */
	public boolean sandTrap(float damage)
	{
		if (this.isHard())
		{
			this.sandTrapTime++;
			if (sandTrapTime > 350)
			{
				// At 351 the boss returns to posspawn, is invincible for 200 calls, and a
				// zero-damage object plus a bolt mark the trap.
				if (sandTrapTime == 350 + 1)
				{
					teleportToSpawn();
					int time = 200;
					this.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, time, 7));
					this.invincibleTime = time;
					EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, 80, 178, 0f);
					obj.data1 = 40;
					obj.data2 = 3;
					obj.data3 = 80;
					obj.data5 = Particle.rock.ordinal();
					obj.client_data_1 = 30 * 20;
					obj.func_70080_a(this.posspawn.X + 0.5f, this.posspawn.Y - 0.5f, this.posspawn.Z + 0.5f, 0, 0);
					if (!this.field_70170_p.field_72995_K)
						this.field_70170_p.func_72838_d(obj);
					arcLightning(this.field_70170_p, this.posspawn.X, this.posspawn.Y - 0.5f, this.posspawn.Z, 100, 250, 0, 70);
				}
				// 30 × 14 + 10 = 430 ends the trap: the counter resets, attacks lock for 200 calls
				// and a damaging object lasting 200 calls spawns; with SandPrincess on NORMAL its
				// damage is 3500 × 2.5 = 8750.
				if (sandTrapTime == 30 * 14 + 10)
				{
					this.sandTrapTime = 0;
					this.notAttackTime = 200;
					this.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, 200, 8));

					EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, 6 * 30 + 20, 162, this.attackBase * damage);
					obj.data1 = 60;
					obj.data2 = 50;
					obj.data3 = 210;
					obj.func_70080_a(this.posspawn.X + 0.5f, this.posspawn.Y - 0.5f, this.posspawn.Z + 0.5f, 0, 0);
					if (!this.field_70170_p.field_72995_K)
						this.field_70170_p.func_72838_d(obj);
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Fires once every 601 calls and always returns true, so callers' early returns on it never
	 * trigger.
	 */
	public boolean centerShrinkDamageArea(float damage)
	{
		this.shrinkAreaTime++;
		if (shrinkAreaTime > 30 * 20)
		{
			shrinkAreaTime = 0;
			this.teleportToSpawn();
			int time = 200;
			this.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, time, 7));
			this.notAttackTime = time + 5;
			this.invincibleTime = time;
			EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, time, 159, this.attackBase * damage);
			obj.data1 = 50;
			obj.func_70080_a(this.posspawn.X + 0.5f, this.posspawn.Y - 0.5f, this.posspawn.Z + 0.5f, 0, 0);
			if (!this.field_70170_p.field_72995_K)
				this.field_70170_p.func_72838_d(obj);
		}
		return true;
	}

	public boolean fireBallAttackGravity(float attack_ball, int type)
	{
		// With no target the counter does not move and the method reports idle.
		if (this.func_70638_az() != null)
		{
			gravityBall++;
			// Timeline: counts 1 to 100 are idle; 101 plays the rune effect; 101 to 201 return
			// false; volleys fire at 160, 170, 180, 190 and 200; at 201 the counter drops to -100,
			// giving 201 idle calls before the next volley.
			if (gravityBall > 100)
			{
				see_target();
				if (gravityBall == 100 + 1)
				{
					MMM.spawnRuneFXServerSound(this, ManaElements.Dark, 100, 4, true, 32);
					this.func_70690_d(new PotionEffect(2, 100, 5));
				}
				if (gravityBall > 150)
				{
					if (gravityBall % 10 == 0)
					{
						this.field_70170_p.field_73012_v.nextInt(12);

						this.field_70170_p.func_72956_a(this, ManaElements.getElementsSounds(ManaElements.Dark), 1f, (this.field_70170_p.field_73012_v.nextFloat() - this.field_70170_p.field_73012_v.nextFloat()) * 0.2F + 1.0F);

						// Five balls per volley, with the fifth constructor argument -20, -10, 0,
						// 10 and 20 as s goes from 0 to 4; the type parameter here shadows the
						// field.
						for (int s = 0; s < 5; s++)
						{
							EntityMagicBallGravity ball = new EntityMagicBallGravity(this.field_70170_p, this, 100, type, 2, -20 + s * 10, 2);
							ball.damageAmplifier = attack_ball;
							if (!this.field_70170_p.field_72995_K)
								this.field_70170_p.func_72838_d(ball);
						}
					}

					if (gravityBall > 200)
						gravityBall = -100;
				}
				return false;
			}
		}
		return true;
	}

	public boolean doSuperBalls(float damage, int balltype)
	{
		// Advances on every call even without a target; counts 101 to 301 return false, and at 301
		// it drops to -400, giving 501 idle calls before the next burst.
		superBalls++;
		if (superBalls > 100)
		{
			if (this.func_70638_az() != null)
			{
				see_target();
				this.func_70690_d(new PotionEffect(2, 100, 2));
				// Fires on even counts from 102 to 300 while a target exists, up to 100 balls per
				// burst; damage is truncated to int.
				if (superBalls % 2 == 0)
				{
					EntityLivingBase target = this.func_70638_az();
					EntityMagicBallNew ball = new EntityMagicBallNew(this.field_70170_p, this, (int) (damage), ManaElements.Light, balltype, null);
					if (!this.field_70170_p.field_72995_K)
					{
						ball.field_70125_A -= -20f;
						// Leads the target by adding its current motion, with up to 0.2 random
						// jitter per axis; the vertical aim is one block below the target's y.
						double deltaX = target.field_70165_t + target.field_70159_w - this.field_70165_t + (this.field_70170_p.field_73012_v.nextFloat() - this.field_70170_p.field_73012_v.nextFloat()) * 0.2F;
						double deltaY = target.field_70163_u - 1D - this.field_70163_u + (this.field_70170_p.field_73012_v.nextFloat() - this.field_70170_p.field_73012_v.nextFloat()) * 0.2F;
						double deltaZ = target.field_70161_v + target.field_70179_y - this.field_70161_v + (this.field_70170_p.field_73012_v.nextFloat() - this.field_70170_p.field_73012_v.nextFloat()) * 0.2F;
						MathHelper.func_76133_a(deltaX * deltaX + deltaZ * deltaZ);
						// Scales the offset by 2.85 before passing it to func_70186_c with 1.5 and
						// 1.0.
						deltaX *= 2.85f;
						deltaY *= 2.85f;
						deltaZ *= 2.85f;
						ball.func_70186_c(deltaX, deltaY, deltaZ, 1.5F, 1.0F);
						ball.setSpaceTextureID(0);
						this.field_70170_p.func_72838_d(ball);
					}

					this.field_70170_p.func_72956_a(this, ManaElements.getElementsSounds(ManaElements.Light), 1f, (this.field_70170_p.field_73012_v.nextFloat() - this.field_70170_p.field_73012_v.nextFloat()) * 0.2F + 1.0F);

				}
			}

			if (superBalls > 300)
				superBalls = -400;
			return false;
		}
		return true;
	}

	@Override
	public boolean isBoss()
	{
		return true;
	}

	@Override
	public void func_82196_d(EntityLivingBase target, float dif)
	{
		// Ranged attack used by bowAttack; it does nothing during lockout and fires a single ball
		// at half of attackBase with the Magic element.
		if (this.notAttackTime > 0)
			return;
		EntityMagicBallNew ball = new EntityMagicBallNew(this.field_70170_p, this, (int) (this.attackBase * 0.5f), this.getEntityElements(), 0, target);
		this.field_70170_p.func_72956_a(this, ManaElements.getElementsSounds(this.getEntityElements()), 1f, 1.0F + this.field_70170_p.field_73012_v.nextFloat() * 0.2F);

		if (!this.field_70170_p.field_72995_K)
			this.field_70170_p.func_72838_d(ball);
	}

	@Override
	public boolean func_70097_a(DamageSource source, float damage)
	{
		// Order matters: invincibility, hits from other bosses of this class and gravity damage
		// are rejected before any stage check, so this boss's own gravity balls cannot hurt it.
		if (this.invincibleTime > 0)
			return false;
		if (source.func_76346_g() != null && source.func_76346_g() instanceof MobDungeonCelebration)
			return false;
		{

			if (source == AttackType.GravityDamage || source.field_76373_n.equals(AttackType.GravityDamage.field_76373_n))
				return false;

		}
		// Thresholds are checked before super applies the hit, so they use the value from before
		// this damage; e.g. a Spider with 30000 max switches on the first hit after it drops under
		// 21000.
		if (!this.field_70170_p.field_72995_K)
		{
			switch(this.type)
			{
				case Spider:
					if (stage == 0)
					{
						if (this.func_110143_aJ() < this.func_110138_aP() * 0.7f)
						{
							// stopAndChange sets invincibility but the current hit still reaches
							// super below; stage 0 is not re-entered, so this runs once.
							stopAndChange(100, 1);
							this.func_70105_a(2.25F, 1.5F);// 体积
							// 远程
							this.field_70714_bg.func_85156_a(this.bowAttack);
							// 近战
							this.field_70714_bg.func_75776_a(1, this.swordAttack);
						}
					}
					break;
				case SandPrincess:
					if (stage == 0)
					{
						if (this.func_110143_aJ() < this.func_110138_aP() * 0.7f)
						{
							stopAndChange(100, 1);
							// HARD and above get 8 for data1, lower difficulties 4.
							int count = isHard() ? 8 : 4;

							EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, 99999, 163, this.attackBase * 0.5f, this);
							obj.func_70080_a(field_70165_t, field_70163_u + 1, field_70161_v, this.field_70170_p.field_73012_v.nextInt(360), 0);
							obj.tempBlock = Blocks.field_150354_m;
							obj.move_target_entity = this;
							obj.moveToPlayer = true;
							obj.moveYHight = -1.5f;
							obj.data1 = count;
							obj.data2 = 20 * 30;
							obj.data3 = 20 * 5;
							this.field_70170_p.func_72838_d(obj);
						}
					}
					break;
				case StarDust:
					if (stage == 0)
					{
						if (this.func_110143_aJ() < this.func_110138_aP() * 0.5f)
						{
							stopAndChange(100, 1);
							// Starts the countdown that StarDust stage 1 in func_70636_d turns
							// into one object.
							spellTime = 20;
						}
					}
					break;
				default:
					break;

			}
		}
		return super.func_70097_a(source, damage);
	}

	public void stopAndChange(int time, int stage)
	{
		// Teleport, lockout, invincibility and stage are set on both sides; the message and marker
		// object are server-only.
		this.teleportToSpawn();
		this.notAttackTime = time;
		this.invincibleTime = time;
		this.stage = stage;
		this.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, time, 6));
		if (!this.field_70170_p.field_72995_K)
		{
			// Passes the new stage and a range of 64; onClientMessage treats the message's data1
			// as the stage.
			MMM.sendBossMessage(this, this.stage, 0, 0, 64);
			EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, 130, 176, 0f);
			obj.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0, 0);
			field_70170_p.func_72838_d(obj);
		}
	}

	@Override
	public void onClientMessage(MessageBoss message)
	{
		// Only Spider reacts, repeating on the client the size change made in func_70097_a; a
		// data1 of 0 is ignored.
		switch(type)
		{
			case Spider:
				if (message.data1 > 0)
				{
					this.stage = message.data1;
					this.func_70105_a(2.25F, 1.5F);// 体积
				}
				break;
			default:
				break;
		}

	}

	@Override
	public boolean func_70652_k(Entity entity)
	{
		// No melee hit during lockout; on a successful hit a Spider also applies two timed effects
		// to the target.
		if (this.notAttackTime > 0)
			return false;
		if (super.func_70652_k(entity))
		{
			if (entity instanceof EntityLivingBase)
			{
				EntityLivingBase target = (EntityLivingBase) entity;
				switch(this.type)
				{
					case Spider:
					{
						target.func_70690_d(new PotionEffect(2, 20 * 20, 1));
						PotionEffectM3.addPotion(target, PotionM3.potionPoison, 20 * 1, 0);
					}
						break;
					default:
						break;

				}

			}
			return true;
		}
		return false;
	}

	@Override
	public void setIDungeonDifficult(IDungeonDifficult diff)
	{
		this.Difficult = diff;
	}

	@Override
	public int getType()
	{
		return this.type.ordinal();
	}

	@Override
	public void setType(int type)
	{
		this.type = DungeonCelebrationType.values()[type];
	}

	@Override
	public String func_70005_c_()
	{
		// Key is "MobDunageonSkeleton." followed by this.type's string form.
		return MMM.getTranslateText("MobDunageonSkeleton." + this.type);
	}

	@Override
	protected boolean func_70650_aV()// 使用新AI
	{
		return true;
	}

	@Override
	protected void func_70623_bb()
	{
	}

	@Override
	protected boolean func_70692_ba()
	{
		return false;
	}

	@Override
	protected Item func_146068_u()
	{

		return super.func_146068_u();
	}

	@Override
	protected void func_70628_a(boolean kill, int lucky)
	{
	}

	@Override
	public ManaElements getEntityElements()
	{
		return ManaElements.Magic;
	}

	// 物理防御
	@Override
	public float getDefense()
	{
		return 0.1f;
	}

	@Override
	public float getExtraAttack()
	{
		return 0;
	}

	@Override
	public int getFightPower()
	{

		return 0;
	}

	@Override
	public void writeSpawnData(ByteBuf buffer)
	{

		// Writes three ints in the order readSpawnData reads them: type, difficulty, stage.
		buffer.writeInt(this.type.ordinal());
		buffer.writeInt(this.Difficult.ordinal());
		buffer.writeInt(stage);
	}

	@Override
	public void readSpawnData(ByteBuf additionalData)
	{
		int temp = additionalData.readInt();
		// An out-of-range type index falls back to the first constant instead of throwing.
		this.type = DungeonCelebrationType.values()[temp > -1 && temp < DungeonCelebrationType.values().length ? temp : 0];
		this.Difficult = IDungeonDifficult.values()[additionalData.readInt()];
		this.stage = additionalData.readInt();

	}

	@Override
	public IDungeonDifficult getIDungeonDifficult()
	{
		return this.Difficult;
	}

	@Override
	public long getMobUUID()
	{
		return this.mobuuid;
	}

	@Override
	public InstanceDungeonType getDungeonType()
	{
		return InstanceDungeonType.IllusoryTower;
	}

	@Override
	public EntityLivingBase getDynamicEntity()
	{
		return this;
	}

	public boolean isHard()
	{
		// True for HARD and any difficulty declared after it in the enum.
		return this.Difficult.ordinal() >= IDungeonDifficult.HARD.ordinal();
	}
}
