package project.studio.manametalmod.mob;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

import project.studio.manametalmod.FXHelp;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.animation.IAnimationObject;
import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.core.Particle;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.spell.SpellType;

/**
 * The data fields are read per skill, and many are hundredths (value / 100). A zero or negative
 * value selects the built-in default.
 */
public class EntityMagicObject extends Entity implements IEntityAdditionalSpawnData, IAnimationObject {
	/** 基础计时 */
	public int time = 0;
	/**
	 * Divisor for shockwave progress. At 0 or below the wave is treated as already at full radius.
	 */
	public int Life;
	public float damage = 0;
	/** 施放者 */
	public EntityLivingBase player = null;
	/** 元素 */
	public ManaElements elements = ManaElements.Magic;
	/** 武器类型 */
	public WeaponType weapon = WeaponType.Magic;
	/** 法术类型 */
	public SpellType spelltype = SpellType.Base;
	/** 动画 服务端数据 */
	public int data1 = 0;
	/** 动画 服务端数据 */
	public int data2 = 0;
	/** 动画 服务端数据 */
	public int data3 = 0;
	/** 动画 服务端数据 */
	public int data4 = 0;
	/** 动画 服务端数据 */
	public int data5 = 0;
	/** 动画 客户端数据 */
	public int client_data_1 = 0;
	/** 动画 客户端数据 */
	public int client_data_2 = 0;
	/** 动画 客户端数据 */
	public int client_data_3 = 0;
	/** 动画 客户端数据 */
	public int client_data_4 = 0;
	/** 动画 客户端数据 */
	public int client_data_5 = 0;
	/** 动画目标 */
	public EntityLivingBase move_target_entity = null;
	/** 绑定实体 偏移坐标 X */
	public float offsetX = 0;
	/** 绑定实体 偏移坐标 Y */
	public float offsetY = 0;
	/** 绑定实体 偏移坐标 Z */
	public float offsetZ = 0;
	/** UUID 随机数*/
	public float UUIDFloat;
	public boolean isAnimationStart = false;

	public double getIcicleGroundY(double targetX, double targetZ) {
		int blockX = MathHelper.func_76128_c(targetX);
		int blockZ = MathHelper.func_76128_c(targetZ);
		// Scans from 4 blocks above to 8 below the entity, kept within 0..255.
		int startY = MathHelper.func_76128_c(this.field_70163_u);
		int topY = Math.min(255, startY + 4);
		int bottomY = Math.max(0, startY - 8);
		double bestTopY = Double.NaN;
		double bestDistance = Double.MAX_VALUE;
		for (int blockY = topY; blockY >= bottomY; blockY--) {
			// Unloaded positions are skipped rather than read.
			if (!this.field_70170_p.func_72899_e(blockX, blockY, blockZ)) {
				continue;
			}
			Block block = this.field_70170_p.func_147439_a(blockX, blockY, blockZ);
			if (!block.func_149688_o().func_76230_c()) {
				continue;
			}
			AxisAlignedBB bounds = block.func_149668_a(this.field_70170_p, blockX, blockY, blockZ);
			if (bounds == null) {
				continue;
			}
			double blockTopY = bounds.field_72337_e;
			// A full block's top floors to the next Y and has the block above checked; a lower top
			// such as a slab floors to its own Y and skips that check. A top covered by another
			// solid block is not ground.
			int aboveBlockY = MathHelper.func_76128_c(blockTopY + 0.01D);
			if (aboveBlockY != blockY && aboveBlockY <= 255
					&& this.field_70170_p.func_147439_a(blockX, aboveBlockY, blockZ).func_149688_o().func_76230_c()) {
				continue;
			}
			double distance = Math.abs(blockTopY - this.field_70163_u);
			if (distance < bestDistance) {
				bestDistance = distance;
				bestTopY = blockTopY;
			}
		}
		// Returns NaN when no solid, uncovered top is found in the scanned column, so callers must
		// test with Double.isNaN before using it.
		return bestTopY;
	}

	private void attackPlayersByExpandingShockwave() {
		double maxRadius = this.data1 > 0 ? this.data1 : 24.0D;
		double band = this.data2 > 0 ? (double) this.data2 / 100.0D : 1.0D;
		double verticalRange = this.data3 > 0 ? (double) this.data3 / 100.0D : 1.5D;
		// The wave sweeps from last tick's radius to this tick's, so a fast ring cannot skip over
		// a player between ticks. Example: maxRadius 24, Life 20, time 10 gives radii 10.8 and 12,
		// and with band 1 the hit ring is 10.3 to 12.5.
		float previousProgress = this.Life > 0
				? MathHelper.func_76131_a((this.time - 1.0F) / (float) this.Life, 0.0F, 1.0F)
				: 1.0F;
		float currentProgress = this.Life > 0 ? MathHelper.func_76131_a((float) this.time / (float) this.Life, 0.0F,
				1.0F) : 1.0F;
		double previousRadius = maxRadius * previousProgress;
		double currentRadius = maxRadius * currentProgress;
		// The inner edge is clamped at 0 so the first ticks cover the centre.
		double innerRadius = Math.max(0.0D, Math.min(previousRadius, currentRadius) - band * 0.5D);
		double outerRadius = Math.max(previousRadius, currentRadius) + band * 0.5D;
		double searchRadius = outerRadius + 1.0D;
		AxisAlignedBB area = AxisAlignedBB.func_72330_a(this.field_70165_t - searchRadius,
				this.field_70163_u - verticalRange, this.field_70161_v - searchRadius,
				this.field_70165_t + searchRadius, this.field_70163_u + verticalRange + 2.0D,
				this.field_70161_v + searchRadius);
		List<EntityPlayer> players = this.field_70170_p.func_72872_a(EntityPlayer.class, area);
		// Without a caster the hit falls back to a generic damage source.
		DamageSource waveDamage = this.player == null ? DamageSource.field_76376_m
				: AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);
		for (int i = 0; i < players.size(); i++) {
			EntityPlayer target = players.get(i);
			if (target == this.player || target.field_70128_L || !target.field_70122_E) {
				continue;
			}
			// The box query reaches verticalRange + 2 above; this exact test trims back to
			// verticalRange either way.
			if (Math.abs(target.field_70163_u - this.field_70163_u) > verticalRange) {
				continue;
			}
			double dx = target.field_70165_t - this.field_70165_t;
			double dz = target.field_70161_v - this.field_70161_v;
			double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
			double halfWidth = Math.max(0.2D, target.field_70130_N * 0.5D);
			if (horizontalDistance + halfWidth < innerRadius || horizontalDistance - halfWidth > outerRadius) {
				continue;
			}
			target.func_70097_a(waveDamage, this.damage);
		}
	}

	private void affectPlayersNearTornado() {
		double hitRadius = this.data2 > 0 ? (double) this.data2 / 100.0D : 2.5D;
		int hitInterval = this.data3 > 0 ? this.data3 : 5;
		double pullStrength = this.data4 > 0 ? (double) this.data4 / 100.0D : 0.08D;
		double maxPullSpeed = this.data5 > 0 ? (double) this.data5 / 100.0D : 0.6D;
		double pullRange = 16.0D;
		double pullRangeSq = pullRange * pullRange;
		double hitRadiusSq = hitRadius * hitRadius;
		double effectRangeSq = Math.max(pullRangeSq, hitRadiusSq);
		// Damage lands only every hitInterval ticks. data3 > 0 keeps the modulo from dividing by
		// zero.
		boolean canHit = this.damage > 0.0F && this.time % hitInterval == 0;
		DamageSource tornadoDamage = this.player == null ? DamageSource.field_76376_m
				: AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);
		@SuppressWarnings("unchecked")
		List<EntityPlayer> players = this.field_70170_p.field_73010_i;
		for (int i = 0; i < players.size(); i++) {
			EntityPlayer target = players.get(i);
			if (target == this.player || target.field_70128_L) {
				continue;
			}
			double dx = this.field_70165_t - target.field_70165_t;
			double dy = (this.field_70163_u + this.field_70131_O * 0.5D)
					- (target.field_70163_u + target.field_70131_O * 0.5D);
			double dz = this.field_70161_v - target.field_70161_v;
			double distanceSq = dx * dx + dy * dy + dz * dz;
			if (distanceSq > effectRangeSq) {
				continue;
			}
			if (canHit && distanceSq <= hitRadiusSq) {
				target.func_70097_a(tornadoDamage, this.damage);
			}
			// Damage needs no line of sight, but the pull needs both the 16-block range and
			// visibility.
			if (distanceSq > pullRangeSq
					|| !MMM.canEntityBeSeen(this.field_70170_p, target, (float) this.field_70165_t,
							(float) (this.field_70163_u + this.field_70131_O * 0.5D), (float) this.field_70161_v)) {
				continue;
			}
			// Prevents division by zero when the target sits at the tornado's centre.
			if (distanceSq <= 1.0E-8D) {
				continue;
			}
			double distance = Math.sqrt(distanceSq);
			double nx = dx / distance;
			double ny = dy / distance;
			double nz = dz / distance;
			double currentInSpeed = target.field_70159_w * nx + target.field_70181_x * ny + target.field_70179_y * nz;
			// The pull is strongest at the centre (factor 1.0) and weakest at 16 blocks (0.35). At
			// 8 blocks the factor is 0.675, which gives 0.054 with the default strength.
			double distanceFactor = 0.35D + 0.65D * (1.0D - Math.min(1.0D, distance / pullRange));
			double targetAcceleration = pullStrength * distanceFactor;
			// Inward speed is capped at maxPullSpeed, and a target already moving inward faster
			// gets no extra push.
			double remainingSpeed = Math.max(0.0D, maxPullSpeed - currentInSpeed);
			double acceleration = Math.min(targetAcceleration, remainingSpeed);
			target.field_70159_w += nx * acceleration;
			target.field_70181_x += ny * acceleration * 0.35D;
			target.field_70179_y += nz * acceleration;
			target.field_70133_I = true;
		}
	}

	private void lockFreeAttackLaserTarget() {
		EntityPlayer target = null;
		int candidateCount = 0;
		double skillY = this.field_70163_u + this.field_70131_O * 0.5D;
		@SuppressWarnings("unchecked")
		List<EntityPlayer> players = this.field_70170_p.field_73010_i;
		// Picks one valid candidate uniformly at random in a single pass
		for (int i = 0; i < players.size(); i++) {
			EntityPlayer candidate = players.get(i);
			if (candidate == this.player || candidate.field_70128_L) {
				continue;
			}
			if (MMM.isPlayerCreativeMode(candidate)) {
				continue;
			}
			if (candidate.func_70092_e(this.field_70165_t, skillY, this.field_70161_v) > 1024.0D) {
				continue;
			}
			if (!MMM.canEntityBeSeen(this.field_70170_p, candidate, (float) this.field_70165_t, (float) skillY,
					(float) this.field_70161_v)) {
				continue;
			}
			candidateCount++;
			// Reservoir sampling: the k-th valid candidate replaces the pick with probability 1/k,
			// so with three candidates the third wins 1/3 of the time, and each ends at 1/3.
			if (this.field_70146_Z.nextInt(candidateCount) == 0) {
				target = candidate;
			}
		}
		if (target == null) {
			this.isAnimationStart = false;
			this.offsetX = 0;
			this.offsetY = 0;
			this.offsetZ = 0;
		} else {
			this.isAnimationStart = true;
			this.offsetX = (float) target.field_70165_t;
			this.offsetY = (float) (target.field_70163_u + target.field_70131_O * 0.5D);
			this.offsetZ = (float) target.field_70161_v;
			// The offset fields here hold the target's world position, not an offset from a bound
			// entity.
			this.setMatrixBeamInitialTarget(this.offsetX, this.offsetY, this.offsetZ);
		}
		// Sent whether or not a target was found, so a cleared lock is shared as well.
		this.sendToWorld(0, 64);
	}

	public Vec3 getFreeAttackLaserEnd() {
		double skillY = this.field_70163_u + this.field_70131_O * 0.5D;
		double dx = this.offsetX - this.field_70165_t;
		double dy = this.offsetY - skillY;
		double dz = this.offsetZ - this.field_70161_v;
		double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
		// A zero-length aim leaves no direction to normalize, so the beam collapses to its origin.
		if (length < 1.0E-8D) {
			return Vec3.func_72443_a(this.field_70165_t, skillY, this.field_70161_v);
		}
		// The ray always runs to maxRange along the aimed direction, past the locked point, and
		// stops only at the first block.
		double maxRange = this.data1 > 0 ? this.data1 : 64.0D;
		dx = dx / length * maxRange;
		dy = dy / length * maxRange;
		dz = dz / length * maxRange;
		Vec3 from = Vec3.func_72443_a(this.field_70165_t, skillY, this.field_70161_v);
		Vec3 rayEnd = Vec3.func_72443_a(this.field_70165_t + dx, skillY + dy, this.field_70161_v + dz);
		MovingObjectPosition hit = this.field_70170_p.func_72901_a(from, rayEnd, false);
		if (hit == null || hit.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK) {
			return rayEnd;
		}
		return hit.field_72307_f;
	}

	private void attackPlayersByFreeAttackLaser() {
		Vec3 laserEnd = this.getFreeAttackLaserEnd();
		double skillY = this.field_70163_u + this.field_70131_O * 0.5D;
		double lineRadius = this.data2 > 0 ? this.data2 / 100.0D : 0.5D;
		DamageSource beamDamage = this.player == null ? DamageSource.field_76376_m
				: AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);
		@SuppressWarnings("unchecked")
		List<EntityPlayer> players = this.field_70170_p.field_73010_i;
		for (int i = 0; i < players.size(); i++) {
			EntityPlayer target = players.get(i);
			if (target == this.player || target.field_70128_L) {
				continue;
			}
			// The beam radius is widened by half the target's width, at least 0.2.
			double effectiveRadius = lineRadius + Math.max(0.2D, target.field_70130_N * 0.5D);
			double effectiveRadiusSq = effectiveRadius * effectiveRadius;
			if (this.isPlayerTouchingLaserSegment(target, this.field_70165_t, skillY, this.field_70161_v, laserEnd.field_72450_a,
					laserEnd.field_72448_b, laserEnd.field_72449_c, effectiveRadiusSq)) {
				target.func_70097_a(beamDamage, this.damage);
			}
		}
	}

	private void pullPlayersIntoStickyWeb() {
		double webRadius = this.data1 > 0 ? this.data1 : 8.0D;
		double pullStrength = this.data2 > 0 ? this.data2 / 100.0D : 0.18D;
		double pullSpeedLimit = this.data3 > 0 ? this.data3 / 100.0D : 0.8D;
		double webHeight = this.data5 > 0 ? this.data5 / 100.0D : 3.0D;
		double webRadiusSq = webRadius * webRadius;
		AxisAlignedBB area = AxisAlignedBB
				.func_72330_a(this.field_70165_t - webRadius, this.field_70163_u - 1.0D,
						this.field_70161_v - webRadius, this.field_70165_t + webRadius,
						this.field_70163_u + webHeight, this.field_70161_v + webRadius);
		List<EntityPlayer> players = this.field_70170_p.func_72872_a(EntityPlayer.class, area);
		for (int i = 0; i < players.size(); i++) {
			EntityPlayer target = players.get(i);
			if (target == this.player || target.field_70128_L) {
				continue;
			}
			double dx = this.field_70165_t - target.field_70165_t;
			double dz = this.field_70161_v - target.field_70161_v;
			double distanceSq = dx * dx + dz * dz;
			if (distanceSq > webRadiusSq) {
				continue;
			}
			target.field_70159_w *= 0.72D;
			target.field_70179_y *= 0.72D;
			if (distanceSq > 1.0E-8D) {
				double distance = Math.sqrt(distanceSq);
				double nx = dx / distance;
				double nz = dz / distance;
				double currentInSpeed = target.field_70159_w * nx + target.field_70179_y * nz;
				// Unlike the tornado, this factor grows with distance: 0.35 near the centre and
				// 1.0 at the web's edge.
				double distanceFactor = 0.35D + 0.65D * Math.min(1.0D, distance / webRadius);
				double targetAcceleration = pullStrength * distanceFactor;
				double remainingSpeed = Math.max(0.0D, pullSpeedLimit - currentInSpeed);
				double acceleration = Math.min(targetAcceleration, remainingSpeed);
				target.field_70159_w += nx * acceleration;
				target.field_70179_y += nz * acceleration;
			} else {
				target.field_70159_w *= 0.5D;
				target.field_70179_y *= 0.5D;
			}
			// Vertical motion is forced downward. A jump at 0.42 becomes -0.08, and a fall at -0.3
			// is clamped to -0.35.
			target.field_70181_x = Math.max(-0.35D, Math.min(target.field_70181_x, 0.0D) - 0.08D);
			target.field_70133_I = true;
		}
	}

	private void spawnFanSprayParticles() {
		if (this.move_target_entity == null) {
			return;
		}
		int particleCount = MathHelper
				.func_76125_a(this.client_data_1 > 0 ? this.client_data_1 : 7, 1, 32);
		float spreadAngle = MathHelper
				.func_76131_a(this.data2 > 0 ? this.data2 : 60.0F, 1.0F, 179.0F);
		double speed = this.client_data_2 > 0 ? this.client_data_2 / 100.0D : 0.5D;
		float particleSize = this.client_data_3 > 0 ? this.client_data_3 / 100.0F : 1.0F;
		// Any nonzero client_data_4, negative included, replaces the 0.25 height offset, in
		// hundredths of a block.
		double originY = this.field_70163_u + (this.client_data_4 != 0 ? this.client_data_4 / 100.0D : 0.25D);
		float verticalSpread = MathHelper
				.func_76131_a(this.client_data_5 > 0 ? this.client_data_5 : 10.0F, 0.0F, spreadAngle * 0.5F);
		// 0 or an out-of-range data5 falls back to Particle.magic.
		Particle type = this.data5 > 0 && this.data5 < Particle.values.length
				? Particle.values[this.data5] : Particle.magic;
		for (int i = 0; i < particleCount; i++) {
			float yawOffset = (this.field_70146_Z.nextFloat() - 0.5F) * spreadAngle;
			float pitch = this.field_70125_A + (this.field_70146_Z.nextFloat() - 0.5F) * verticalSpread * 2.0F;
			double particleSpeed = speed * (0.75D + this.field_70146_Z.nextDouble() * 0.35D);
			double yaw = Math.toRadians(this.field_70177_z + yawOffset);
			double radianPitch = Math.toRadians(pitch);
			double horizontal = Math.cos(radianPitch);
			double vx = -Math.sin(yaw) * horizontal * particleSpeed;
			double vy = -Math.sin(radianPitch) * particleSpeed;
			double vz = Math.cos(yaw) * horizontal * particleSpeed;
			double sx = (this.field_70146_Z.nextDouble() - 0.5D) * 0.1D;
			double sy = (this.field_70146_Z.nextDouble() - 0.5D) * 0.1D;
			double sz = (this.field_70146_Z.nextDouble() - 0.5D) * 0.1D;
			float size = particleSize * (0.85F + this.field_70146_Z.nextFloat() * 0.3F);
			FXHelp.spawnParticle(this.field_70170_p, type, this.field_70165_t + sx,
					originY + this.move_target_entity.field_70131_O * 0.5F + sy, this.field_70161_v + sz, vx, vy, vz, size,
					true);
		}
	}

	private void attackPlayersInFanSpray() {
		double attackRadius = this.data1 > 0 ? this.data1 : 12.0D;
		float halfAngle = MathHelper
				.func_76131_a(this.data2 > 0 ? this.data2 : 60.0F, 1.0F, 179.0F);
		double attackHeight = this.client_data_4 != 0 ? this.client_data_4 / 100.0D : 0.25D;
		double sourceX = this.field_70165_t;
		double sourceY = this.field_70163_u + attackHeight;
		double sourceZ = this.field_70161_v;
		double yaw = Math.toRadians(this.field_70177_z);
		double pitch = Math.toRadians(this.field_70125_A);
		double horizontal = Math.cos(pitch);
		double dirX = -Math.sin(yaw) * horizontal;
		double dirY = -Math.sin(pitch);
		double dirZ = Math.cos(yaw) * horizontal;
		// The cone's half-angle is half of halfAngle. With the default 60 a target must lie within
		// 30 degrees of the facing, a dot of at least cos 30° ≈ 0.866.
		double minDot = Math.cos(Math.toRadians(halfAngle * 0.5F));
		double radiusSq = attackRadius * attackRadius;
		@SuppressWarnings("unchecked")
		List<EntityPlayer> players = this.field_70170_p.field_73010_i;
		for (int i = 0; i < players.size(); i++) {
			EntityPlayer target = players.get(i);
			if (target == this.player || target.field_70128_L) {
				continue;
			}
			double dx = target.field_70165_t - sourceX;
			double dy = target.field_70163_u + target.field_70131_O * 0.5D - sourceY;
			double dz = target.field_70161_v - sourceZ;
			double distanceSq = dx * dx + dy * dy + dz * dz;
			if (distanceSq <= 1.0E-8D || distanceSq > radiusSq) {
				continue;
			}
			// This holds the inverse distance, so the dot product below becomes the cosine of the
			// angle to the target.
			double distance = 1.0D / Math.sqrt(distanceSq);
			double directionDot = (dx * dirX + dy * dirY + dz * dirZ) * distance;
			if (directionDot < minDot) {
				continue;
			}
			target.func_70097_a(DamageSource.field_76376_m, this.damage);
		}
	}

	public int getIllusoryDamageCircleCount() {
		// Circle count defaults to 5 and is clamped to 2..12.
		return MathHelper.func_76125_a(this.data3 > 0 ? this.data3 : 5, 2, 12);
	}

	public int getIllusoryDamageTrueCircleIndex() {
		int count = this.getIllusoryDamageCircleCount();
		if (this.data5 > 0) {
			// data5 is 1-based here, and 0 means pick from the hash.
			return MathHelper.func_76125_a(this.data5 - 1, 0, count - 1);
		}
		// The index depends only on the entity id and UUIDFloat, so repeated calls agree. Masking
		// with Integer.MAX_VALUE clears the sign bit so the modulo is never negative.
		int hash = this.func_145782_y() * 31 ^ Float.floatToIntBits(this.UUIDFloat);
		return (hash & Integer.MAX_VALUE) % count;
	}

	public double getIllusoryDamageCircleX(int index) {
		return this.field_70165_t + Math.cos(this.getIllusoryDamageCircleAngle(index))
				* this.getIllusoryDamageCircleOrbitRadius();
	}

	public double getIllusoryDamageCircleZ(int index) {
		return this.field_70161_v + Math.sin(this.getIllusoryDamageCircleAngle(index))
				* this.getIllusoryDamageCircleOrbitRadius();
	}

	private double getIllusoryDamageCircleAngle(int index) {
		long seed = this.func_145782_y() * 341873128712L + Float.floatToIntBits(this.UUIDFloat) * 132897987541L;
		// The low 16 bits of the seed set a base angle in [0, 2π). The circles then sit evenly
		// spaced, 72 degrees apart for the default count of 5.
		double baseAngle = ((seed & 65535L) / 65536.0D) * Math.PI * 2.0D;
		return baseAngle + Math.PI * 2.0D * index / this.getIllusoryDamageCircleCount();
	}

	private double getIllusoryDamageCircleOrbitRadius() {
		double effectRadius = this.data1 > 0 ? this.data1 : 12.0D;
		double circleRadius = (this.data2 > 0 ? this.data2 : 5.0D) * 0.5D;
		// data2 is a circle diameter. By default 12 - 2.5 leaves a 9.5 orbit, and the result is
		// clamped at 0 when circles are wider than the effect radius.
		return Math.max(0.0D, effectRadius - circleRadius);
	}

	private void resolveIllusoryDamageAreas() {
		int circleCount = this.getIllusoryDamageCircleCount();
		int trueIndex = this.getIllusoryDamageTrueCircleIndex();
		double circleRadius = (this.data2 > 0 ? this.data2 : 5.0D) * 0.5D;
		double circleRadiusSq = circleRadius * circleRadius;
		// Only players within 128 blocks of the centre are judged.
		double renderRadiusSq = 128.0D * 128.0D;
		DamageSource fakeDamage = this.player == null ? DamageSource.field_76376_m
				: AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);
		for (int i = 0; i < circleCount; i++) {
			if (i == trueIndex) {
				continue;
			}
			MMM.fakeExplosion(this.field_70170_p, this.getIllusoryDamageCircleX(i), this.field_70163_u,
					this.getIllusoryDamageCircleZ(i), 1, 1.0F, false);
		}
		@SuppressWarnings("unchecked")
		List<EntityPlayer> players = this.field_70170_p.field_73010_i;
		for (int i = 0; i < players.size(); i++) {
			EntityPlayer target = players.get(i);
			if (target == this.player || target.field_70128_L) {
				continue;
			}
			double renderDx = target.field_70165_t - this.field_70165_t;
			double renderDy = target.field_70163_u + target.field_70131_O * 0.5D - this.field_70163_u;
			double renderDz = target.field_70161_v - this.field_70161_v;
			if (renderDx * renderDx + renderDy * renderDy + renderDz * renderDz > renderRadiusSq) {
				continue;
			}
			int hitIndex = -1;
			double hitDistanceSq = Double.MAX_VALUE;
			for (int circle = 0; circle < circleCount; circle++) {
				double dx = target.field_70165_t - this.getIllusoryDamageCircleX(circle);
				double dz = target.field_70161_v - this.getIllusoryDamageCircleZ(circle);
				double distanceSq = dx * dx + dz * dz;
				if (distanceSq <= circleRadiusSq && distanceSq < hitDistanceSq) {
					hitIndex = circle;
					hitDistanceSq = distanceSq;
				}
			}
			// A player standing in the true circle is healed half their max health. A player in a
			// false circle takes damage, and one outside every circle takes double damage.
			// Overlaps resolve to the nearest circle.
			if (hitIndex == trueIndex) {
				target.func_70691_i(target.func_110138_aP() * 0.5F);
			} else {
				target.func_70097_a(fakeDamage, hitIndex < 0 ? this.damage * 2.0F : this.damage);
			}
		}
	}

	/** 怪物面向玩家时的 Minecraft rotationYaw（度，已 wrap）。 */
	public static float getRotationYawToPlayer(EntityLivingBase living, EntityPlayer player) {
		if (living == null) {
			return 0f;
		}
		if (player == null) {
			return MathHelper.func_76142_g(living.field_70177_z);
		}
		double dx = player.field_70165_t - living.field_70165_t;
		double dz = player.field_70161_v - living.field_70161_v;
		// On coincident positions there is no direction, so the current yaw is kept.
		if (dx * dx + dz * dz < 1.0E-12D) {
			return MathHelper.func_76142_g(living.field_70177_z);
		}
		// atan2(-dx, dz) matches the yaw used for the fan direction. A player at dx 1, dz 0 gives
		// -90.
		return MathHelper.func_76142_g((float) Math.toDegrees(Math.atan2(-dx, dz)));
	}
}
