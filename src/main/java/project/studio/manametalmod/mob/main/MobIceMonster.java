/*
 * Defines a hovering mob that fights with melee hits up close and with timed volleys of
 * ice-element magic balls at range. Each living tick, the server rerolls a hover offset every 100
 * ticks and lifts the mob toward a target whose eyes are higher. On both sides, the living tick
 * also slows falling and emits particles. A byte in data watcher slot 16 is registered at init and
 * read and written through bit 0.
 */
package project.studio.manametalmod.mob.main;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.world.World;

import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.mob.EntityMagicBallNew;

public class MobIceMonster extends EntityMob {
	/**
	 * Extra height the target's eyes must exceed before the mob rises; rerolled by the living
	 * update.
	 */
	private float heightOffset = 0.5F;
	private int heightOffsetUpdateTime;
	/**
	 * Volley position: 1 is the wind-up, 2 to 4 fire, and 5 starts the long pause and resets to 0.
	 */
	private int attackPhase;

	ManaElements Elements = ManaElements.Ice;

	public MobIceMonster(World par1World) {
		super(par1World);
		this.field_70728_aV = 10;
		this.Elements = ManaElements.Ice;
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(5.0D);
	}

	protected void func_70088_a() {
		super.func_70088_a();
		// Slot 16 must be registered here before func_70845_n or func_70844_e touch it, and it
		// starts with every bit cleared.
		this.field_70180_af.func_75682_a(16, new Byte((byte) 0));
	}

	protected String func_70639_aQ() {
		return "mob.blaze.breathe";
	}

	protected String func_70621_aR() {
		return "mob.blaze.hit";
	}

	protected String func_70673_aS() {
		return "mob.blaze.death";
	}

	@SideOnly(Side.CLIENT)

	public int func_70070_b(float par1) {
		return 15728880;
	}

	public float func_70013_c(float par1) {
		return 1.0F;
	}

	public void func_70636_d() {
		if (!this.field_70170_p.field_72995_K) {
			--this.heightOffsetUpdateTime;
			if (this.heightOffsetUpdateTime <= 0) {
				this.heightOffsetUpdateTime = 100;
				// Gaussian spread around 0.5: a draw of 1.0 gives 3.5 and a draw of -0.5 gives
				// -1.0, so the mob may also settle below the target's eye line.
				this.heightOffset = 0.5F + (float) this.field_70146_Z.nextGaussian() * 3.0F;
			}

			if (this.func_70777_m() != null
					&& this.func_70777_m().field_70163_u + (double) this.func_70777_m().func_70047_e() > this.field_70163_u + (double) this.func_70047_e() + (double) this.heightOffset) {
				// Eases upward speed 30% of the way toward 0.3 each tick: from 0 it becomes 0.09,
				// then about 0.153.
				this.field_70181_x += (0.30000001192092896D - this.field_70181_x) * 0.30000001192092896D;
			}
		}

		if (!this.field_70122_E && this.field_70181_x < 0.0D) {
			this.field_70181_x *= 0.6D;
		}

		for (int i = 0; i < 2; ++i) {

			this.field_70170_p.func_72869_a("portal", this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * (double) this.field_70130_N,
					this.field_70163_u + this.field_70146_Z.nextDouble() * (double) this.field_70131_O - 0.25D,
					this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * (double) this.field_70130_N, (this.field_70146_Z.nextDouble() - 0.5D) * 2.0D,
					-this.field_70146_Z.nextDouble(), (this.field_70146_Z.nextDouble() - 0.5D) * 2.0D);

		}

		super.func_70636_d();
	}

	/**
	 * Melee attack when close, otherwise fires a burst of magic balls at the target.
	 */
	protected void func_70785_a(Entity par1Entity, float par2) {
		// Melee needs the counter expired, a distance under 2 and overlapping vertical extents of
		// the two bounding boxes.
		if (this.field_70724_aR <= 0 && par2 < 2.0F && par1Entity.field_70121_D.field_72337_e > this.field_70121_D.field_72338_b && par1Entity.field_70121_D.field_72338_b < this.field_70121_D.field_72337_e) {
			this.field_70724_aR = 20;
			this.func_70652_k(par1Entity);
		} else if (par2 < 30.0F) {
			double d0 = par1Entity.field_70165_t - this.field_70165_t;
			double d1 = par1Entity.field_70161_v - this.field_70161_v;

			// Trace with the counter at 0: phase 1 waits 60 ticks without firing, phases 2, 3 and
			// 4 each fire one ball 6 ticks apart, and phase 5 waits 100 ticks and resets to 0.
			if (this.field_70724_aR == 0) {
				++this.attackPhase;
				if (this.attackPhase == 1) {
					this.field_70724_aR = 60;
				} else if (this.attackPhase <= 4) {
					this.field_70724_aR = 6;
				} else {
					this.field_70724_aR = 100;
					this.attackPhase = 0;
				}
				// Tested after the reset, so the phase-5 step fires nothing.
				if (this.attackPhase > 1) {
					this.field_70170_p.func_72908_a(this.field_70165_t + 0.5D, this.field_70163_u + 0.5D, this.field_70161_v + 0.5D, ManaElements.getElementsSounds(Elements),
							1.0F + this.field_70146_Z.nextFloat(), this.field_70146_Z.nextFloat() * 0.7F + 0.3F);

					for (int i = 0; i < 1; ++i) {
						EntityMagicBallNew entitysmallfireball = new EntityMagicBallNew(this.field_70170_p, this, 2, Elements, 0, par1Entity);
						entitysmallfireball.field_70163_u = this.field_70163_u + (double) (this.field_70131_O / 2.0F) + 0.5D;

						this.field_70170_p.func_72838_d(entitysmallfireball);
					}
				}
			}

			this.field_70177_z = (float) (Math.atan2(d1, d0) * 180.0D / 3.141592653589793D) - 90.0F;
			this.field_70787_b = true;
		}
	}

	/**
	 * Returns the item the mob drops on death.
	 */
	protected Item func_146068_u() {
		return Items.field_151126_ay;
	}

	/**
	 * Burning state follows flag bit 1 of data watcher slot 16.
	 */
	public boolean func_70027_ad() {
		return this.func_70845_n();
	}

	/**
	 * Empty body, so landing runs none of the superclass's fall handling.
	 */
	protected void func_70069_a(float distance){}

	protected void func_70628_a(boolean recentlyHit, int lootingLevel) {
		func_145779_a(ManaMetalMod.dustMana, 5);

		// nextInt(10) yields 0 to 9, so 5 to 14 of this item drop.
		this.func_145779_a(Items.field_151126_ay, 5 + this.field_70146_Z.nextInt(10));

	}

	public boolean func_70845_n() {
		return (this.field_70180_af.func_75683_a(16) & 1) != 0;
	}

	public void func_70844_e(boolean par1) {
		byte b0 = this.field_70180_af.func_75683_a(16);

		if (par1) {
			b0 = (byte) (b0 | 1);
		} else {
			// -2 has every bit set but bit 0, so 3 becomes 2 and the other bits of the slot are
			// kept.
			b0 = (byte) (b0 & -2);
		}

		this.field_70180_af.func_75692_b(16, b0);
	}

	/**
	 * Spawning is not limited by the light level.
	 */
	@Override
	protected boolean func_70814_o() {
		return true;
	}
}
