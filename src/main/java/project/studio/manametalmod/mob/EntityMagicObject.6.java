package project.studio.manametalmod.mob;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import java.util.List;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import project.studio.manametalmod.animation.IAnimationObject;
import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.spell.SpellType;

/**
 * Magic effect entity whose attack helpers read their settings from data1 to data5 and
 * client_data_3. A setting of zero, or below zero where the code tests "> 0", selects the default
 * written beside each read.
 */
public class EntityMagicObject extends Entity implements IEntityAdditionalSpawnData, IAnimationObject {

	/** 计数生存时间 */
	public int time = 0;
	/** 伤害数值 */
	public float damage = 0F;
	/** 召唤者，可为null */
	public EntityLivingBase player = null;
	/** 元素类型 */
	public ManaElements elements = ManaElements.Magic;
	public WeaponType weapon = WeaponType.Magic;
	public SpellType spelltype = SpellType.Base;
	/** 可自行添加功能数据 */
	public int data1 = 0;
	public int data2 = 0;
	public int data3 = 0;
	public int data4 = 0;
	public int data5 = 0;
	public int client_data_3 = 0;

	/**
	 * Fills output with x,y,z triples for a beam that grows with ageTicks and bounces off blocks.
	 * It returns the number of points written, or 0 when output is null or holds fewer than two
	 * points. The origin is always point 0.
	 */
	public int fillReflectingLaserPath(float ageTicks, double originX, double originY, double originZ, double[] output) {
		if (output == null || output.length < 6) return 0;
		int maxPoints = output.length / 3;
		// Two slots are kept back for the origin and the final point. A 6-element output gives two
		// points and zero reflections.
		int maxReflections = Math.min(MathHelper.func_76125_a(data4 > 0 ? data4 : 32, 1, 64), maxPoints - 2);
		float initialLength = data5 > 0 ? data5 / 100F : 0.5F;
		float previousExtendSpeed = data1 > 0 ? data1 / 100F : 0.5F;
		// With defaults the beam is 0.5 long plus 0.5 per tick, so at age 20 it reaches 0.5 + 10 =
		// 10.5 blocks. A negative age counts as zero.
		double totalTravel = initialLength + Math.max(0F, ageTicks) * previousExtendSpeed;
		double directionX = getMatrixBeamDirectionX(this.field_70177_z, this.field_70125_A, 0F, 0F);
		double directionY = getMatrixBeamDirectionY(this.field_70125_A);
		double directionZ = getMatrixBeamDirectionZ(this.field_70177_z, this.field_70125_A, 0F, 0F);
		double current_x = originX;
		double current_y = originY;
		double current_z = originZ;
		int points = 1;
		int reflections = 0;
		int iterationGuard = 0;
		output[0] = originX;
		output[1] = originY;
		output[2] = originZ;
		// iterationGuard stops the loop after 4096 passes even if travel never runs out.
		while (totalTravel > 1.0E-4D && points < maxPoints && iterationGuard++ < 4096) {
			// Each ray trace covers at most 32 blocks, so longer beams take several passes.
			double traceLength = Math.min(totalTravel, 32D);
			double start_point_x = current_x;
			double start_point_y = current_y;
			double start_point_z = current_z;
			double end_point_x = current_x + directionX * traceLength;
			double end_point_y = current_y + directionY * traceLength;
			double end_point_z = current_z + directionZ * traceLength;
			// When this check on the block at the trace end fails, the path stops at the current
			// position instead of tracing further.
			if (!this.field_70170_p.func_72899_e(MathHelper.func_76128_c(end_point_x), MathHelper.func_76128_c(end_point_y), MathHelper.func_76128_c(end_point_z))) {
				writeReflectingLaserPoint(output, points++, current_x, current_y, current_z);
				break;
			}

			Vec3 start_point = Vec3.func_72443_a(current_x, current_y, current_z);
			Vec3 end_point = Vec3.func_72443_a(end_point_x, end_point_y, end_point_z);
			MovingObjectPosition result = this.field_70170_p.func_72901_a(start_point, end_point, false);
			// No block hit means the whole segment is used. A point is written only when travel
			// runs out, so straight runs add no middle points.
			if (result == null || result.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK) {
				current_x = end_point_x;
				current_y = end_point_y;
				current_z = end_point_z;
				totalTravel -= traceLength;
				if (totalTravel <= 1.0E-4D) {
					writeReflectingLaserPoint(output, points++, current_x, current_y, current_z);
				}
				continue;
			}

			current_x = result.field_72307_f.field_72450_a;
			current_y = result.field_72307_f.field_72448_b;
			current_z = result.field_72307_f.field_72449_c;
			double dx = current_x - start_point_x;
			double dy = current_y - start_point_y;
			double dz = current_z - start_point_z;
			// Only the distance to the hit point is subtracted, so the rest of the length carries
			// on after the bounce.
			totalTravel -= Math.sqrt(dx * dx + dy * dy + dz * dz);
			writeReflectingLaserPoint(output, points++, current_x, current_y, current_z);
			// The hit point is written before this test, so the last bounce point is kept even
			// when the reflection cap ends the path.
			if (totalTravel <= 1.0E-4D || reflections++ >= maxReflections) {
				break;
			}

			// The hit side picks the axis to mirror: sides 0 and 1 flip Y, 2 and 3 flip Z, 4 and 5
			// flip X. Any other value ends the path.
			if (result.field_72310_e == 0 || result.field_72310_e == 1) {
				directionY = -directionY;
			} else if (result.field_72310_e == 2 || result.field_72310_e == 3) {
				directionZ = -directionZ;
			} else if (result.field_72310_e == 4 || result.field_72310_e == 5) {
				directionX = -directionX;
			} else {
				break;
			}
			// The nudge along the new direction moves the next trace start off the surface just
			// hit, so it does not report that same face again.
			double epsilon = 0.002D;
			current_x = current_x + directionX * epsilon;
			current_y = current_y + directionY * epsilon;
			current_z = current_z + directionZ * epsilon;
			totalTravel = Math.max(0D, totalTravel - epsilon);
		}
		return points;
	}

	private void writeReflectingLaserPoint(double[] pathPoints, int index, double px, double py, double pz) {
		int point_offset = index * 3;
		pathPoints[point_offset] = px;
		pathPoints[point_offset + 1] = py;
		pathPoints[point_offset + 2] = pz;
	}

	/**
	 * 沿本体初始yaw/pitch伸长。碰撞方块后沿反射方向继续延伸剩余长度。
	 */
	private void attackPlayersByReflectingLaser() {
		// This must match the cap in fillReflectingLaserPath, which is reflections + 2. The
		// default 32 gives 34 points and a 102-element array.
		int maxPoints = MathHelper.func_76125_a(data4 > 0 ? data4 : 32, 1, 64) + 2;
		double beamPoints[] = new double[maxPoints * 3];
		double startY = this.field_70163_u + this.field_70131_O * 0.5D;
		int beamPointCount = fillReflectingLaserPath(this.time, this.field_70165_t, startY, this.field_70161_v, beamPoints);
		// With fewer than two points there is no segment to test.
		if (beamPointCount < 2) return;

		double halfWidth = data2 > 0 ? data2 / 100F : 0.35F;
		DamageSource src = player == null ? DamageSource.field_76376_m : AttackType.getDamage(player,
				elements, spelltype, weapon, true, true);
		List<EntityPlayer> players = this.field_70170_p.field_73010_i;

		for (int index = 0; index < players.size(); index++) {
			EntityPlayer target = players.get(index);
			if (target == player || target.field_70128_L) continue;

			// Beam half width plus the target's half width, with a floor of 0.2. With defaults a
			// 0.6-wide target is hit within 0.35 + 0.3 = 0.65 of the beam.
			double hitRadius = halfWidth + Math.max(0.2D, target.field_70130_N * 0.5D);
			double hitRadiusSq = hitRadius * hitRadius;
			boolean touched = false;
			// Each player is damaged at most once per call, however many segments touch it.
			for (int pointIndex = 1; pointIndex < beamPointCount; pointIndex++) {
				int start = (pointIndex - 1) * 3;
				int end = pointIndex * 3;
				if (isPlayerTouchingLaserSegment(target, beamPoints[start], beamPoints[start + 1], beamPoints[start + 2],
						beamPoints[end], beamPoints[end + 1], beamPoints[end + 2], hitRadiusSq)) {
					touched = true;
					break;
				}
			}
			if (touched) target.func_70097_a(src, damage);
		}
	}

	private boolean isPlayerTouchingLaserSegment(EntityPlayer target, double originX, double originY, double originZ,
			double endX, double endY, double endZ, double hitRadiusSq) {
		// Three heights are tested against the segment: 0.1 above the box bottom, the box middle,
		// and 0.1 below the box top.
		double footY = target.field_70121_D.field_72338_b + 0.1D;
		double chestY = (target.field_70121_D.field_72338_b + target.field_70121_D.field_72337_e) * 0.5D;
		double headY = target.field_70121_D.field_72337_e - 0.1D;
		return distanceSqToSegment(target.field_70165_t, footY, target.field_70161_v, originX, originY, originZ,
				endX, endY, endZ) <= hitRadiusSq
				|| distanceSqToSegment(target.field_70165_t, chestY, target.field_70161_v, originX, originY, originZ,
						endX, endY, endZ) <= hitRadiusSq
				|| distanceSqToSegment(target.field_70165_t, headY, target.field_70161_v, originX, originY, originZ,
						endX, endY, endZ) <= hitRadiusSq;
	}

	/**
	 * data1=攻击直径。attackInside=true造成范围内伤害，false造成范围外伤害。
	 */
	private void attackPlayersByDamageArea(boolean attackInside) {
		float diameter = data1 > 0 ? data1 : 16F;
		attackPlayersByDamageArea(attackInside, diameter * 0.5F);
	}

	private void attackPlayersByDamageArea(boolean attackInside, double radius) {
		double radiusSq = radius * radius;
		double farSq = 16384D;
		DamageSource src = player == null ? DamageSource.field_76376_m : AttackType.getDamage(player,
				elements, spelltype, weapon, true, true);
		List<EntityPlayer> players = this.field_70170_p.field_73010_i;

		for (int index = 0; index < players.size(); index++) {
			EntityPlayer target = players.get(index);
			if (target == player || target.field_70128_L) continue;

			double dx = target.field_70165_t - this.field_70165_t;
			double dy = target.field_70163_u + target.field_70131_O * 0.5D - this.field_70163_u;
			double dz = target.field_70161_v - this.field_70161_v;
			double horizontalSq = dx * dx + dz * dz;
			double distanceSq = dx * dx + dy * dy + dz * dz;
			boolean inside = horizontalSq <= radiusSq;
			// Inside mode tests horizontal distance only, with no height limit. Outside mode also
			// needs the 3D distance within 128 blocks, since 16384 = 128².
			if ((attackInside && inside) || (!attackInside && !inside && distanceSq <= farSq)) {
				target.func_70097_a(src, damage);
			}
		}
	}

	/**
	 * 根据本体到目标位置的向量，计算三维初始pitch/yaw。
	 */
	public void setMatrixBeamInitialTarget(double targetX, double targetY, double targetZ) {
		double dx = targetX - this.field_70165_t;
		double dy = targetY - (this.field_70163_u + this.field_70131_O * 0.5D);
		double dz = targetZ - this.field_70161_v;
		double rangeXZ = Math.sqrt(dx * dx + dz * dz);
		// A target at the beam origin leaves yaw and pitch as they were.
		if (rangeXZ < 1.0E-6D && Math.abs(dy) < 1.0E-6D) return;
		// Yaw and pitch follow the getMatrixBeamDirection formulas. Looking up gives negative
		// pitch because the Y direction is -sin(pitch).
		this.field_70177_z = (float) Math.toDegrees(Math.atan2(-dx, dz));
		this.field_70125_A = (float) -Math.toDegrees(Math.atan2(dy, rangeXZ));
	}

	/** 环形激光前方方向 x=-sin(yaw)*cos(pitch) */
	public static double getMatrixBeamDirectionX(float initialYaw, float initialPitch, float bornTime, float speed) {
		// bornTime * speed is added to yaw in degrees. A speed of 2 at time 45 turns the beam by
		// 90°.
		double yaw = Math.toRadians(initialYaw + bornTime * speed);
		return -Math.sin(yaw) * Math.cos(Math.toRadians((double)initialPitch));
	}

	/** 环形激光前方方向 y=-sin(pitch) */
	public static double getMatrixBeamDirectionY(float initialPitch) {
		return -Math.sin(Math.toRadians((double)initialPitch));
	}

	/** 环形激光前方方向 z=cos(yaw)*cos(pitch) */
	public static double getMatrixBeamDirectionZ(float initialYaw, float initialPitch, float bornTime, float speed) {
		double yaw = Math.toRadians(initialYaw + bornTime * speed);
		return Math.cos(yaw) * Math.cos(Math.toRadians((double)initialPitch));
	}

	/**
	 * 检测当前激光体完整旋转扇形所扫过的空间，并用细分验证剩余玩家碰撞。
	 */
	private void attackPlayersSweptByMatrixBeam(int damageInterval) {
		double radius = data1 > 0 ? data1 : 16D;
		double initialWidth = data2 > 0 ? data2 / 100F : 0.65F;
		// Unlike data1 and data2, a negative data3 is used, and it turns the beam the other way.
		// Only its size sets the sample count.
		float rotationSpeed = data3 == 0 ? 2F : data3 / 100F;
		if (radius <= 0 || initialWidth <= 0) return;
		float currentTime = (float)this.time;
		// Covers the rotation since the last damage tick. It never starts before time 0.
		float previousTime = Math.max(0F, currentTime - damageInterval);
		double startY = this.field_70163_u + this.field_70131_O * 0.5D;
		double endDirY = getMatrixBeamDirectionY(this.field_70125_A);
		double endY = startY + endDirY * radius;
		// The query box reaches one block past the beam reach plus width on each side, and two
		// blocks past it in height.
		double minX = this.field_70165_t - radius - initialWidth - 1.0D;
		double minY = Math.min(startY, endY) - initialWidth - 2.0D;
		double minZ = this.field_70161_v - radius - initialWidth - 1.0D;
		double maxX = this.field_70165_t + radius + initialWidth + 1.0D;
		double maxY = Math.max(startY, endY) + initialWidth + 2.0D;
		double maxZ = this.field_70161_v + radius + initialWidth + 1.0D;
		AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(minX, minY, minZ, maxX, maxY, maxZ);
		List<EntityPlayer> list = this.field_70170_p.func_72872_a(EntityPlayer.class, aabb);
		double angleRad = Math.toRadians(Math.abs(rotationSpeed) * (currentTime - previousTime));
		double arcLength = radius * angleRad;
		// Samples are spaced about one beam width apart along the arc. For example, radius 16,
		// speed 2 and interval 10 give 20°, an arc of 5.59, and ceil(5.59 / 0.65) = 9 segments.
		// The count is bounded by 1 and 24.
		int segments = MathHelper.func_76125_a((int)Math.ceil(arcLength / Math.max(0.25D, initialWidth)), 1, 24);
		DamageSource src = player == null ? DamageSource.field_76376_m : AttackType.getDamage(player,
				elements, spelltype, weapon, true, true);

		for (int index = 0; index < list.size(); index++) {
			EntityPlayer target = list.get(index);
			if (target == player || target.field_70128_L) continue;
			double halfBodyWidth = Math.max(0.2D, target.field_70130_N * 0.5D);
			double hitRadiusSq = (initialWidth + halfBodyWidth) * (initialWidth + halfBodyWidth);
			if (isPlayerTouchingMatrixBeamSweep(target, startY, previousTime, currentTime, segments,
					radius, rotationSpeed, hitRadiusSq)) {
				target.func_70097_a(src, damage);
			}
		}
	}

	private boolean isPlayerTouchingMatrixBeamSweep(EntityPlayer target, double startY, float previousTime,
			float currentTime, int segments, double radius, float rotationSpeed, double hitRadiusSq) {
		// Using <= includes both the previous and the current angle, so segments + 1 samples are
		// taken.
		for (int step = 0; step <= segments; step++) {
			float ratio = (float)step / (float)segments;
			float sampleTime = previousTime + (currentTime - previousTime) * ratio;
			double endX = this.field_70165_t + getMatrixBeamDirectionX(this.field_70177_z,
					this.field_70125_A, sampleTime, rotationSpeed) * radius;
			double endY = startY + getMatrixBeamDirectionY(this.field_70125_A) * radius;
			double endZ = this.field_70161_v + getMatrixBeamDirectionZ(this.field_70177_z,
					this.field_70125_A, sampleTime, rotationSpeed) * radius;
			if (isPlayerTouchingMatrixBeam(target, startY, endX, endY, endZ, hitRadiusSq)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Acid Rain：data1=检测半径，检测玩家头顶上方data2高度内是否存在阻挡移动的方块。
	 */
	private void attackPlayersExposedToRain() {
		double range = data1 > 0 ? data1 : 16D;
		int overheadRange = MathHelper.func_76125_a(data2 > 0 ? data2 : 12, 1, 64);
		double rangeSq = range * range;
		AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(this.field_70165_t - range, this.field_70163_u - range, this.field_70161_v - range,
				this.field_70165_t + range, this.field_70163_u + range, this.field_70161_v + range);
		List<EntityPlayer> list = this.field_70170_p.func_72872_a(EntityPlayer.class, aabb);
		DamageSource src = player == null ? DamageSource.field_76376_m : AttackType.getDamage(player,
				elements, spelltype, weapon, true, true);

		for (int index = 0; index < list.size(); index++) {
			EntityPlayer target = list.get(index);
			if (target == player || target.field_70128_L) continue;
			// The box query is a cube, so this check cuts it down to players within range.
			if (func_70068_e(target) > rangeSq) continue;

			int targetBlockX = MathHelper.func_76128_c(target.field_70165_t);
			int targetBlockZ = MathHelper.func_76128_c(target.field_70161_v);
			// The scan starts at the first block above the top of the player's box. It covers
			// overheadRange blocks, kept within heights 0 to 255.
			int startY = MathHelper.func_76128_c(target.field_70121_D.field_72337_e + 0.01D);
			int endY = Math.min(255, startY + overheadRange);
			boolean exposedToSky = true;
			for (int y = Math.max(0, startY); y <= endY; y++) {
				Material material = this.field_70170_p.func_147439_a(targetBlockX, y, targetBlockZ).func_149688_o();
				// One block whose material passes this test is enough to shelter the player.
				if (material.func_76230_c()) {
					exposedToSky = false;
					break;
				}
			}
			if (exposedToSky) target.func_70097_a(src, damage);
		}
	}

	/**
	 * Damage Sector：data1=扇形半径，data2=扇形角度（度），以本体yaw为朝向。
	 */
	private void attackPlayersByDamageSector() {
		double radius = data1 > 0 ? data1 : 16D;
		float angleGuard = data2 > 0 ? data2 : 90F;
		// The default 90° gives a half angle of 45°, whose cosine is about 0.707. A target passes
		// when the cosine of its angle from forward is at least that value.
		double halfAngleDegrees = MathHelper.func_76131_a(angleGuard, 1F, 360F) * 0.5F;
		double radiusSq = radius * radius;
		double halfAngleCos = Math.cos(Math.toRadians(halfAngleDegrees));
		double yaw = Math.toRadians(this.field_70177_z);
		double forwardX = -Math.sin(yaw);
		double forwardZ = Math.cos(yaw);
		DamageSource src = player == null ? DamageSource.field_76376_m : AttackType.getDamage(player,
				elements, spelltype, weapon, true, true);
		List<EntityPlayer> list = this.field_70170_p.field_73010_i;

		for (int index = 0; index < list.size(); index++) {
			EntityPlayer target = list.get(index);
			if (target == player || target.field_70128_L) continue;

			double dx = target.field_70165_t - this.field_70165_t;
			double dz = target.field_70161_v - this.field_70161_v;
			double horizontalSq = dx * dx + dz * dz;
			double dy = target.field_70163_u + target.field_70131_O * 0.5D - this.field_70163_u;
			// Targets more than 8 blocks above or below the entity centre are skipped, whatever
			// the radius.
			if (horizontalSq > radiusSq || Math.abs(dy) > 8D) continue;

			// A target right on the centre counts as inside, which avoids dividing by a zero
			// length.
			boolean inside = horizontalSq < 1.0E-8D || angleGuard >= 360F;
			if (!inside) {
				double dot = dx * forwardX + dz * forwardZ;
				inside = dot / Math.sqrt(horizontalSq) >= halfAngleCos;
			}
			if (inside) target.func_70097_a(src, damage);
		}
	}

	/**
	 * Spider Silk：data1=最大捕捉半径，data2=超出距离的牵引系数×100，data3=最大牵引速度×100。
	 * 超出半径后向来源牵引，越远越快。
	 */
	private void pullSpiderSilkTarget(EntityLivingBase targetBase) {
		double range = data1 > 0 ? data1 : 12D;
		double basePullSpeed = data2 > 0 ? data2 / 100D : 0.10D;
		double extraPullSpeed = data3 > 0 ? data3 / 100D : 0.60D;
		double sourceX = this.field_70165_t;
		double sourceY = this.field_70163_u + this.field_70131_O * 0.5D;
		double sourceZ = this.field_70161_v;
		double targetY = targetBase.field_70163_u + targetBase.field_70131_O * 0.5D;
		double dx = sourceX - targetBase.field_70165_t;
		double dy = sourceY - targetY;
		double dz = sourceZ - targetBase.field_70161_v;
		double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
		// Within range nothing happens. The pull starts only once the target is past the capture
		// radius.
		if (distance <= range || distance < 1.0E-6D) return;

		double directionX = dx / distance;
		double directionY = dy / distance;
		double directionZ = dz / distance;
		double closingSpeed = targetBase.field_70159_w * directionX
				+ targetBase.field_70181_x * directionY
				+ targetBase.field_70179_y * directionZ;
		// Any speed the target has away from the source is added back, so running away does not
		// outpace the pull.
		double outwardRadialVelocity = Math.max(0D, -closingSpeed);
		double outsideDistance = distance - range;
		// For example, 3 blocks past range with the default 0.10 gives 0.3 plus the outward speed,
		// capped at 0.6.
		double pullSpeed = Math.min(extraPullSpeed,
				outsideDistance * basePullSpeed + outwardRadialVelocity);
		targetBase.func_70024_g(directionX * pullSpeed, directionY * pullSpeed,
				directionZ * pullSpeed);
		targetBase.field_70133_I = true;
	}

	/**
	 * Quicksand：以本体为地表中心施伤。
	 * data1=x方向长度，data2=z方向长度，data3=最大高度×100。
	 * data4=升起阶段的持续tick（默认100）；之后伤害区域保持最大高度。
	 */
	private void attackPlayersTouchingQuicksand() {
		float half_x = data1 > 0 ? data1 : 8F;
		float half_z = data2 > 0 ? data2 : 8F;
		float max_half_y = data3 > 0 ? (data3 / 100F) : 3F;

		int active_lifetime = data4 > 0 ? data4 : 100;
		// Height grows linearly with time up to the full value. At time 50 of 100 it is 1.5 of the
		// default 3.
		float progress = MathHelper.func_76131_a((float)this.time / active_lifetime, 0F, 1F);
		double half_y = max_half_y * progress;
		if (half_y <= 0D) return;

		// data1 and data2 set the full size, so they are halved here to get offsets from the
		// centre.
		double half_x_value = half_x * 0.5D;
		double half_z_value = half_z * 0.5D;
		AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(this.field_70165_t - half_x_value - 0.01D,
				this.field_70163_u - 0.05D,
				this.field_70161_v - half_z_value - 0.01D,
				this.field_70165_t + half_x_value + 0.01D,
				this.field_70163_u + half_y + 0.05D,
				this.field_70161_v + half_z_value + 0.01D);
		List<EntityPlayer> player_list = this.field_70170_p.func_72872_a(EntityPlayer.class, aabb);
		DamageSource src = player == null ? DamageSource.field_76376_m : AttackType.getDamage(player,
				elements, spelltype, weapon, true, true);

		for (int index = 0; index < player_list.size(); index++) {
			EntityPlayer target_player = player_list.get(index);
			if (target_player == player || target_player.field_70128_L) continue;
			target_player.func_70097_a(src, damage);
		}
	}

	/**
	 * Block Shield: data1 = block count, data2 = orbit radius * 100,
	 * data3 = orbit speed * 100, data5 = separation knockback * 100,
	 * client_data_3 = center offset * 100.
	 *
	 * Each block is tested as a unit cube around its orbit position.
	 */
	private void attackPlayersTouchingBlockShield() {
		int count = MathHelper.func_76125_a(data1 > 0 ? data1 : 8, 1, 32);
		double radius = data2 > 0 ? data2 / 100F : 3D;
		float orbitSpeed = data3 == 0 ? 3F : data3 / 100F;
		double separation = data5 > 0 ? data5 / 100F : 0.8F;
		double centerY = this.field_70163_u + (client_data_3 == 0 ? 1F : client_data_3 / 100F);

		// 搜索范围在轨道半径外再扩展1.5格。
		double horizontalReach = radius + 1.5D;
		AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(this.field_70165_t - horizontalReach,
				centerY - 1.5D, this.field_70161_v - horizontalReach,
				this.field_70165_t + horizontalReach, centerY + 1.5D,
				this.field_70161_v + horizontalReach);
		List<EntityPlayer> target_list = this.field_70170_p.func_72872_a(EntityPlayer.class, aabb);
		if (target_list.isEmpty()) return;

		DamageSource source = player == null ? DamageSource.field_76376_m : AttackType.getDamage(player,
				elements, spelltype, weapon, true, true);
		// orbitSpeed is in degrees per tick. Blocks are spread evenly, so 8 blocks sit 45° apart.
		double startAngle = Math.toRadians(this.time * orbitSpeed);
		double angleStep = Math.PI * 2D / count;

		for (int playerIndex = 0; playerIndex < target_list.size(); playerIndex++) {
			EntityPlayer target_player = target_list.get(playerIndex);
			if (target_player == player || target_player.field_70128_L
					|| target_player.field_70121_D == null) continue;

			for (int blockIndex = 0; blockIndex < count; ++blockIndex) {
				double angle = startAngle + angleStep * blockIndex;
				double blockX = this.field_70165_t + Math.cos(angle) * radius;
				double blockZ = this.field_70161_v + Math.sin(angle) * radius;
				boolean block_touching = target_player.field_70121_D.field_72336_d >= blockX - 0.5D
						&& target_player.field_70121_D.field_72340_a <= blockX + 0.5D
						&& target_player.field_70121_D.field_72337_e >= centerY - 0.5D
						&& target_player.field_70121_D.field_72338_b <= centerY + 0.5D
						&& target_player.field_70121_D.field_72334_f >= blockZ - 0.5D
						&& target_player.field_70121_D.field_72339_c <= blockZ + 0.5D;
				// The break below means a player takes damage and knockback at most once per call,
				// even when several blocks overlap it.
				if (!block_touching) continue;

				target_player.func_70097_a(source, damage);
				double offsetX = target_player.field_70165_t - this.field_70165_t;
				double offsetZ = target_player.field_70161_v - this.field_70161_v;
				double offsetLength = Math.sqrt(offsetX * offsetX + offsetZ * offsetZ);
				// A player exactly on the centre is pushed outward along the touching block's
				// angle.
				if (offsetLength < 1.0E-6D) {
					offsetX = Math.cos(angle);
					offsetZ = Math.sin(angle);
					offsetLength = 1D;
				}
				// Upward push is 35% of separation, capped at 0.35. The default 0.8 gives 0.28.
				target_player.func_70024_g(offsetX / offsetLength * separation,
						Math.min(0.35D, separation * 0.35D),
						offsetZ / offsetLength * separation);
				target_player.field_70133_I = true;
				break;
			}
		}
	}
}
