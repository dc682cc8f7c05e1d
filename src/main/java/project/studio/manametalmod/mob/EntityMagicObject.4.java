package project.studio.manametalmod.mob;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import java.util.List;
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
import project.studio.manametalmod.network.MessageMagicObjectFX;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.spell.SpellType;

/**
 * This is a multi-purpose spell effect entity. The meaning of data1..data5, client_data_1 and
 * render_data_1..3 depends on the effect being run.
 */
public class EntityMagicObject extends Entity implements IEntityAdditionalSpawnData,IAnimationObject {
    public int time = 0;

    public float damage = 0.0F;
    public EntityLivingBase player=null;
    public ManaElements elements=ManaElements.Magic;
    public WeaponType weapon = WeaponType.Magic;
    public SpellType spelltype = SpellType.Base;
    
    public int data1 = 0;
    public int data2 = 0;
    public int data3 = 0;
    public int data4 = 0;
    public int data5 = 0;
    public int client_data_1 = 0;
    public EntityLivingBase move_target_entity=null;
    public float offsetX = 0.0F;
    public float offsetY = 0.0F;
    public float offsetZ = 0.0F;
    /**
     * NaN means nothing has been synced yet, so the first syncMovingLightningTarget call always
     * sends a packet.
     */
    private float lastSyncedLightningX = Float.NaN;
    private float lastSyncedLightningY = Float.NaN;
    private float lastSyncedLightningZ = Float.NaN;
    public double render_data_1 = 0.0D;
    public double render_data_2 = 0.0D;
    public double render_data_3 = 0.0D;
    public double renderX = 0.0D;
    public double renderY = 0.0D;
    public double renderZ = 0.0D;
    
    private void affectPlayersNearCyclonePrison()
	{
		// A data value of 0 or less selects the default. data2, data3 and data5 are in hundredths,
		// so data2 = 150 gives strength 1.5.
		double radius = MathHelper.func_151237_a(this.data1 > 0 ? this.data1 : 5.0D, 0.5D, 64.0D);
		double horizontalStrength = MathHelper.func_151237_a(this.data2 > 0 ? this.data2 / 100.0D : 0.9D, 0.0D, 5.0D);
		double verticalStrength = MathHelper.func_151237_a(this.data3 > 0 ? this.data3 / 100.0D : 0.35D, 0.0D, 3.0D);
		double verticalRange = MathHelper.func_151237_a(this.data5 > 0 ? this.data5 / 100.0D : 4.0D, 0.5D, 32.0D);
		double radiusSq = radius * radius;
		AxisAlignedBB box = AxisAlignedBB.func_72330_a(
				this.field_70165_t - radius, this.field_70163_u - verticalRange, this.field_70161_v - radius,
				this.field_70165_t + radius, this.field_70163_u + verticalRange, this.field_70161_v + radius);
		List<EntityPlayer> players = this.field_70170_p.func_72872_a(EntityPlayer.class, box);
		// Without a caster, a fixed damage source is used, so the effect still damages.
		DamageSource damagesource = this.player == null ? DamageSource.field_76376_m : AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);
		for(int i = 0; i < players.size(); i++){
			EntityPlayer target = (EntityPlayer)players.get(i);
			// This skips move_target_entity, not the caster field.
			if(target == this.move_target_entity || target.field_70128_L) continue;
			double dx = target.field_70165_t - this.field_70165_t;
			double dz = target.field_70161_v - this.field_70161_v;
			double dsq = dx * dx + dz * dz;
			// The range test is horizontal only. Height is bounded by verticalRange through the
			// query box, so the area is a cylinder.
			if(dsq > radiusSq) continue;
			double horizontalDistance = Math.sqrt(dsq);
			// A player exactly on the centre has no direction. A stable pseudo-random angle is
			// used instead, which avoids dividing by zero.
			if(horizontalDistance < 0.000001D){
				double angle = this.getEffectVariation(i, 181) * Math.PI * 2.0D;
				dx = Math.cos(angle);
				dz = Math.sin(angle);
				horizontalDistance = 1.0D;
			}
			// The push fades from 1.0 at the centre to 0.65 at the edge. Half the radius gives
			// 0.825.
			double edgeFade = 0.65D + 0.35D * (1.0D - Math.min(1.0D, horizontalDistance / radius));
			target.field_70159_w += dx / horizontalDistance * horizontalStrength * edgeFade;
			// Upward motion is raised to this value, not added, so repeated ticks do not stack
			// lift.
			target.field_70181_x = Math.max(target.field_70181_x, verticalStrength * edgeFade);
			target.field_70179_y += dz / horizontalDistance * horizontalStrength * edgeFade;
			// This flags the velocity change so it is sent to the player's client.
			target.field_70133_I = true;
			if(this.damage > 0.0F) target.func_70097_a(damagesource, this.damage);
		}
	}

	private void releaseCycloneStorm()
	{
		double radius = MathHelper.func_151237_a(this.data1 > 0 ? this.data1 : 12.0D, 0.5D, 128.0D);
		double horizontalStrength = MathHelper.func_151237_a(this.data2 > 0 ? this.data2 / 100.0D : 1.5D, 0.0D, 8.0D);
		double verticalStrength = MathHelper.func_151237_a(this.data3 > 0 ? this.data3 / 100.0D : 0.65D, 0.0D, 4.0D);
		double radiusSq = radius * radius;
		AxisAlignedBB box = AxisAlignedBB.func_72330_a(
				this.field_70165_t - radius, this.field_70163_u - radius, this.field_70161_v - radius,
				this.field_70165_t + radius, this.field_70163_u + radius, this.field_70161_v + radius);
		List<EntityPlayer> players = this.field_70170_p.func_72872_a(EntityPlayer.class, box);
		DamageSource damagesource = this.player == null ? DamageSource.field_76376_m : AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);
		for(int i = 0; i < players.size(); i++){
			EntityPlayer target = (EntityPlayer)players.get(i);
			if(target == this.player || target.field_70128_L) continue;
			double dx = target.field_70165_t - this.field_70165_t;
			// Unlike the prison, this range test is spherical and measured between body centres.
			double dy = (target.field_70163_u + target.field_70131_O * 0.5D) - (this.field_70163_u + this.field_70131_O * 0.5D);
			double dz = target.field_70161_v - this.field_70161_v;
			if(dx * dx + dy * dy + dz * dz > radiusSq) continue;
			double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
			if(horizontalDistance < 0.000001D){
				double angle = this.getEffectVariation(i, 180) * Math.PI * 2.0D;
				dx = Math.cos(angle);
				dz = Math.sin(angle);
				horizontalDistance = 1.0D;
			}
			double edgeFade = 0.65D + 0.35D * (1.0D - Math.min(1.0D, horizontalDistance / radius));
			target.field_70159_w += dx / horizontalDistance * horizontalStrength * edgeFade;
			target.field_70181_x = Math.max(target.field_70181_x, verticalStrength * edgeFade);
			target.field_70179_y += dz / horizontalDistance * horizontalStrength * edgeFade;
			target.field_70133_I = true;
			if(this.damage > 0.0F) target.func_70097_a(damagesource, this.damage);
		}
	}

	private void syncMovingLightningTarget()
	{
		// Bit patterns are compared instead of using ==. The NaN start values therefore differ
		// from any real offset, so the first call always sends. An offset that is itself NaN still
		// matches its cached copy, so it is not resent every tick.
		if(Float.floatToIntBits(this.lastSyncedLightningX) == Float.floatToIntBits(this.offsetX) && Float.floatToIntBits(this.lastSyncedLightningY) == Float.floatToIntBits(this.offsetY) && Float.floatToIntBits(this.lastSyncedLightningZ) == Float.floatToIntBits(this.offsetZ)) return;
		this.lastSyncedLightningX = this.offsetX;
		this.lastSyncedLightningY = this.offsetY;
		this.lastSyncedLightningZ = this.offsetZ;
		double targetDistance = Math.sqrt(this.func_70092_e(this.offsetX, this.offsetY, this.offsetZ));
		// The packet range covers the beam end plus a 32-block margin, clamped to 64..512. For a
		// target 100 blocks away the range is ceil(132.0) = 132.
		int visibleDistance = MathHelper.func_76125_a(MathHelper.func_76143_f(targetDistance + 32.0D), 64, 512);
		PacketHandlerMana.INSTANCE.sendToAllAround(new MessageMagicObjectFX(3, this), new NetworkRegistry.TargetPoint(MMM.getDimensionID(this.field_70170_p), this.field_70165_t, this.field_70163_u, this.field_70161_v, visibleDistance));
	}
	
	public Vec3 getMovingLightningEnd()
	{
		return this.getMovingLightningEnd(this.offsetX, this.offsetY, this.offsetZ);
	}

	public Vec3 getMovingLightningEnd(double targetX, double targetY, double targetZ)
	{
		double startY = this.field_70163_u + this.field_70131_O * 0.5D;
		double deltaX = targetX - this.field_70165_t;
		double deltaY = targetY - startY;
		double deltaZ = targetZ - this.field_70161_v;
		double targetDistance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
		// Unlike most data fields, data3 here is in whole blocks, not hundredths. The default is
		// 128 and it is clamped to 1..512.
		double maxRange = MathHelper.func_151237_a(this.data3 > 0 ? this.data3 : 128.0D, 1.0D, 512.0D);
		// A farther target is pulled back along the same line. A target 256 blocks away with the
		// default range gets scale 0.5.
		if(targetDistance <= maxRange || targetDistance < 0.00000001D) return Vec3.func_72443_a(targetX, targetY, targetZ);
		double scale = maxRange / targetDistance;
		return Vec3.func_72443_a(this.field_70165_t + deltaX * scale, startY + deltaY * scale, this.field_70161_v + deltaZ * scale);
	}

	private void attackPlayersByMovingLightning()
	{
		Vec3 end = this.getMovingLightningEnd();
		double startY = this.field_70163_u + this.field_70131_O * 0.5D;
		double hitRadius = this.data1 > 0 ? this.data1 / 100.0D : 0.45D;
		DamageSource damagesource = this.player == null ? DamageSource.field_76376_m : AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);
		// Every player in the world is scanned rather than a box query, because a beam can reach
		// up to 512 blocks.
		List<EntityPlayer> players = this.field_70170_p.field_73010_i;
		for(int i = 0; i < players.size(); i++){
			EntityPlayer target = (EntityPlayer)players.get(i);
			if(target == this.player || target.field_70128_L) continue;
			// The hit radius is widened by half the target's width, at least 0.2. A 0.6-wide
			// player with the default 0.45 gets 0.75.
			double effectiveRadius = hitRadius + Math.max(0.2D, target.field_70130_N * 0.5D);
			if(this.isPlayerTouchingLaserSegment(target, this.field_70165_t, startY, this.field_70161_v, end.field_72450_a, end.field_72448_b, end.field_72449_c, effectiveRadius * effectiveRadius)) target.func_70097_a(damagesource, this.damage);
		}
	}

	private void spawnDistributedParticles()
	{
		double rangeX = MathHelper.func_151237_a(this.data1 > 0 ? this.data1 : 8.0D, 0.01D, 256.0D);
		double rangeY = MathHelper.func_151237_a(this.data2 > 0 ? this.data2 : rangeX, 0.01D, 256.0D);
		int particlesPerSecond = MathHelper.func_76125_a(this.data3 > 0 ? this.data3 : 20, 1, 1000);
		// The particle total is cumulative, and only the difference from the previous tick is
		// spawned, so fractional rates even out. At 30 per second, ticks 1..4 spawn 1, 2, 1, 2.
		// The long cast keeps time * rate from overflowing.
		int targetCount = (int)((long)this.time * particlesPerSecond / 20L);
		// When time is 0, both counts are 0, so nothing spawns.
		int previousCount = (int)((long)Math.max(0, this.time - 1) * particlesPerSecond / 20L);
		int count = targetCount - previousCount;
		Particle particleType = this.data5 > 0 && this.data5 < Particle.values.length ? Particle.values[this.data5] : Particle.magic;
		float particleSize = MathHelper.func_76131_a(this.client_data_1 > 0 ? this.client_data_1 / 100.0F : 1.0F, 0.01F, 100.0F);
		for(int i = 0; i < count; i++){
			double x = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * rangeX;
			double y = this.field_70163_u + (this.field_70146_Z.nextDouble() - 0.5D) * rangeY;
			double z = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * rangeX;
			FXHelp.spawnParticle(this.field_70170_p, particleType, x, y, z, 0.0D, 0.0D, 0.0D, particleSize, true);
		}
	}

	private boolean initializeChargingLaserDirection()
	{
		double startY = this.field_70163_u + this.field_70131_O * 0.5D;
		double deltaX = this.offsetX - this.field_70165_t;
		double deltaY = this.offsetY - startY;
		double deltaZ = this.offsetZ - this.field_70161_v;
		double length = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
		// A target at the start gives no direction. The previous direction and rotation are left
		// unchanged, and false is returned.
		if(length < 0.000001D) return false;
		this.render_data_1 = deltaX / length;
		this.render_data_2 = deltaY / length;
		this.render_data_3 = deltaZ / length;
		// This follows Minecraft's yaw convention (atan2(-x, z)). Pitch is negative when the beam
		// points upward.
		this.field_70177_z = (float)Math.toDegrees(Math.atan2(-this.render_data_1, this.render_data_3));
		this.field_70125_A = (float)-Math.toDegrees(Math.atan2(this.render_data_2, Math.sqrt(this.render_data_1 * this.render_data_1 + this.render_data_3 * this.render_data_3)));
		return true;
	}

	public Vec3 getChargingLaserEnd()
	{
		double startY = this.field_70163_u + this.field_70131_O * 0.5D;
		double directionLength = Math.sqrt(this.render_data_1 * this.render_data_1 + this.render_data_2 * this.render_data_2 + this.render_data_3 * this.render_data_3);
		// With no stored direction, the beam collapses to its start point.
		if(directionLength < 0.00000001D) return Vec3.func_72443_a(this.field_70165_t, startY, this.field_70161_v);
		double length = this.data1 > 0 ? this.data1 : 64.0D;
		double directionX = this.render_data_1 / directionLength;
		double directionY = this.render_data_2 / directionLength;
		double directionZ = this.render_data_3 / directionLength;
		Vec3 start = Vec3.func_72443_a(this.field_70165_t, startY, this.field_70161_v);
		Vec3 end = Vec3.func_72443_a(this.field_70165_t + directionX * length, startY + directionY * length, this.field_70161_v + directionZ * length);
		MovingObjectPosition mop = this.field_70170_p.func_72901_a(start, end, false);
		// Only a block hit shortens the beam. If there is no hit, or an entity is hit, the full
		// length is returned.
		return mop != null && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK ? mop.field_72307_f : end;
	}
	
	private void attackPlayersByChargingLaser()
	{
		Vec3 end = this.getChargingLaserEnd();
		double startY = this.field_70163_u + this.field_70131_O * 0.5D;
		double hitRadius = this.data2 > 0 ? this.data2 / 100.0D : 1.25D;
		DamageSource damagesource = this.player == null ? DamageSource.field_76376_m : AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);
		List<EntityPlayer> players = this.field_70170_p.field_73010_i;
		for(int i = 0; i < players.size(); i++){
			EntityPlayer target = (EntityPlayer)players.get(i);
			if(target == this.player || target.field_70128_L) continue;
			double effectiveRadius = hitRadius + Math.max(0.2D, target.field_70130_N * 0.5D);
			if(this.isPlayerTouchingLaserSegment(target, this.field_70165_t, startY, this.field_70161_v, end.field_72450_a, end.field_72448_b, end.field_72449_c, effectiveRadius * effectiveRadius)) target.func_70097_a(damagesource, this.damage);
		}
	}

	/**
	 * This builds a quadratic Bezier path. The start is stored in renderX/Y/Z, the control point
	 * in render_data_1..3, and the end is offsetX/Y/Z. The charging laser uses render_data_1..3 as
	 * a direction instead.
	 */
	private void initializeMagicMissilePath()
	{
		this.renderX = this.field_70165_t;
		this.renderY = this.field_70163_u;
		this.renderZ = this.field_70161_v;
		double deltaX = this.offsetX - this.renderX;
		double deltaY = this.offsetY - this.renderY;
		double deltaZ = this.offsetZ - this.renderZ;
		double length = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
		if(length < 0.000001D){
			this.render_data_1 = this.renderX;
			this.render_data_2 = this.renderY;
			this.render_data_3 = this.renderZ;
			return;
		}
		double dirX = deltaX / length;
		double dirY = deltaY / length;
		double dirZ = deltaZ / length;
		double randomX = this.getEffectVariation(0, 10) * 2.0D - 1.0D;
		double randomY = this.getEffectVariation(0, 11) * 2.0D - 1.0D;
		double randomZ = this.getEffectVariation(0, 12) * 2.0D - 1.0D;
		// This projects the random vector onto the plane perpendicular to the flight direction, so
		// the bend never shortens or lengthens the path.
		double alongRandom = randomX * dirX + randomY * dirY + randomZ * dirZ;
		double perpX = randomX - dirX * alongRandom;
		double perpY = randomY - dirY * alongRandom;
		double perpZ = randomZ - dirZ * alongRandom;
		double perpLength = Math.sqrt(perpX * perpX + perpY * perpY + perpZ * perpZ);
		// If the random vector was parallel to the path, this falls back to the horizontal
		// perpendicular. If the path is straight up or down, it falls back to the X axis.
		if(perpLength < 0.000001D){
			perpX = -dirZ;
			perpY = 0.0D;
			perpZ = dirX;
			perpLength = Math.sqrt(perpX * perpX + perpZ * perpZ);
			if(perpLength < 0.000001D){
				perpX = 1.0D;
				perpLength = 1.0D;
			}
		}
		double requestedBend = this.data1 > 0 ? this.data1 / 100.0D : 4.0D;
		// The bend is capped at 75% of the path length and scaled by a stable factor in
		// 0.65..1.35. With data1 = 0 and a 10-block path, that gives 4.0 * 0.65..1.35.
		double bendAmount = Math.min(requestedBend, length * 0.75D) * (0.65D + this.getEffectVariation(0, 13) * 0.70D);
		this.render_data_1 = (this.renderX + this.offsetX) * 0.5D + perpX / perpLength * bendAmount;
		double horizontalBend = bendAmount * (0.35D + Math.abs(perpY / perpLength) * 0.65D);
		// The control point always sits at least 0.5 above the midpoint, so the arc bows upward. A
		// more vertical perpendicular raises it further.
		this.render_data_2 = (this.renderY + this.offsetY) * 0.5D + Math.max(0.5D, horizontalBend);
		this.render_data_3 = (this.renderZ + this.offsetZ) * 0.5D + perpZ / perpLength * bendAmount;
	}

	/**
	 * This is the standard quadratic Bezier. t = 0 gives the start, t = 1 gives offsetX, and t =
	 * 0.5 gives 0.25 * start + 0.5 * control + 0.25 * end.
	 */
	public double getMagicMissilePathX(double t)
	{
		double inverse = 1.0D - t;
		return inverse * inverse * this.renderX + 2.0D * inverse * t * this.render_data_1 + t * t * this.offsetX;
	}

	public double getMagicMissilePathY(double t)
	{
		double inverse = 1.0D - t;
		return inverse * inverse * this.renderY + 2.0D * inverse * t * this.render_data_2 + t * t * this.offsetY;
	}

	public double getMagicMissilePathZ(double t)
	{
		double inverse = 1.0D - t;
		return inverse * inverse * this.renderZ + 2.0D * inverse * t * this.render_data_3 + t * t * this.offsetZ;
	}

	private void attackPlayersAlongMagicMissile(double startX, double startY, double startZ, double endX, double endY, double endZ)
	{
		double radius = this.data2 > 0 ? this.data2 / 100.0D : 1.0D;
		// The box is padded by radius + 1, so players whose body, but not whose centre, reaches
		// the tube are still fetched.
		AxisAlignedBB box = AxisAlignedBB.func_72330_a(Math.min(startX, endX), Math.min(startY, endY), Math.min(startZ, endZ), Math.max(startX, endX), Math.max(startY, endY), Math.max(startZ, endZ)).func_72314_b(radius + 1.0D, radius + 1.0D, radius + 1.0D);
		List<EntityPlayer> players = this.field_70170_p.func_72872_a(EntityPlayer.class, box);
		DamageSource damagesource = this.player == null ? DamageSource.field_76376_m : AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);
		double lineX = endX - startX;
		double lineY = endY - startY;
		double lineZ = endZ - startZ;
		double lineLengthSq = lineX * lineX + lineY * lineY + lineZ * lineZ;
		for(int i = 0; i < players.size(); i++){
			EntityPlayer target = (EntityPlayer)players.get(i);
			if(target == this.player || target.field_70128_L) continue;
			double targetX = target.field_70165_t;
			double targetY = target.field_70163_u + target.field_70131_O * 0.5D;
			double targetZ = target.field_70161_v;
			// This projects the target onto the segment and clamps to 0..1, so players past either
			// end are measured to that endpoint. A zero-length segment measures to the start.
			double progress = lineLengthSq > 0.00000001D ? ((targetX - startX) * lineX + (targetY - startY) * lineY + (targetZ - startZ) * lineZ) / lineLengthSq : 0.0D;
			progress = MathHelper.func_151237_a(progress, 0.0D, 1.0D);
			double closestX = startX + lineX * progress;
			double closestY = startY + lineY * progress;
			double closestZ = startZ + lineZ * progress;
			double missX = targetX - closestX;
			double missY = targetY - closestY;
			double missZ = targetZ - closestZ;
			double effectiveRadius = radius + Math.max(0.2D, target.field_70130_N * 0.5D);
			if(missX * missX + missY * missY + missZ * missZ <= effectiveRadius * effectiveRadius) target.func_70097_a(damagesource, this.damage);
		}
	}

	private void attackPlayersByIcicleLine(int liveTime)
	{
		double maxLength = this.data1 > 0 ? this.data1 : 24.0D;
		double stepDistance = this.data2 > 0 ? this.data2 / 100.0D : 1.0D;
		double forward = liveTime * stepDistance;
		// Each call reaches one step further. With default data1 and data2, icicles appear at
		// 0..24 blocks, then stop.
		if(stepDistance <= 0.0D || forward > maxLength + 0.000001D) return;
		double yawRadians = Math.toRadians(this.field_70177_z);
		double directionX = -Math.sin(yawRadians);
		double directionZ = Math.cos(yawRadians);
		double centerX = this.field_70165_t + directionX * forward;
		double centerZ = this.field_70161_v + directionZ * forward;
		double groundY = this.getIcicleGroundY(centerX, centerZ);
		// NaN means no ground was found, so that step does nothing.
		if(Double.isNaN(groundY)) return;

		// Width and height vary per step, within 0.82..1.18 and 0.80..1.22 of the base.
		double widthFactor = 0.82D + this.getEffectVariation(liveTime, 0) * 0.36D;
		double heightFactor = 0.80D + this.getEffectVariation(liveTime, 1) * 0.42D;
		double width = (this.data4 > 0 ? this.data4 / 100.0D : 1.25D) * widthFactor;
		double height = (this.client_data_1 > 0 ? this.client_data_1 / 100.0D : 4.0D) * heightFactor;
		AxisAlignedBB damageArea = AxisAlignedBB.func_72330_a(centerX - width, groundY - 0.25D, centerZ - width, centerX + width, groundY + height, centerZ + width);
		List<EntityPlayer> players = this.field_70170_p.func_72872_a(EntityPlayer.class, damageArea);
		DamageSource damagesource = this.player == null ? DamageSource.field_76376_m : AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);

		double launchPower = this.data5 > 0 ? this.data5 / 100.0D : 0.80D;
		for(int i = 0; i < players.size(); i++){
			EntityPlayer target = (EntityPlayer)players.get(i);
			if(target == this.player || target.field_70128_L) continue;
			double dx = target.field_70165_t - centerX;
			double dz = target.field_70161_v - centerZ;
			double effectiveRadius = width + Math.max(0.2D, target.field_70130_N * 0.5D);
			if(dx * dx + dz * dz > effectiveRadius * effectiveRadius) continue;
			// Knockback is applied only when the damage call reports a hit.
			if(target.func_70097_a(damagesource, this.damage)){
				target.func_70024_g(directionX * launchPower * 0.35D, launchPower, directionZ * launchPower * 0.35D);
				target.field_70133_I = true;
			}
		}
	}

	// Stable pseudo-random value in [0, 1] derived from the entity id, an index and a channel.
	public float getEffectVariation(int liveTime, int channel)
	{
		// The int multiplications are meant to wrap. The result depends only on the entity id,
		// liveTime and channel, so repeated calls give the same value.
		int value = this.func_145782_y() * 73428767 + liveTime * 912931 + channel * 19349663;
		value ^= value >>> 13;
		value *= 1274126177;
		value ^= value >>> 16;
		// Clearing the sign bit gives 0..Integer.MAX_VALUE, so the result covers 0.0..1.0
		// inclusive.
		int positive = value & Integer.MAX_VALUE;
		return positive / (float)Integer.MAX_VALUE;
	}

}
