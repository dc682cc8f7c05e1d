/*
 * A blaze-style hostile mob used as a SkyTower dungeon mob: it hovers toward its target's height,
 * melees when close and fires magic fireballs in bursts at range. The server part of each living
 * update handles water damage and hovering; the rest, on both sides, slows falling and adds sound
 * and smoke. A single bit in data-watcher slot 16 is set during the attack wind-up and cleared at
 * the rest, and it drives the burning look. The dungeon interface methods return fixed values and
 * ignore difficulty and type.
 */
package project.studio.manametalmod.Lapuda;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import project.studio.manametalmod.instance_dungeon.IDungeonBoss;
import project.studio.manametalmod.instance_dungeon.IDungeonDifficult;
import project.studio.manametalmod.instance_dungeon.InstanceDungeonType;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.mob.EntityMagicBallNew;

public class MobBlazeTrue extends EntityMob implements IDungeonBoss
{
	/**
	 * Vertical margin the target's eyes must exceed before the mob rises. Every 100 ticks it is
	 * re-rolled as 0.5 plus a Gaussian times 3, so it is commonly between -2.5 and 3.5.
	 */
	private float heightOffset = 0.5F;

	private int heightOffsetUpdateTime;
	/**
	 * Position in the ranged cycle: 0 is rest, 1 is wind-up, 2 to 4 are shots, and 5 wraps back to
	 * 0.
	 */
	private int attackStep;

	public MobBlazeTrue(World world)
	{
		super(world);
		// The mob is immune to fire and gives 10 experience.
		this.field_70178_ae = true;
		this.field_70728_aV = 10;
	}

	@Override
	public void setIDungeonDifficult(IDungeonDifficult difficulty)
	{

	}

	@Override
	public int getType()
	{
		return 0;
	}

	@Override
	public void setType(int mode)
	{

	}

	@Override
	protected void func_110147_ax()
	{
		super.func_110147_ax();
		// Attack damage is 6 and max health is 23000.
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(6.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(23000.0D);
	}

	@Override
	protected void func_70088_a()
	{
		super.func_70088_a();
		// Bit 0 of this byte is the flag read by func_70845_n and written by func_70844_e.
		this.field_70180_af.func_75682_a(16, new Byte((byte) 0));
	}

	@Override
	protected String func_70639_aQ()
	{
		return "mob.blaze.breathe";
	}

	@Override
	protected String func_70621_aR()
	{
		return "mob.blaze.hit";
	}

	@Override
	protected String func_70673_aS()
	{
		return "mob.blaze.death";
	}

	@SideOnly(Side.CLIENT)
	@Override
	public int func_70070_b(float partialTicks)
	{
		// A constant light value is returned, so rendering ignores the surrounding light;
		// func_70013_c does the same with 1.0.
		return 15728880;
	}

	@Override
	public float func_70013_c(float partialTicks)
	{
		return 1.0F;
	}

	@Override
	public void func_70636_d()
	{
		// Being wet deals 1 drowning damage per tick. When the target's eyes sit higher than this
		// mob's eyes plus heightOffset, motionY closes 30% of its gap to 0.3 each tick; from 0
		// that is +0.09.
		if (!this.field_70170_p.field_72995_K)
		{
			if (this.func_70026_G())
			{
				this.func_70097_a(DamageSource.field_76369_e, 1.0F);
			}

			--this.heightOffsetUpdateTime;

			if (this.heightOffsetUpdateTime <= 0)
			{
				this.heightOffsetUpdateTime = 100;
				this.heightOffset = 0.5F + (float) this.field_70146_Z.nextGaussian() * 3.0F;
			}

			if (this.func_70777_m() != null && this.func_70777_m().field_70163_u + this.func_70777_m().func_70047_e() > this.field_70163_u + this.func_70047_e() + this.heightOffset)
			{
				this.field_70181_x += (0.30000001192092896D - this.field_70181_x) * 0.30000001192092896D;
			}
		}

		if (this.field_70146_Z.nextInt(24) == 0)
		{
			this.field_70170_p.func_72908_a(this.field_70165_t + 0.5D, this.field_70163_u + 0.5D, this.field_70161_v + 0.5D, "fire.fire", 1.0F + this.field_70146_Z.nextFloat(), this.field_70146_Z.nextFloat() * 0.7F + 0.3F);
		}

		// Runs on both sides before super, so downward speed is cut to 60% each tick before
		// vanilla motion uses it.
		if (!this.field_70122_E && this.field_70181_x < 0.0D)
		{
			this.field_70181_x *= 0.6D;
		}

		for (int i = 0; i < 2; ++i)
		{
			this.field_70170_p.func_72869_a("largesmoke", this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * (double) this.field_70130_N, this.field_70163_u + this.field_70146_Z.nextDouble() * (double) this.field_70131_O, this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * (double) this.field_70130_N, 0.0D, 0.0D, 0.0D);
		}

		super.func_70636_d();
	}

	@Override
	protected void func_70785_a(Entity entity, float disc)
	{
		// Melee needs a finished cooldown, a distance under 2 and overlapping vertical extents of
		// the two boxes; the hit then sets a 20-tick cooldown.
		if (this.field_70724_aR <= 0 && disc < 2.0F && entity.field_70121_D.field_72337_e > this.field_70121_D.field_72338_b && entity.field_70121_D.field_72338_b < this.field_70121_D.field_72337_e)
		{
			this.field_70724_aR = 20;
			this.func_70652_k(entity);
		}
		else if (disc < 30.0F)
		{
			double d0 = entity.field_70165_t - this.field_70165_t;
			double d1 = entity.field_70121_D.field_72338_b + (double) (entity.field_70131_O / 2.0F) - (this.field_70163_u + (double) (this.field_70131_O / 2.0F));
			double d2 = entity.field_70161_v - this.field_70161_v;

			// Step 1 waits 60 ticks and sets the flag, and steps 2 to 4 come 6 ticks apart. Step 5
			// waits 100 ticks, clears the flag and resets attackStep to 0 before the shot check,
			// so each cycle fires exactly three balls.
			if (this.field_70724_aR == 0)
			{
				++this.attackStep;

				if (this.attackStep == 1)
				{
					this.field_70724_aR = 60;
					this.func_70844_e(true);
				}
				else if (this.attackStep <= 4)
				{
					this.field_70724_aR = 6;
				}
				else
				{
					this.field_70724_aR = 100;
					this.attackStep = 0;
					this.func_70844_e(false);
				}

				if (this.attackStep > 1)
				{
					float f1 = MathHelper.func_76129_c(disc) * 0.5F;
					this.field_70170_p.func_72889_a((EntityPlayer) null, 1009, (int) this.field_70165_t, (int) this.field_70163_u, (int) this.field_70161_v, 0);

					for (int i = 0; i < 1; ++i)
					{
						// Each ball is built with 300 and the Fire element, aimed at the target,
						// and raised to half the mob's height plus 0.5; only the server adds it to
						// the world.
						EntityMagicBallNew entitysmallfireball = new EntityMagicBallNew(this.field_70170_p, this, 300, ManaElements.Fire, 0, entity);
						entitysmallfireball.field_70163_u = this.field_70163_u + (double) (this.field_70131_O / 2.0F) + 0.5D;

						if (!this.field_70170_p.field_72995_K)
						{
							this.field_70170_p.func_72838_d(entitysmallfireball);
						}
					}
				}
			}

			// Yaw turns toward the target from atan2; a target straight along +z (d0 0, d2 5)
			// gives 90 - 90 = 0.
			this.field_70177_z = (float) (Math.atan2(d2, d0) * 180.0D / Math.PI) - 90.0F;
			this.field_70787_b = true;
		}
	}

	/**
	 * Empty, so the mob takes no fall damage.
	 */
	@Override
	protected void func_70069_a(float distance)
	{
	}

	@Override
	protected Item func_146068_u()
	{
		return Items.field_151072_bj;
	}

	@Override
	public boolean func_70027_ad()
	{
		// The mob shows as burning only while the flag bit is set, from the wind-up until the rest
		// step.
		return this.func_70845_n();
	}

	@Override
	protected void func_70628_a(boolean recentlyHit, int lootingLevel)
	{
		if (recentlyHit)
		{
			// Drops happen only when recentlyHit is true: nextInt(2 + looting) items, so 0 or 1
			// with no looting and 0 to 3 with looting 2.
			int j = this.field_70146_Z.nextInt(2 + lootingLevel);

			for (int k = 0; k < j; ++k)
			{
				this.func_145779_a(Items.field_151072_bj, 1);
			}
		}
	}

	public boolean func_70845_n()
	{
		return (this.field_70180_af.func_75683_a(16) & 1) != 0;
	}

	public void func_70844_e(boolean bool)
	{
		byte b0 = this.field_70180_af.func_75683_a(16);

		if (bool)
		{
			b0 = (byte) (b0 | 1);
		}
		else
		{
			// OR-ing with 1 sets bit 0, and AND-ing with -2 clears only bit 0, so any other bits
			// in slot 16 are kept.
			b0 &= -2;
		}

		this.field_70180_af.func_75692_b(16, Byte.valueOf(b0));
	}

	@Override
	protected boolean func_70814_o()
	{
		// The light-level check always passes, so light never blocks this mob from spawning.
		return true;
	}

	@Override
	public boolean isBoss()
	{
		// The dungeon interface values are all constants: not a boss, EASY difficulty, mob UUID 0,
		// the mob itself as the dynamic entity, and SkyTower as the dungeon type.
		return false;
	}

	@Override
	public IDungeonDifficult getIDungeonDifficult()
	{
		return IDungeonDifficult.EASY;
	}

	@Override
	public long getMobUUID()
	{

		return 0;
	}

	@Override
	public EntityLivingBase getDynamicEntity()
	{

		return this;
	}

	@Override
	public InstanceDungeonType getDungeonType()
	{

		return InstanceDungeonType.SkyTower;
	}
}
