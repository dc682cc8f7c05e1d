/*
 * One entity class stands in for many spells, boss hazards and visual props, and the integer type
 * chooses which one it is. Each tick func_70071_h_ advances time, removes the object once time
 * passes Life, then runs the matching branch of a long else-if chain; types that chain does not
 * list, plus a few that call it directly, go on to the independent if-blocks of update2. Whoever
 * spawns the object fills damage, the generic slots data1–data5 and client_data_1–5, and the
 * offsets, and each type gives those slots its own meaning. Spawn data, NBT and sendToWorld
 * packets carry that state to clients, and the geometry helpers after update2 serve the newer
 * types.
 */
package project.studio.manametalmod.mob;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;

import project.studio.manametalmod.FXHelp;
import project.studio.manametalmod.Lapuda.BossAstrid;
import project.studio.manametalmod.Lapuda.BossMasadabahHard;
import project.studio.manametalmod.Lapuda.BossTimeHard;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.animation.AnimationLoader;
import project.studio.manametalmod.animation.AnimationState;
import project.studio.manametalmod.animation.IAnimationObject;
import project.studio.manametalmod.api.EntityTag;
import project.studio.manametalmod.api.IEntityTag;
import project.studio.manametalmod.api.IFriendly;
import project.studio.manametalmod.atlantis.EntityBossOmicronTower;
import project.studio.manametalmod.atlantis.OmicronTowerType;
import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.battle.EntityDamageSourceElement;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.BallSummonType;
import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.core.ExplodeSize;
import project.studio.manametalmod.core.NBTHelp;
import project.studio.manametalmod.core.Particle;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.core.TemporaryHP;
import project.studio.manametalmod.core.Vector3;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.entity.nbt.NbtSpecialization;
import project.studio.manametalmod.event.EventFx;
import project.studio.manametalmod.fx.ExplodeType;
import project.studio.manametalmod.fx.thunder.FXThunderEffect;
import project.studio.manametalmod.hudgui.HUDFXScriptType;
import project.studio.manametalmod.instance_dungeon.MobDunageonHeroTemple;
import project.studio.manametalmod.itemAndBlockCraft.ItemCraft10;
import project.studio.manametalmod.items.ItemToolBlowingArrows;
import project.studio.manametalmod.items.ItemToolFan;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.network.MessageExplodeFX;
import project.studio.manametalmod.network.MessageFX;
import project.studio.manametalmod.network.MessageHUDFXScript;
import project.studio.manametalmod.network.MessageMagicObjectFX;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;
import project.studio.manametalmod.spell.EntitySkill2DObjFX;
import project.studio.manametalmod.spell.EventSpell;
import project.studio.manametalmod.spell.Spell;
import project.studio.manametalmod.spell.SpellData;
import project.studio.manametalmod.spell.SpellID;
import project.studio.manametalmod.spell.SpellType;

public class EntityMagicObject extends Entity implements IEntityAdditionalSpawnData, IAnimationObject
{
	/**
	 * Tick counter, raised once at the top of each update; types 45 and 80 add a second step per
	 * tick. Every interval test in the type branches is time % n, and the expiry check compares it
	 * with Life. Types 35, 36 and 37 reset it to zero, which stops them from ever reaching a
	 * larger Life through the counter.
	 */
	public int time = 0;
	/**
	 * Lifetime in ticks. time is incremented before the expiry check, so an object with Life 100
	 * runs its type logic for time 1 through 100 and is removed on the call where time becomes
	 * 101. Branches that act on time == Life therefore fire on the last active tick.
	 */
	public int Life = 0;
	/**
	 * Base strength handed to the damage calls. Heal types use it as the amount healed, and type
	 * 61 compares player Y against it as a height threshold. Most helper-based types test damage >
	 * 0 first, so a value of 0 switches off their damage paths.
	 */
	public float damage = 0;
	/**
	 * Selects the behavior. Every branch of the update and of update2 is keyed on this number, and
	 * isCharm and charm_power read it too. It is saved and sent in spawn data, so the client runs
	 * the same branch as the server.
	 */
	public int type = 0;
	/**
	 * Owner of the object, which may be a player or a mob such as the boss classes tested by types
	 * 37, 63 and 68. Damage sources are built from it when present. The helper attacks fall back
	 * to a plain vanilla source when it is null and skip it as a target. Clients learn only its
	 * entity id, through clientPlayerEntityID.
	 */
	public EntityLivingBase player = null;
	
	/**
	 * When true, the server moves the object to two blocks above the owner plus moveYHight each
	 * tick, and removes it if the owner is null or dead. Type 181 is left out of that step. Types
	 * 169 and 181 use the flag instead as the switch that lets them follow move_target_entity.
	 */
	public boolean moveToPlayer = false;
	/**
	 * One-shot guard so type 5 plays its opening sound only on its first tick.
	 */
	public boolean sound = false;
	public float[] mxfloat;
	/**
	 * Element, weapon category and spell category handed to AttackType.getDamage. Spawners copy
	 * these from the spell so that child objects and projectiles inherit them.
	 */
	public ManaElements elements = ManaElements.Magic;
	public WeaponType weapon = WeaponType.Magic;
	public SpellType spelltype = SpellType.Base;

	/**
	 * General parameter slots whose meaning each type defines. Common uses are an interval in
	 * ticks (read as time % dataN, so 0 disables it), a search radius, a potion duration, or a
	 * value stored ×100. They are saved to NBT and written to spawn data, so client branches see
	 * the spawner's values.
	 */
	public int data1 = 0;
	public int data2 = 0;
	public int data3 = 0;
	public int data4 = 0;
	public int data5 = 0;
	
	/**
	 * Client-facing parameters sent in spawn data and NBT, read mostly by particle and render
	 * code. Type 106 carries a block id and metadata in the first two. spawnFanSprayParticles
	 * reads all five as particle count, speed, size, height offset and vertical spread.
	 */
	public int client_data_1 = 0;
	public int client_data_2 = 0;
	public int client_data_3 = 0;
	public int client_data_4 = 0;
	public int client_data_5 = 0;
	
	public boolean ground = false;
	/**
	 * Entity followed by types 26, 143, 148, 169 and 181. Its id goes into spawn data and NBT.
	 * When that entity is not loaded at read time, the number stays in moveTargetEntityID, and
	 * types 169 and 181 retry the lookup on each tick until it resolves.
	 */
	public EntityLivingBase move_target_entity = null;
	public int moveTargetEntityID = -1;
	/**
	 * Number of magic balls type 39 may still fire; each shot lowers it by one.
	 */
	public int fire0;
	/**
	 * Extra height added on top of the two-block lift used by moveToPlayer, and on top of the
	 * target's mid-height for type 181. Type 75 forces it to 2.
	 */
	public float moveYHight = 0.0F;
	/**
	 * Orbit angle in radians for types 82, 84, 86, 92, 110 and 125. Most of these add a fixed step
	 * and subtract 2π once the angle passes 2π, which keeps the value small. It is saved and
	 * synced, so the client starts on the same angle as the server.
	 */
	public float angleBall = 0.0F;
	/**
	 * Owner's entity id, recorded by the owner constructor. It is sent in spawn data together with
	 * hasClientID so a client can tell whether an owner exists.
	 */
	public int clientPlayerEntityID = -1;
	public boolean hasClientID = false;
	/**
	 * Three floats whose role depends on type. For getRelativeWorldPos users (83, 98, 101, 124,
	 * 130) they are a yaw-relative offset from the owner. For type 84 they are the orbit center.
	 * For 99, 102, 139, 171, 175, 177 and 179 they are an absolute world point.
	 */
	public float offsetX = 0.0F;
	public float offsetY = 0.0F;
	public float offsetZ = 0.0F;
	/**
	 * Last lightning target sent by syncMovingLightningTarget. Because these start as NaN, the
	 * first bit comparison differs from any ordinary offset, so the first server tick of type 179
	 * sends a packet.
	 */
	private float lastSyncedLightningX = Float.NaN;
	private float lastSyncedLightningY = Float.NaN;
	private float lastSyncedLightningZ = Float.NaN;
	
	/**
	 * attacktime is either a countdown between shots (types 83, 98, 101, 124) or a sound cooldown
	 * (type 82). attackcount counts shots or steps (types 101, 107, 137, 145).
	 */
	public int attacktime = 0;
	public int attackcount = 0;
	/**
	 * Client counter for type 88's particle ring. It wraps to 0 after 140, so the ring radius,
	 * timeParticles / 10, cycles from 0 to 14 blocks.
	 */
	public int timeParticles = 0;
	
	/**
	 * When true, expiry sends the generic smoke message to clients within 32 blocks. Spawners
	 * clear it for children that should vanish without that effect.
	 */
	public boolean deadSmoke = true;
	/**
	 * Locked target for types 102, 127, 148 and 165. Parents set it right after construction, and
	 * writeEntityToNBTPlayer stores it only as an entity id.
	 */
	public EntityLivingBase targettemp = null;
	/**
	 * Orbit distance for type 84, set by the spawner. It is not written to NBT or spawn data and
	 * is read only by the server-side orbit code.
	 */
	public double orbitRadius;     // 旋转半径（到中心的距离）
    public double orbitBaseAngle;  // 初始角度（Y轴偏移量）
    
 	/**
 	 * Read only when type is 163; getSyncedClientData1 then sends this block's id in place of
 	 * client_data_1.
 	 */
 	public Block tempBlock = null;//临时数据，无法存档！
 	/**
 	 * Extra true damage values attached to the damage source, through setTruePhysicalAttack for
 	 * types 108, 112, 134 and 136 and through setTrueMagicAttack for type 126.
 	 */
 	public int true_physical_attack = 0;
	public int true_magic_attack = 0;
	
	/**
	 * Random float drawn from the world RNG at construction, then saved and sent in spawn data.
	 * getIllusoryDamageTrueCircleIndex and getIllusoryDamageCircleAngle hash it together with the
	 * entity id, so any side that holds both values derives the same circle layout.
	 */
	public float UUIDFloat;
	
	/**
	 * Client animation player. Type 126 creates it lazily, and the update advances it while
	 * isAnimationStart is set. isAnimationStart itself is synced through spawn data and NBT.
	 */
	public AnimationState animationState = null;
	public boolean isAnimationStart = false;
	public int timeAnimation = 0;//动画不要存档！
	
	/**
	 * Double slots reused per type. Type 106 eases all three upward toward client_data_1–3 by 12
	 * per client tick. Type 175 stores its curve control point here, type 177 its unit laser
	 * direction, and type 179 a smoothed copy of the offset target.
	 */
	public double render_data_1 = 0D;
	public double render_data_2 = 0D;
	public double render_data_3 = 0D;
	
	/**
	 * Start point of the type 175 missile path, captured by initializeMagicMissilePath on the
	 * first tick.
	 */
	public double renderX = 0D;
	public double renderY = 0D;
	public double renderZ = 0D;
	
	/**
	 * Client-only fields. Of these, only playerClient is read in this class, as the anchor for
	 * type 100's particles.
	 */
	@SideOnly(Side.CLIENT)
	public Vec3 renderForwardLook;
	@SideOnly(Side.CLIENT)
	public Vec3 renderForwardLookPlayer;
	@SideOnly(Side.CLIENT)
	public boolean renderPosTemp;
	@SideOnly(Side.CLIENT)
	public EntityLivingBase playerClient;
	@SideOnly(Side.CLIENT)
	public Random clientRand;
	
	/**
	 * Spell data cached by init for the charm effects and for type 74. They stay null until init
	 * runs, so init must be called before any such object ticks or charm_power is used.
	 */
	public static Spell tempspell_A100_CharmCharge = null;
	public static Spell tempspell_A201_Magician = null;
	
	public static final void init()
	{
		// Both lookups use the Curseman career, so charm values follow that career's spell tables.
		tempspell_A100_CharmCharge = SpellData.getData(CareerCore.Curseman, SpellID.A100_CharmCharge);
		tempspell_A201_Magician = SpellData.getData(CareerCore.Curseman, SpellID.A201_Magician);
	}

	/**
	 * Defaults to a 125-tick life, type 0 and no damage. This is the form used when the entity is
	 * recreated from saved data or on a client; NBT or spawn data then replace these fields.
	 */
	public EntityMagicObject(World par1World)
	{
		this(par1World, 125, 0, 0.0F);
		// The three-argument constructor already drew a UUIDFloat; this draws a fresh one from the
		// same range, Float.MIN_VALUE to Float.MAX_VALUE, and it replaces the first.
		if(par1World!=null)UUIDFloat=MathHelper.func_151240_a(par1World.field_73012_v,Float.MIN_VALUE,Float.MAX_VALUE);
	}

	/**
	 * Main constructor: sets a 0.5-block hitbox and stores lifetime, type and base strength. The
	 * world may be null, and then UUIDFloat stays 0.
	 */
	public EntityMagicObject(World par1World, int life, int type, float attack)
	{
		super(par1World);
		this.func_70105_a(0.5F, 0.5F);
		this.field_70138_W = 0.0F;
		this.field_70145_X = false;

		this.Life = life;
		this.type = type;
		this.damage = attack;
		this.field_70178_ae =true;
		if(par1World!=null)UUIDFloat=MathHelper.func_151240_a(par1World.field_73012_v,Float.MIN_VALUE,Float.MAX_VALUE);
	}
	
	public EntityMagicObject(World par1World, int life, int type, float attack, EntityLivingBase player)
	{
		// Records the owner and, when there is one, its entity id and hasClientID, so
		// writeSpawnData can tell clients who cast the object.
		this(par1World, life, type, attack);
		this.field_70178_ae =true;
		this.player = player;
		if(player!=null)
		{
			hasClientID = true;
			clientPlayerEntityID = player.func_145782_y();
		}
	}

	@Override
	public void func_70071_h_()
	{
		// Runs once per tick on both sides, in this order: base entity update, time++, expiry,
		// client animation, owner following, charm particles, then the type chain. Types the chain
		// does not match reach update2 through the final else.
		super.func_70071_h_();
		time ++;
		

		// Expiry happens on tick Life + 1. For example, Life 100 acts for time 1–100 and is
		// removed at 101.
		if(time > this.Life )
		{	
			// The charm-style and beam types listed here skip the generic smoke message. This type
			// test has no braces and governs only the nested send; the checks that follow run for
			// every type.
			if(type!=7 && type!=8 && type!=9 && type!=10 && type!=13&& type!=48&& type!=49)
			if(!field_70170_p.field_72995_K&&this.deadSmoke){
				PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(18,field_70165_t,field_70163_u,field_70161_v,0,0,0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t,field_70163_u,field_70161_v, 32D));
			}
			
			
			// Type 14 ends in a radius-4 fake explosion credited to its owner, using damage as
			// strength. Without an owner it just vanishes.
			if(type==14&&this.player!=null&&!field_70170_p.field_72995_K)
			{
				MMM.fakeExplosion(this.field_70170_p, field_70165_t, field_70163_u, field_70161_v, 4, this.damage, true, this.player);
			}
			
			
			// Type 13 leaves 12 fire particles on the client when it expires. Each offset is the
			// difference of two random floats, so the particles fall within ±1 block.
			if(type == 13 && this.field_70170_p.field_72995_K) {
				for(int s=0;s<12;s++) {
					FXHelp.spawnParticle(this.field_70170_p, Particle.manaFire, field_70165_t + field_70170_p.field_73012_v.nextFloat() - field_70170_p.field_73012_v.nextFloat(), field_70163_u + field_70170_p.field_73012_v.nextFloat() - field_70170_p.field_73012_v.nextFloat(), field_70161_v + field_70170_p.field_73012_v.nextFloat() - field_70170_p.field_73012_v.nextFloat());
				}
			}
			
			
			// After removal the return skips all type logic, so nothing acts on the expiry tick.
			this.func_70106_y();
			
			return;
		}
		
		// Animation time advances only on the client, and only once isAnimationStart has been set
		// by sendToWorldStartAnimation on the server and synced.
		if(field_70170_p.field_72995_K&&isAnimationStart) {
			timeAnimation++;
			if(animationState!=null) {
				animationState.tick();
			}
		}
		
		

		// Server-side owner tracking. Type 181 is excluded because it follows move_target_entity
		// instead. Without a live owner the object is removed, but the rest of this tick still
		// runs.
		if(moveToPlayer&&type!=181&&!field_70170_p.field_72995_K)
		{
			if(player==null||player.field_70128_L)
			{
				this.func_70106_y();
			}else {
				this.func_70107_b(player.field_70165_t, player.field_70163_u+2+moveYHight, player.field_70161_v);
			}
		}
		
		// Client particles every third tick for exactly the seven types isCharm reports. Each
		// particle lands within ±0.5 of the object on every axis.
		if(field_70170_p.field_72995_K&&time%3==0){
			
			switch(type){
			case 7:
				FXHelp.spawnParticle(this.field_70170_p, Particle.light, field_70165_t + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70163_u + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70161_v + 0.5 - field_70170_p.field_73012_v.nextFloat());
				break;
			case 8:
				FXHelp.spawnParticle(this.field_70170_p, Particle.fire, field_70165_t + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70163_u + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70161_v + 0.5 - field_70170_p.field_73012_v.nextFloat());
				break;
			case 9:
				FXHelp.spawnParticle(this.field_70170_p, Particle.ice, field_70165_t + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70163_u + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70161_v + 0.5 - field_70170_p.field_73012_v.nextFloat());
				break;	
			case 10:
				FXHelp.spawnParticle(this.field_70170_p, Particle.manaFire, field_70165_t + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70163_u + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70161_v + 0.5 - field_70170_p.field_73012_v.nextFloat());
				break;	
			case 48:
				FXHelp.spawnParticle(this.field_70170_p, Particle.thunder, field_70165_t + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70163_u + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70161_v + 0.5 - field_70170_p.field_73012_v.nextFloat());
				break;
			case 72:
				FXHelp.spawnParticle(this.field_70170_p, Particle.rock, field_70165_t + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70163_u + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70161_v + 0.5 - field_70170_p.field_73012_v.nextFloat());
				break;
			case 73:
				FXHelp.spawnParticle(this.field_70170_p, Particle.dark, field_70165_t + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70163_u + 0.5 - field_70170_p.field_73012_v.nextFloat(), field_70161_v + 0.5 - field_70170_p.field_73012_v.nextFloat());
				break;
			}
		}
	
		
		
		if(type==13||type==14)
		{
			if(this.time==1) {
				// Types 13 and 14 show a lightning arc on their first tick. This overload takes no
				// owner and is passed a fixed 100 where other calls pass damage.
				MMM.arcLightning_vanilla(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 100f, 0f, 90f, 255f);
			}
		}
		else if(type == 0) {
			// Type 0: with an owner, every 25 ticks (first at time 25), mobs within 2 blocks take
			// Light-element, Holy, magic-weapon damage.
			if(this.player != null && time % 25 == 0) {
				List<EntityLivingBase> list = MMM.findMobs(this, 2D);
				DamageSource DS = AttackType.getDamage(player, ManaElements.Light,SpellType.Holy, WeaponType.Magic, true, true);
		        AttackType.attackListEntityMob(list, DS, this.damage);
			}
		}else if(type == 2) {
			// Type 2 repeats type 0's pattern with Dark element, Puncture spell type and melee
			// weapon.
			if(this.player != null && time % 25 == 0) {
				List<EntityLivingBase> list = MMM.findMobs(this, 2D);
				DamageSource DS = AttackType.getDamage(player, ManaElements.Dark,SpellType.Puncture, WeaponType.PhysicalMelee, true, true);
		        AttackType.attackListEntityMob(list, DS, this.damage);
			}
		}
		else if(this.type==3)
		{
			// Type 3 strikes lightning at its own position every data1 ticks with the full damage
			// source. The data1 > 0 test keeps the modulo from dividing by zero and lets data1 0
			// mean no strikes.
			if(data1 > 0){
				if(time%data1==0) {
					MMM.arcLightning_vanilla(field_70170_p, field_70165_t, field_70163_u, field_70161_v, damage, 0f, 90f, 255f,player,weapon,elements,spelltype, 1);
				}
			}
		}
		else if(this.type==4)// 魔力护盾
		{
			
			// Type 4 sets its render flag and plays the shield sound every 80 ticks; nothing else
			// happens for it here.
			this.field_70158_ak=true;
			if(time%80==0) {
				this.func_85030_a(MMM.getMODID()+":magic_shield", 1, 1);
			}
		}
		else if(this.type==5)
		{
			// Type 5 runs four steps: a one-shot sound, an opening burst, periodic hits and a
			// constant pull. The flag is set before the sound plays, so later ticks skip it.
			if(!sound){
				sound=true;
				this.func_85030_a(MMM.getMODID()+":k3", 5F, 0.90F);
			}
			// On tick 2 every mob within data2 is hit once and given 0.6 upward motion.
			if (time == 2) {
				List<EntityLivingBase> list = MMM.findMobs(this, data2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	                list.get(s).func_70097_a(
	                        AttackType.getDamage(player, elements,
	                                spelltype, weapon, true, true), damage);
	                list.get(s).field_70181_x += 0.6000000238418579D;
	            }
			}
			// Every data1 ticks, mobs within data2 are hit again. Non-bosses take 1.3×, so 1000
			// becomes 1300; bosses take the base value.
			if(this.player!=null&&this.data1>0&&time%this.data1==0)
			{
				List<EntityLivingBase> list = MMM.findMobs(this, data2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	EntityLivingBase temp=list.get(s);
	            	if(MMM.isEntityBoss(temp)) {
	            		temp.func_70097_a(
		                        AttackType.getDamage(player, elements,
		                                spelltype, weapon, true, true), damage);           		
	            	}else {
	            		temp.func_70097_a(
		                        AttackType.getDamage(player, elements,
		                                spelltype, weapon, true, true), damage*1.3F);
	            	}
	            	
	            }
			}
			// Pull step: each towable mob within 2.5 blocks that has line of sight to the object
			// gains ±0.02 per axis toward it, vertically toward its mid-height. Only the sign of
			// each offset matters, so a target offset on both horizontal axes moves at √2 × 0.02
			// per tick.
			List<EntityLivingBase> list = MMM.findMobs(this, 2.5D);
			double speed=0.02F;
			for (int s = 0; s < list.size(); s = s + 1)
			{
				EntityLivingBase target=list.get(s);
				if(target.func_70685_l(this)&&!IEntityTag.hasTagEntity(EntityTag.NotTowable, target)) {
					 target.field_70159_w += ((this.field_70165_t - target.field_70165_t) < 0 ? -speed : speed);
					 target.field_70181_x += (((this.field_70163_u+field_70131_O/2) - target.field_70163_u) < 0 ? -speed : speed);
					 target.field_70179_y += ((this.field_70161_v - target.field_70161_v) < 0 ? -speed : speed);
				}
								
			}
			
		}
		else if(this.type==6)
		{
			// Type 6 heal field: every data1 ticks, players and IFriendly entities within data2
			// are healed by damage. Players also record the amount as blood data and, when data3
			// is 1, receive potionPureSpring for 30.
			if(this.data1>0&&this.time%data1==0)
			{
			
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, data2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            	 	entity.func_70691_i(damage);
	            	 	if(entity instanceof EntityPlayer)
		            	{
		            		ManaMetalModRoot roottemp=MMM.getEntityNBT(entity);
		            		if(roottemp!=null)
		            		{
		            			roottemp.carrer.addBloodData((int)damage);
		            			if(data3==1)
		            			{
		            				PotionEffectM3.addPotion(roottemp, PotionM3.potionPureSpring, 30, 0);
		            			}
		            		}
		            	}
	            	 }
					
	            }
			}
			
			// Looping sound every 100 ticks.
			if(time%100==0)
	        {
	            this.func_85030_a(MMM.getMODID()+":p2", 1.0F, 1.0F);
	        }
		}

		
		else if(this.type==11)
		{
			// Type 11 plays a sound every 100 ticks and shows client sparkles in a cube of ±1.75
			// blocks. Every data3 ticks, players within data1 are healed by damage, gain half of
			// it as mana (damage 400 gives 200), and get potionFanLightS for data2.
			if(this.time%100==0)
	        {
	            this.func_85030_a(MMM.getMODID()+":p2", 1.0F, 1.0F);
	        }
			if(this.field_70170_p.field_72995_K)
			{
				for(int s=0;s<4;s++)
				{
					float xx=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*3.5F;
					float yy=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*3.5F;
					float zz=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*3.5F;
					 FXHelp.spawnParticle(field_70170_p, Particle.shining, field_70165_t+xx, field_70163_u+yy-1, field_70161_v+zz,
							 0,0,0, 2+this.field_70170_p.field_73012_v.nextFloat());
				}
				float xx=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*3.5F;
				float yy=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*3.5F;
				float zz=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*3.5F;
				FXHelp.spawnParticle(this.field_70170_p, Particle.fireworksSpark, field_70165_t+xx, field_70163_u+yy+1, field_70161_v+zz);
			}
			if(data3>0&&time%data3==0)
			{
				List<EntityPlayer> list_player = MMM.findPlayers(this.field_70170_p, field_70165_t, field_70163_u, field_70161_v, data1);
	            int size = list_player.size();
	            for (int s = 0; s < size; s = s + 1)
	            {
	            	EntityPlayer temp=list_player.get(s);
	            	temp.func_70691_i(damage);
	            	ManaMetalModRoot root=MMM.getEntityNBT(temp);
	            	if(root!=null)
	            	{
	            		root.mana.addPower((int)(damage*0.5F));
	            		PotionEffectM3.addPotion(root, PotionM3.potionFanLightS, data2, 0);
	            	}
	            }
			}
		}
		else if(this.type==12)
		{
			// Type 12 shows client smoke and occasional leaves within about ±2 blocks. Every data2
			// ticks, players and IFriendly within data3 are healed by damage and given potionGrass
			// for data1.
			if(this.field_70170_p.field_72995_K)
			{
				FXHelp.spawnParticle(this.field_70170_p, Particle.smoke2, field_70165_t+2-this.field_70170_p.field_73012_v.nextInt(5), field_70163_u+2-this.field_70170_p.field_73012_v.nextInt(5), field_70161_v+2-this.field_70170_p.field_73012_v.nextInt(5),
						 0,0.05F,0, 2.0F);
				if(this.field_70170_p.field_73012_v.nextInt(5)==0)
				{
					FXHelp.spawnParticle(field_70170_p, Particle.leaves, field_70165_t+2-this.field_70170_p.field_73012_v.nextInt(5), field_70163_u+this.field_70170_p.field_73012_v.nextInt(4), field_70161_v+2-this.field_70170_p.field_73012_v.nextInt(5));
				}
				
			}
			if(data2>0&&this.time%data2==0)
			{
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, data3);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 entity.func_70691_i(damage);
	            		 PotionEffectM3.addPotion(entity, PotionM3.potionGrass, data1, 0);
	            	 }
		             
	            }
			}
		}
		
		else if(this.type==15)// 天女散花
		{
			this.field_70158_ak=true;
			// Type 15 spawns a type 16–18 meteor every 40 ticks. nextInt(36) makes each horizontal
			// offset range from 18 down to −17. The child starts 3 above, lives 999 ticks and
			// carries 3000 as damage. It is built on both sides but joined to the world only on
			// the server.
			if(this.time%40==0)
			{
				int dx=18-field_70170_p.field_73012_v.nextInt(36);
				int dz=18-field_70170_p.field_73012_v.nextInt(36);
				EntityMagicObject obj=new EntityMagicObject(this.field_70170_p,999,16+field_70170_p.field_73012_v.nextInt(3),3000,player);
				obj.func_70080_a(field_70165_t+dx, field_70163_u+3, field_70161_v+dz, 0.0F, 0.0F);
				 if(!this.field_70170_p.field_72995_K)
			     this.field_70170_p.func_72838_d(obj);
			}
		}
		
		
		else if(this.type==16||this.type==17||this.type==18)
		{
			// Types 16–18 sink 0.1 per tick by writing posY directly, so they pass through blocks
			// without collision. Every 5 ticks, players and IFriendly within 2 take a flat 2980
			// from a vanilla source, whatever damage holds.
			this.field_70163_u-=0.1F;
			if(this.time%5==0){
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 list.get(s).func_70097_a(DamageSource.field_76376_m, 2980F);
	            	 }
	            }
			}
			// Once the block at its truncated coordinates is not air, it calls the static
			// fakeExplosion with radius 3 and 2000 damage, and then it is removed.
			if (this.field_70170_p.func_147439_a((int)field_70165_t, (int)field_70163_u, (int)field_70161_v)!=Blocks.field_150350_a) {
				fakeExplosion(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 3, 2000F, 3);
				this.func_70106_y();
			}
		}
		else if(this.type==19)
		{
			// Type 19 shows client bubbles within ±2. Every 5 ticks, players and IFriendly within
			// 2 receive potionPoison for 16.
			if(this.field_70170_p.field_72995_K){
				 FXHelp.spawnParticle(field_70170_p, Particle.BubbleM3, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			if(this.time%5==0){
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
		            	  PotionEffectM3.addPotion(list.get(s), PotionM3.potionPoison, 16, 0);
	            	 }
		             
	            }
			}
		}
		else if(this.type==20)
		{
			// Type 20 gives players and IFriendly within 2, every 4 ticks, potionMissed for 16 and
			// a flat 150 from a vanilla source.
			if (this.field_70170_p.field_72995_K) {
				FXHelp.spawnParticle(field_70170_p, Particle.fire, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			if (this.time % 4 == 0) {
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 PotionEffectM3.addPotion(list.get(s), PotionM3.potionMissed, 16, 0);
	            		 list.get(s).func_70097_a(DamageSource.field_76372_a, 150);
	            	 }
		             
	            }
			}
		}
		else if(this.type==21)
		{
			// Type 21 applies only potionFireDisabled for 30, every 4 ticks, to players and
			// IFriendly within 2.
			if (this.field_70170_p.field_72995_K) {
				FXHelp.spawnParticle(field_70170_p, Particle.dark, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			if (this.time % 4 == 0) {
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 PotionEffectM3.addPotion(list.get(s), PotionM3.potionFireDisabled, 30, 0);
	            	 }
		             
	            }
			}
		}
		else if(this.type==22)
		{
			// Type 22 needs an owner. Every data2 ticks, hostile mobs in a square of half-width
			// data3 take damage; the square reaches 48 blocks below the object and no higher than
			// the object. Every tick it also drops five cosmetic balls.
			this.field_70158_ak=true;				
			if(this.player!=null) {
				
				if(this.data2!=0&&this.time%data2==0) {
					List<EntityLivingBase> entitys = new ArrayList();
					List<EntityLivingBase> traget = new ArrayList();
					AxisAlignedBB axisalignedbb = AxisAlignedBB.func_72330_a(this.field_70165_t - this.data3, this.field_70163_u-48, this.field_70161_v - this.data3,  this.field_70165_t + this.data3, this.field_70163_u, this.field_70161_v + this.data3);
					entitys = this.field_70170_p.func_72872_a(EntityLivingBase.class, axisalignedbb);
					if(!entitys.isEmpty()) {
						for(int s=0;s<entitys.size();s++) {
							// Only EntityMob or IMob instances go into the target list, so other
							// living things inside the box are not hit.
							if(entitys.get(s) instanceof EntityMob || entitys.get(s) instanceof IMob){
								traget.add(entitys.get(s));
							}
							
						}
					}
	            	DamageSource DS = AttackType.getDamage(player, elements, spelltype, weapon, true, true);
	            	AttackType.attackListEntityMob(traget, DS, damage);
				}
				
				
				// Five falling balls per tick, each placed within ±12 blocks and moving 1.2
				// downward. They are built as ball type 13 with texture id 7 and share the
				// object's element, weapon and spell type.
				for (int s = 0; s < 5; s++) {
					int dx = 12 - this.field_70170_p.field_73012_v.nextInt(24);
					int dz = 12 - this.field_70170_p.field_73012_v.nextInt(24);
	                EntityMagicBallNew ball = new EntityMagicBallNew(this.field_70170_p, player, (int)damage, elements, 13, null);
	                
	                ball.field_70165_t = this.field_70165_t + dx + (0.5D - this.field_70170_p.field_73012_v.nextFloat());
	                ball.field_70163_u = this.field_70163_u;
	                ball.field_70161_v = this.field_70161_v + dz + (0.5D - this.field_70170_p.field_73012_v.nextFloat());
	                ball.field_70159_w = 0.0D;
	                ball.field_70181_x = -1.2000000476837158D;
	                ball.field_70179_y = 0.0D;
	                ball.particle = null;
	                ball.setSize(1.25F);
	                ball.setImpactFX(false);
	                ball.sound=true;              
	                ball.setSpaceTextureID(7);
	                ball.elements=this.elements;
	                ball.weapon= this.weapon;
	                ball.spelltype= this.spelltype;
	                if(!this.field_70170_p.field_72995_K)
	                this.field_70170_p.func_72838_d(ball);
	            }
				
			}

		}
		else if(this.type==23)
		{
			// Type 23 is a timed run of five strikes at time 10, 25, 40, 55 and 70, with the
			// elements Fire, Water, Ice, Dark and Grass. Each strike hits mobs within data3 using
			// the object's spell and weapon types and that strike's element. A Life under 70 cuts
			// the run short. Sounds play on both sides; rings and 40-particle bursts are
			// client-only.
			if(this.field_70170_p.field_72995_K)
			{
				
				FXHelp.spawnParticle(field_70170_p, Particle.magic, field_70165_t+(0.5F-this.field_70170_p.field_73012_v.nextFloat()), field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(0.5F-this.field_70170_p.field_73012_v.nextFloat()));			
			}
			if(this.time==10)
			{
				if(player!=null)
				{
					DamageSource DS = AttackType.getDamage(player, ManaElements.Fire,spelltype, weapon, true, true);
					AttackType.attackListEntityMob(MMM.findMobs(this, data3), DS, damage);
				}
				this.func_85030_a(ManaElements.getElementsSounds(ManaElements.Fire), 1, 1);
				
				
				if(this.field_70170_p.field_72995_K)
				{
					FXHelp.spawnParticle(field_70170_p, Particle.ring, field_70165_t, field_70163_u, field_70161_v);		
					for(int s=0;s<40;s++)
					{
						float xx=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
	    				float yy=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
	    				float zz=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
						FXHelp.spawnParticle(field_70170_p, Particle.fire, field_70165_t, field_70163_u, field_70161_v, xx, yy, zz, 3.5F);					
					}
				}
			}
			
			if(this.time==25)
			{
				if(player!=null)
				{
					DamageSource DS = AttackType.getDamage(player, ManaElements.Water,spelltype, weapon, true, true);
					AttackType.attackListEntityMob(MMM.findMobs(this, data3), DS, damage);
				}
				this.func_85030_a(ManaElements.getElementsSounds(ManaElements.Water), 1, 1);
				if(this.field_70170_p.field_72995_K)
				{
					FXHelp.spawnParticle(field_70170_p, Particle.ring, field_70165_t, field_70163_u, field_70161_v);															
					for(int s=0;s<40;s++)
					{
						float xx=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
	    				float yy=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
	    				float zz=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
						FXHelp.spawnParticle(field_70170_p, Particle.BubbleM3, field_70165_t, field_70163_u, field_70161_v, xx, yy, zz, 3.5F);					
					}
				}
			}
			if(this.time==40)
			{
				if(player!=null)
				{
					DamageSource DS = AttackType.getDamage(player, ManaElements.Ice,spelltype, weapon, true, true);
					AttackType.attackListEntityMob(MMM.findMobs(this, data3), DS, damage);
				}
				this.func_85030_a(ManaElements.getElementsSounds(ManaElements.Ice), 1, 1);
				if(this.field_70170_p.field_72995_K)
				{
					FXHelp.spawnParticle(field_70170_p, Particle.ring, field_70165_t, field_70163_u, field_70161_v);			
					for(int s=0;s<40;s++)
					{
						float xx=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
	    				float yy=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
	    				float zz=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
						FXHelp.spawnParticle(field_70170_p, Particle.ice, field_70165_t, field_70163_u+0.3F, field_70161_v, xx, yy, zz, 3.5F);					
					}
				}
			}
			if(this.time==55)
			{
				if(player!=null)
				{
					DamageSource DS = AttackType.getDamage(player, ManaElements.Dark,spelltype, weapon, true, true);
					AttackType.attackListEntityMob(MMM.findMobs(this, data3), DS, damage);
				}
				this.func_85030_a(ManaElements.getElementsSounds(ManaElements.Dark), 1, 1);
				if(this.field_70170_p.field_72995_K)
				{
					FXHelp.spawnParticle(field_70170_p, Particle.ring, field_70165_t, field_70163_u, field_70161_v);								
					for(int s=0;s<40;s++)
					{
						float xx=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
	    				float yy=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
	    				float zz=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
						FXHelp.spawnParticle(field_70170_p, Particle.dark, field_70165_t, field_70163_u, field_70161_v, xx, yy, zz, 3.5F);					
					}
				}
			}
			if(this.time==70)
			{
				if(player!=null)
				{
					DamageSource DS = AttackType.getDamage(player, ManaElements.Grass,spelltype, weapon, true, true);
					AttackType.attackListEntityMob(MMM.findMobs(this, data3), DS, damage);
				}
				this.func_85030_a(ManaElements.getElementsSounds(ManaElements.Grass), 1, 1);
				if(this.field_70170_p.field_72995_K)
				{
					FXHelp.spawnParticle(field_70170_p, Particle.ring, field_70165_t, field_70163_u, field_70161_v);			
					for(int s=0;s<40;s++)
					{
						float xx=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
	    				float yy=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
	    				float zz=(0.5F-this.field_70146_Z.nextFloat())*0.5F;
						FXHelp.spawnParticle(field_70170_p, Particle.leaves, field_70165_t, field_70163_u+0.3F, field_70161_v, xx, yy, zz, 3.5F);					
					}
				}
			}
		}
		
		
		
		else if(this.type==24)// 真魔之雨
		{
			
			// Type 24: every data1 ticks, with an owner, one random mob within data3 receives
			// potionC16 for data2 and is struck by lightning. The switch only varies the three
			// color arguments of the strike.
			this.field_70158_ak=true;
			if(player!=null&&this.data1!=0&&this.time%data1==0)
			{
				List<EntityLivingBase> entitys=MMM.findMobs(this, data3);
				if(!entitys.isEmpty())
				{
					EntityLivingBase target=MMM.getRandomItemFromList(entitys);
					PotionEffectM3.addPotion(target, PotionM3.potionC16, data2, 0);
					switch(this.field_70170_p.field_73012_v.nextInt(6))
					{
					case 0:
						MMM.arcLightning_vanilla(this.field_70170_p, target.field_70165_t, target.field_70163_u, target.field_70161_v, this.damage,255f,255f,0f,player,weapon,elements,spelltype, 1);
						break;
					case 1:
						MMM.arcLightning_vanilla(this.field_70170_p, target.field_70165_t, target.field_70163_u, target.field_70161_v, this.damage,0f,0f,255f,player,weapon,elements,spelltype, 1);
						break;
					case 2:
						MMM.arcLightning_vanilla(this.field_70170_p, target.field_70165_t, target.field_70163_u, target.field_70161_v, this.damage,255f,0f,0f,player,weapon,elements,spelltype, 1);
						break;
					case 3:
						MMM.arcLightning_vanilla(this.field_70170_p, target.field_70165_t, target.field_70163_u, target.field_70161_v, this.damage,255f,0f,140f,player,weapon,elements,spelltype, 1);
						break;
					case 4:
						MMM.arcLightning_vanilla(this.field_70170_p, target.field_70165_t, target.field_70163_u, target.field_70161_v, this.damage,0f,158f,40f,player,weapon,elements,spelltype, 1);
						break;
					case 5:
						MMM.arcLightning_vanilla(this.field_70170_p, target.field_70165_t, target.field_70163_u, target.field_70161_v, this.damage,255f,180f,0f,player,weapon,elements,spelltype, 1);
						break;
					}
				}
			}
		}
		else if(this.type==25)// 雷雨
		{
			// Type 25 needs an owner. At time 91 the server sends MessageFX 9 to clients within 32
			// blocks. Every 2 ticks a tall visual pillar is placed within ±9 blocks. Every data1
			// ticks, mobs within data2 take damage.
			if(player!=null)
			{
				if(time==91){
					if(!field_70170_p.field_72995_K){
						PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(9,0,0,0,0,0,0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t,field_70163_u,field_70161_v, 32D));
					}
				}
				if(this.time%2==0)
				{
					int dx = 9 - this.field_70170_p.field_73012_v.nextInt(18);
					int dz = 9 -this.field_70170_p.field_73012_v.nextInt(18);
					 EntitySkill2DObjFX data = new EntitySkill2DObjFX(this.field_70170_p, 0, 11, 3);
			            data.func_70080_a(this.field_70165_t + dx, this.field_70163_u, this.field_70161_v + dz, 0.0F, 0.0F);
			            data.size = 3;
			            data.sizeY = 60;
			            if(!this.field_70170_p.field_72995_K)
			            this.field_70170_p.func_72838_d(data);
				}
				if(data1>0)
				{
					if(this.time%data1==0)
					{
						DamageSource DS = AttackType.getDamage(player, elements, spelltype, weapon, true, true);
		                List<EntityLivingBase> entitys=MMM.findMobs(this,data2);
		                if(!entitys.isEmpty())
		                {
		                	AttackType.attackListEntityMob(entitys, DS, damage);
		                }
					}
				}
				
				
			}
		}
		
		
		
		
		else if(this.type==26)
		{
			// Type 26, server side: it stays one block above move_target_entity. Every data2 ticks
			// it picks a random mob within data3 if it has none. It then drops a ball from 7
			// blocks above that target, offset by up to ±3, which may pass blocks down to 4 below
			// the target.
			if(!this.field_70170_p.field_72995_K)
			{
				if(this.move_target_entity!=null)
				{
					this.func_70107_b(move_target_entity.field_70165_t, move_target_entity.field_70163_u+1.0D, move_target_entity.field_70161_v);
				}
				if(data2>0&&this.time%data2==0)
				{
					if(move_target_entity==null)
					{
						List<EntityLivingBase> entitys=MMM.findMobs(this,data3);
						if(!entitys.isEmpty())
						{
							move_target_entity=MMM.getRandomItemFromList(entitys);
						}
					}
					if(move_target_entity!=null)
					{
						int dx = 3 - this.field_70170_p.field_73012_v.nextInt(6);
						int dz = 3 - this.field_70170_p.field_73012_v.nextInt(6);
						if(player!=null)
						{
							EntityMagicBallNew ball = new EntityMagicBallNew(this.field_70170_p, player, (int)damage, elements, 98, move_target_entity);
			                ball.field_70165_t = move_target_entity.field_70165_t + dx;
			                ball.field_70163_u = move_target_entity.field_70163_u+7.0D;
			                ball.field_70161_v = move_target_entity.field_70161_v + dz;
			                ball.field_70159_w = 0.0D;
			                ball.field_70181_x = -0.2F;
			                ball.field_70179_y = 0.0D;
			                ball.penetrateBlockYPos=true;
			                ball.penetrateY=(int)(this.move_target_entity.field_70163_u-4.0D);
			                ball.playerSound();
			                this.field_70170_p.func_72838_d(ball);
						}
						// A dead target is cleared after firing, so the next cycle chooses a new
						// one.
						if(move_target_entity.field_70128_L)move_target_entity=null;
					}
				}
			}
			
			
			// Client side: one light particle per tick, plus smoke 7 blocks up every data1 ticks.
			// The client draws its own random offsets, so the smoke need not match where the
			// server's ball starts.
			if(this.field_70170_p.field_72995_K)
			{
				int dx = 3 - this.field_70170_p.field_73012_v.nextInt(6);
				int dz = 3 - this.field_70170_p.field_73012_v.nextInt(6);
				float px=(this.field_70170_p.field_73012_v.nextFloat()-0.5F)*0.3F;
				float py=(this.field_70170_p.field_73012_v.nextFloat()-0.5F)*0.3F;
				float pz=(this.field_70170_p.field_73012_v.nextFloat()-0.5F)*0.3F;
				FXHelp.spawnParticle(field_70170_p, Particle.light, field_70165_t, field_70163_u, field_70161_v,px,py,pz, 2.0F);
				
				if(data1>0&&this.time%data1==0)
				FXHelp.deadSmoke(field_70170_p, field_70165_t+dx, field_70163_u+7.0D, field_70161_v+dz);
			}
		}
		else if(type==27)
		{
			
			// Type 27 settles by 0.3 per tick while the block below is air. It pulls towable mobs
			// within data2 that have line of sight, at ±0.04 per axis. Every data1 ticks it hits
			// those closer than 4 blocks, non-bosses for 1.3×.
			if (this.field_70170_p.func_147439_a((int)field_70165_t, (int)field_70163_u-1, (int)field_70161_v)==Blocks.field_150350_a) {
				this.field_70163_u-=0.3F;
			}
			
			if(data2>0)
			{
				List<EntityLivingBase> list = MMM.findMobs(this, data2);
				double speed=0.04F;
				for (int s = 0; s < list.size(); s = s + 1)
				{
					EntityLivingBase target=list.get(s);
					if(target.func_70685_l(this)) {
						
						if(!IEntityTag.hasTagEntity(EntityTag.NotTowable, target)) {
							 target.field_70159_w += ((this.field_70165_t - target.field_70165_t) < 0 ? -speed : speed);
							 target.field_70181_x += (((this.field_70163_u+field_70131_O/2) - target.field_70163_u) < 0 ? -speed : speed);
							 target.field_70179_y += ((this.field_70161_v - target.field_70161_v) < 0 ? -speed : speed);
						}	
											
						 if(data1>0&&this.time%data1==0)
						 {
							 if(this.player!=null&&target.func_70011_f(field_70165_t, field_70163_u, field_70161_v)<4D)
							 {
								 if(!MMM.isEntityBoss(target))
								 {
									 target.func_70097_a(
												AttackType.getDamage(player, elements,
														spelltype, weapon, true, true), damage*1.3F);
								 }
								 else
								 {
									 target.func_70097_a(
												AttackType.getDamage(player, elements,
														spelltype, weapon, true, true), damage);
								 }
							 }
							
						 }
						
					}
					
					
									
				}
			}
			// Client: on about one tick in eight it draws a lightning effect to a point whose x
			// and z offsets come from findRandomXZ (magnitude 9–15) and whose y offset is within
			// ±3.
			if(this.field_70170_p.field_72995_K){
				if(this.field_70170_p.field_73012_v.nextInt(8)==0) {
					Vector3 vec=Vector3.fromEntityCenter(this);
					Vector3 endVec=vec.copy().add(findRandomXZ(), this.field_70170_p.field_73012_v.nextInt(4) - this.field_70170_p.field_73012_v.nextInt(4), findRandomXZ());
					ManaMetalMod.proxy.dolightningFX(field_70170_p,vec, endVec, 2,0xaf0e00,0xffffff,0.1F);
				}
				
				float px=(this.field_70170_p.field_73012_v.nextFloat()-0.5F)*0.3F;
				float py=(this.field_70170_p.field_73012_v.nextFloat()-0.5F)*0.3F;
				float pz=(this.field_70170_p.field_73012_v.nextFloat()-0.5F)*0.3F;
				FXHelp.spawnParticle(field_70170_p, Particle.dark, field_70165_t, field_70163_u, field_70161_v,px,py,pz,1.0F);
				
				
			}

		}
		else if(this.type==28)// 死亡之钟
		{
			
			this.field_70158_ak=true;
			
			
		}
		else if(this.type==29)// 星云
		{
			
			// Type 29 (server, owned): every data1 ticks a random mob within data3 becomes the
			// focus. Every mob within 2 of it is hit three times and gets potionPaperShikigami for
			// data2, stacked up to level 4 by addPotionUpLV.
			this.field_70158_ak=true;
			if(this.player!=null)
			{
				
				if(this.data1>0&&this.time%data1==0&&!this.field_70170_p.field_72995_K)
				{
					List<EntityLivingBase> aoe=MMM.findMobs(this, data3);
					if(!aoe.isEmpty())
					{
						EntityLivingBase target=MMM.getRandomItemFromList(aoe);
						List<EntityLivingBase> list = MMM.findMobs(target.field_70170_p,
								target.field_70165_t,
								target.field_70163_u,
								target.field_70161_v, 2);
			            int size = list.size();
			            for (int s = 0; s < size; s = s + 1) {
			            	EntityLivingBase temp=list.get(s);
			            	for(int z=0;z<3;z++)
			            	{
			            		temp.func_70097_a(AttackType.getDamage(player, elements, spelltype, weapon, true, true), damage);
			            	}
			            	PotionEffectM3.addPotionUpLV(temp,PotionM3.potionPaperShikigami, data2, 4);
			            }
			            
			            target.func_85030_a(MMM.getMODID()+":starexp", 3.0F, 1.0F + this.field_70170_p.field_73012_v.nextFloat() * 0.4F);
			            
			            float tx=0.5F-this.field_70170_p.field_73012_v.nextFloat()*2;
			            float tz=0.5F-this.field_70170_p.field_73012_v.nextFloat()*2;
			            PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX( 10, target.field_70165_t+tx, target.field_70163_u, target.field_70161_v+tz,0,0,0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(this.field_70170_p),target.field_70165_t,target.field_70163_u,target.field_70161_v, 32D));
			            // A type 51 child with 5% of the damage (2000 becomes 100) and a 175-tick
			            // life is left at the focus. It copies element, weapon, spell type and
			            // data1–3, so its hit interval and slow duration follow this object's
			            // values.
			            EntityMagicObject obj=new EntityMagicObject(this.player.field_70170_p,175,51,this.damage*0.05F,player);
			            obj.func_70080_a(target.field_70165_t+tx, target.field_70163_u+1, target.field_70161_v+tz, 0, 0);
			            obj.weapon=this.weapon;
			            obj.spelltype=this.spelltype;
			            obj.elements=this.elements;
			            obj.data1=this.data1;
			            obj.data2=this.data2;
			            obj.data3=this.data3;
			            if(!this.player.field_70170_p.field_72995_K)
			            this.player.field_70170_p.func_72838_d(obj);
					}
				}
				
				// At time 1200, players within the StarBash spell's range lose potionFireDisabled
				// and potionSilence; this needs a Life of at least 1200.
				if(this.time ==1200&&!this.field_70170_p.field_72995_K)
				{
					Spell spell=SpellData.getData(CareerCore.Curseman, SpellID.A206_StarBash, this.player instanceof EntityPlayer?(EntityPlayer)this.player:null);
					List<EntityPlayer> list_player = MMM.findPlayers(this.field_70170_p, field_70165_t, field_70163_u, field_70161_v, spell.range);
		            int size = list_player.size();
		            for (int s = 0; s < size; s = s + 1)
		            {
		            	ManaMetalModRoot roottemp=MMM.getEntityNBT(list_player.get(s));
		            	if(roottemp!=null)
		            	{
		            		PotionEffectM3.removePotion(roottemp, PotionM3.potionFireDisabled);
		            		PotionEffectM3.removePotion(roottemp, PotionM3.potionSilence);
		            	}
		            }
				}
			}
		}
		else if(this.type==30)
		{
			// Type 30: every data3 ticks, with an owner, mobs within data1 are hit, followed by a
			// sound and a client blood particle.
			if(this.data3>0&&this.time%data3==0&&this.player!=null) {
				List<EntityLivingBase> entitys=MMM.findMobs(this, data1);
				if(!entitys.isEmpty()) {
					AttackType.attackListEntityMob(entitys, AttackType.getDamage(this.player, elements, spelltype, weapon, true, true), this.damage);
					this.func_85030_a(MMM.getMODID()+":da03", 1, 1+(-0.5F-this.field_70170_p.field_73012_v.nextFloat()));
					if(this.field_70170_p.field_72995_K) {
						FXHelp.spawnParticle(this.field_70170_p, Particle.blood, field_70165_t, field_70163_u, field_70161_v, (-0.5F + field_70146_Z.nextFloat())*0.30F, (field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F,2.0F);
					}
				}
			}
				
		}
		else if(this.type==31)// 吸血
		{
			// Type 31 hurts players and IFriendly within 2 every 4 ticks by damage through a
			// vanilla source, and adds a vanilla potion with id 2 for 100 ticks at amplifier 2.
			if(this.field_70170_p.field_72995_K){
				 FXHelp.spawnParticle(field_70170_p, Particle.red_bubble, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			if(this.time%4==0){
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 entity.func_70097_a(DamageSource.field_76376_m, this.damage);
	            		 entity.func_70690_d(new PotionEffect(2, 100, 2));
	            	 }
		             
	            }
			}
		}
		else if(this.type==32)// 领域 金属
		{
			// Type 32 waits 260 ticks, then every player within 4 blocks takes 20000 chaos damage.
			// The object is then removed and a small fake explosion plays.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			if(this.field_70170_p.field_72995_K)
			{
				FXHelp.spawnParticle(field_70170_p, Particle.magic, field_70165_t, field_70163_u, field_70161_v,(-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F,2.0F);
			

				FXHelp.spawnParticle(field_70170_p, Particle.shining, field_70165_t, field_70163_u, field_70161_v,0,1,0,3.0F);
			}	
			if(this.time>260)
			{
				List<EntityPlayer> listage=MMM.findPlayers(this, 4);
				AttackType.attackListEntityPlayer(listage, AttackType.ChaosDamage, 20000);
				this.func_70106_y();
				MMM.fakeExplosion(field_70170_p, this, 1, 1,false);
				
				
			}
			
			
		}
		else if(this.type==33)// 领域 火云
		{
			// Type 33 is the reverse of 32. After 260 ticks, every player farther than 6 blocks
			// (inside the 100-block search) takes 20000 chaos damage, so only players close to the
			// object avoid it.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			if(this.field_70170_p.field_72995_K)
			{
				FXHelp.spawnParticle(field_70170_p, Particle.magic, field_70165_t, field_70163_u, field_70161_v,(-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F,2.0F);
			

				FXHelp.spawnParticle(field_70170_p, Particle.shining, field_70165_t, field_70163_u, field_70161_v,0,1,0,3.0F);
			}	
			if(this.time>260)
			{
				
				MMM.fakeExplosion(field_70170_p, this, 1, 1, false);
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 100);
				for(int s=0;s<list.size();s++) {
					EntityLivingBase entity =list.get(s);
					if(this.func_70032_d(entity)>6&&entity instanceof EntityPlayer) {
						entity.func_70097_a( AttackType.ChaosDamage, 20000F);
						if(M3Config.DEBUG)
							MMM.addMessage((EntityPlayer)entity, "attack ChaosDamage");
					}
				}
				this.func_70106_y();
			}
			
			
		}
		else if(this.type==34)// 禁锢之光
		{
			
		}
		
		
		else if(this.type==35)// 灵魂脉冲
		{
			// Types 35 and 36 reset time to zero on every tick. They never reach Life, never hit
			// any time-based test, and only emit particles until something else removes them.
			if(this.field_70170_p.field_72995_K)
			{
				FXHelp.spawnParticle(field_70170_p, Particle.magic, field_70165_t, field_70163_u+0.5D, field_70161_v,(-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F,2.0F);
			}
			this.time=0;	
		}
		else if(this.type==36)// 黑暗脉冲
		{
			if(this.field_70170_p.field_72995_K)
			{
				FXHelp.spawnParticle(field_70170_p, Particle.dark, field_70165_t, field_70163_u+0.5D, field_70161_v,(-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F,2.0F);
			}
			this.time=0;	
		}
		else if(this.type==37)// 噬魂
		{
			// Type 37 acts once time passes 50 and then resets it, which gives one action every 51
			// ticks.
			if(this.time>50)
			{
				this.time=0;
				
				// The else here pairs with the owner test, not the side test. On the server, an
				// owned object launches a Dark ball at the nearest player within 8; the local
				// player declared there shadows the field. An ownerless object adopts the first
				// type-4 MobDunageonHeroTemple within 20 as its owner and ends the tick.
				if(!this.field_70170_p.field_72995_K)
				if(this.player!=null)
				{
					EntityPlayer player=MMM.findPlayer(this, 8);
					if(player!=null)
					{
						EntityMagicBallNew ball=new EntityMagicBallNew(this.field_70170_p,this.player, (int)this.damage,ManaElements.Dark,0,player);
            			ball.field_70165_t=this.field_70165_t;
            			ball.field_70163_u=this.field_70163_u+2;
            			ball.field_70161_v=this.field_70161_v;
            			ball.field_70159_w=0;
            			ball.field_70181_x=0.1F;
            			ball.field_70179_y=0;
            			MMM.playSoundFromServer(field_70170_p, ManaElements.getElementsSounds(ManaElements.Dark), field_70165_t, field_70163_u, field_70161_v, 1D, 1D, 16.0D);
            			this.field_70170_p.func_72838_d(ball);
					}
				}
				else
				{
					List<EntityLivingBase> list = MMM.findLivingBase(this,20);
					for (int s = 0; s < list.size(); s = s + 1)
			        {
						if(list.get(s) instanceof MobDunageonHeroTemple)
						{
							MobDunageonHeroTemple dragon=(MobDunageonHeroTemple)list.get(s);
							if(dragon.type==4)
							{
								player=dragon;
								return;
							}
						}
			        }
				}
				
			}
		}
		else if(this.type==38)// 创世机制第二步
		{
			// Type 38 waits 100 ticks, then replaces itself with a type 39 object that has the
			// same Life. It sends effect 3 to clients within 32 and is removed.
			if(this.time>99)
			{
				EntityMagicObject obj=new EntityMagicObject(field_70170_p,Life,39,damage,player);
				obj.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0.0F, 0.0F);
				if(!this.field_70170_p.field_72995_K){
					this.field_70170_p.func_72838_d(obj);
					PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(3, field_70165_t,field_70163_u,field_70161_v,0, 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p),field_70165_t, field_70163_u, field_70161_v, 32D));               
				}
				
				this.func_70106_y();
				
			}
		}
		else if(this.type==39)// 时间流
		{
			
			// Type 39 field: a sound every 100 ticks, client flames at four points 1.5 blocks out,
			// and a tornado of particles. The periodic work that follows runs every data3 ticks.
			if(this.time%100==0)
	        {
	            this.func_85030_a(MMM.getMODID()+":p2", 1.0F, 1.0F);
	        }
			
			if(this.field_70170_p.field_72995_K)
			{
				if(this.time%3==0)
				{
					FXHelp.spawnParticle(field_70170_p, Particle.fireworksSpark, field_70165_t+(0.5F-this.field_70146_Z.nextFloat()), field_70163_u+1.8F, field_70161_v+(0.5F-this.field_70146_Z.nextFloat()));
				}
				FXHelp.spawnParticle(field_70170_p, Particle.flame, field_70165_t+1.5D, field_70163_u+1.0D, field_70161_v);
				FXHelp.spawnParticle(field_70170_p, Particle.flame, field_70165_t-1.5D, field_70163_u+1.0D, field_70161_v);
				FXHelp.spawnParticle(field_70170_p, Particle.flame, field_70165_t, field_70163_u+1.0D, field_70161_v+1.5D);
				FXHelp.spawnParticle(field_70170_p, Particle.flame, field_70165_t, field_70163_u+1.0D, field_70161_v-1.5D);
				
				
				FXHelp.spawnParticleTornado(field_70170_p, Particle.magic, time, field_70165_t-0.5D, field_70163_u, field_70161_v-0.5D, field_70165_t-0.5D, field_70163_u, field_70161_v-0.5D, 0.75F, 0, 0.35D, 0);
			}	
			
			if(data3>0&&this.time%data3==0)
			{
				// Players within data1 get 250 mana and potionBarrierGuardian for data2, stacked
				// up to level 14. The owner gains one magic soul power if its career is Curseman.
				List<EntityPlayer> list_player = MMM.findPlayers(this.field_70170_p, field_70165_t, field_70163_u, field_70161_v, data1);
	            int size = list_player.size();
	            for (int s = 0; s < size; s = s + 1)
	            {
	            	EntityPlayer entity=list_player.get(s);
	            	ManaMetalModRoot root=MMM.getEntityNBT(entity);
					if(root!=null)
					{
						root.mana.addPower(250);
						PotionEffectM3.addPotionUpLV(root, PotionM3.potionBarrierGuardian, data2, 14);
					}
	            }
	            
	            if(this.player!=null) {
	           		ManaMetalModRoot root=MMM.getEntityNBT(this.player);
					if(root!=null&&CareerCore.getPlayerCarrer((EntityPlayer)this.player)==CareerCore.Curseman) {
						EventSpell.addMagicSoulPower(root, 1);
					}
	            }
	            
				// While balls remain in fire0, the target is the owner's func_110144_aD entity if
				// it is alive and within the barrier spell's aoe_range of this object; otherwise a
				// random mob in that range is used. Each ball launched uses one charge.
				if(this.player!=null&&!this.field_70170_p.field_72995_K&&fire0>0) {
					Spell spell=SpellData.getData(CareerCore.Curseman, SpellID.A203_GuardianBarrier,this.player instanceof EntityPlayer?(EntityPlayer)this.player:null);
					EntityLivingBase target=null;
					
					if(this.player.func_110144_aD()!=null&&!this.player.func_110144_aD().field_70128_L&&this.func_70032_d(this.player.func_110144_aD())<spell.aoe_range) {
						target=this.player.func_110144_aD();
					}
					if(target==null) {
						target=MMM.getRandomItemFromList(MMM.findMobs(this, spell.aoe_range));
					}
					if(target!=null) {
						fire0--;
						EntityMagicBallNew ball=new EntityMagicBallNew(this.field_70170_p,this.player, (int)this.damage,elements,0,target);
            			ball.field_70165_t=this.field_70165_t;
            			ball.field_70163_u=this.field_70163_u+1;
            			ball.field_70161_v=this.field_70161_v;
            			ball.field_70159_w=0;
            			ball.field_70181_x=0.6F;
            			ball.field_70179_y=0;
            			ball.elements=spell.elements;
            			ball.weapon=spell.weapon;
            			ball.spelltype=spell.spelltype;
            			ball.playerSound();
            			if(!this.field_70170_p.field_72995_K)
            			this.field_70170_p.func_72838_d(ball);
					}
				}
			}
			
		}
		else if(this.type==40)//制作过程
		{
			
			// Type 40 is a pickup. Nothing happens until the owner itself is among the players
			// within 2 blocks. Then the Hunter bonuses that follow are applied once, every type-40
			// object of the same owner within 64 blocks is removed, and the tick returns.
			if(this.player!=null)
			{
				List<EntityPlayer> list = MMM.findPlayers(this, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	if(list.get(s)==this.player)
	            	{
	            		ManaMetalModRoot root=MMM.getEntityNBT(this.player);
		            	if(root!=null)
		            	{
		            		// The resource cap and refill grow with passive levels: cap 10 and
		            		// refill 3 at base, the LV2 passive adds 10 and 2, and LV3 adds 10
		            		// more to the cap. The loop adds one unit at a time and stops at the
		            		// cap, so a store at 8 with cap 10 ends at 10.
		            		int max=10;
		            		int replenish=3;
		            		int maxEffect=4;
		            		if(EventSpell.getPassiveSpillLV2(root)>0)
		            		{
		            			max+=10;
		            			replenish+=2;
		            			maxEffect+=2;
		            		}
		            		if(EventSpell.getPassiveSpillLV3(root)>0)
		            		{
		            			max+=10;
		            		}
		            		for(int power=0;power<replenish;power++)
		            		{
		            			if(root.carrer.career_resource[0]<max)root.carrer.career_resource[0]++;
		            		}
		            		// potionJunterTrack lasts data1 and stacks up to maxEffect, which is
		            		// 4, or 6 with the LV2 passive.
		            		PotionEffectM3.addPotionUpLV(root, PotionM3.potionJunterTrack, data1, maxEffect);
		            		
		            		// With the LV2 passive, potionH3 lasts data2, at level 1 when the
		            		// bottomLeft specialization is active and level 0 otherwise.
		            		if(EventSpell.getPassiveSpillLV2(root)>0)
		            		{
		            			if(root.specialization.getMainEffect(NbtSpecialization.MainSpecialization.bottomLeft))
		            			{
		            				PotionEffectM3.addPotion(root, PotionM3.potionH3, data2,1);
		            			}
		            			else
		            			{
		            				PotionEffectM3.addPotion(root, PotionM3.potionH3, data2,0);
		            			}
		            		}
		            		// An active herbal specialization gains one level per pickup, up to 9,
		            		// and is refreshed to data3. Reaching level 3 cuts slots 2 and 3 of
		            		// the first cooldown array by the javelin spells' full CD, clamped at
		            		// 0. Reaching level 6 spreads potionHerbalEssence and refills mana;
		            		// with upperLeft it also consumes the stack for temporary HP and the
		            		// same cooldown cut.
		            		PotionEffectM3 effect=PotionEffectM3.getPotionEffectM3(root, PotionM3.potionHerbalSpecialization);
		            		if(effect!=null)
		            		{
		            			if(effect.LV<9)effect.LV++;
		            			effect.TIME=data3;
		            			if(effect.LV==3)
		            			{
		            				Spell spell1=SpellData.getData(CareerCore.Hunter, SpellID.A102_SilverJavelin, this.player instanceof EntityPlayer?(EntityPlayer)this.player:null);
		            				Spell spell2=SpellData.getData(CareerCore.Hunter, SpellID.A103_BurstJavelin, this.player instanceof EntityPlayer?(EntityPlayer)this.player:null);
			            			root.carrer.getSpellCD_LV1()[2]-= spell1.CD;
			            			root.carrer.getSpellCD_LV1()[3]-= spell2.CD;	
			            			if(root.carrer.getSpellCD_LV1()[2]<0)root.carrer.getSpellCD_LV1()[2]=0;
			            			if(root.carrer.getSpellCD_LV1()[3]<0)root.carrer.getSpellCD_LV1()[3]=0;
		            			}
		            			if(effect.LV==6)
		            			{
		            				Spell spell=SpellData.getData(CareerCore.Hunter, SpellID.A104_HealLilyValley, this.player instanceof EntityPlayer?(EntityPlayer)this.player:null);
		            				PotionEffectM3.addPotionList(MMM.findPlayers(this, spell.range), PotionM3.potionHerbalEssence, data3, 0);		
		            			

		            				
		            	        	root.mana.addPower(root.mana.getMagicMax());
		            	        	
		            				if(root.specialization.getMainEffect(NbtSpecialization.MainSpecialization.upperLeft))
		            				{
		            					PotionEffectM3.removePotion(root, PotionM3.potionHerbalSpecialization);
		            					root.carrer.addTemporaryHP(TemporaryHP.Specialization_Hunter_1_1, 3000,300);	        						
		            					
		            					Spell spell1=SpellData.getData(CareerCore.Hunter, SpellID.A102_SilverJavelin, this.player instanceof EntityPlayer?(EntityPlayer)this.player:null);
		            				    Spell spell2=SpellData.getData(CareerCore.Hunter, SpellID.A103_BurstJavelin, this.player instanceof EntityPlayer?(EntityPlayer)this.player:null);
			            			    root.carrer.getSpellCD_LV1()[2]-= spell1.CD;
			            			    root.carrer.getSpellCD_LV1()[3]-= spell2.CD;	 
			            			    if(root.carrer.getSpellCD_LV1()[2]<0)root.carrer.getSpellCD_LV1()[2]=0;
			            			    if(root.carrer.getSpellCD_LV1()[3]<0)root.carrer.getSpellCD_LV1()[3]=0;
		            				}
		            			}
		            		}
		            		// careerUseLV3_1 counts pickups up to 10 while the LV3 passive is
		            		// owned.
		            		if(EventSpell.getPassiveSpillLV3(root)>0&&root.carrer.careerUseLV3_1<10)
		            		{
		            			root.carrer.careerUseLV3_1++;//制作次数
		            		}
		            		// Every pickup clears all of the owner's type-40 objects within 64
		            		// blocks, so sibling pickups vanish together with this one.
		            		List<Entity> list2 = MMM.findEntity(this, 64);
		            	    int size2 = list2.size();
		            	    for (int z = 0; z < size2; z = z + 1) {
		            	    	if(list2.get(z) instanceof EntityMagicObject)
		            	    	{
		            	    		EntityMagicObject temp=(EntityMagicObject) list2.get(z);
		            	    		if(temp.type==40&&temp.player!=null&&temp.player==this.player)
		            	    		{
		            	    			list2.get(z).func_70106_y();
		            	    		}
		            	    	}
		            	    }
		            	    // data5 == 1 marks the death-hunt variant. While potionDeathHunt is
		            	    // active, each pickup counts careerUseLV3_5 up, removing the potion
		            	    // when it reaches 12, and summons a type 132 reaper at the owner.
		            	    if(data5==1&&this.player instanceof EntityPlayer)
		            	    {
		            	    	//没有死亡快捷
		            	    	if(root.carrer.getCareerUse1()==0){
		            	    		root.carrer.setCareerUse1(306);
		            	    	}
		            	    	
		            	    	if(PotionEffectM3.isPotion(root, PotionM3.potionDeathHunt))
		            	    	{
		            	    		root.carrer.careerUseLV3_5++;
		            	    		if(root.carrer.careerUseLV3_5>=12)
		            	    		{
		            	    			root.carrer.careerUseLV3_5=0;
		            	    			PotionEffectM3.removePotion(root, PotionM3.potionDeathHunt);
		            	    			
		            	    		}
		            	    		Spell spell=SpellData.getData(CareerCore.Hunter, SpellID.A306_DeathHunt, this.player instanceof EntityPlayer?(EntityPlayer)this.player:null);
		            	    		// attack = owner attack × (spell.attack + level bonus),
		            	    		// truncated to an int.
		            	    		int attack=(int)(EventSpell.getattack(spell.weapon,root.carrer, 0,(EntityPlayer)this.player)*(spell.attack+ EventSpell.getSpellLV3ToFloat(root.carrer, spell.index, spell.per_level_attack, 0)));
		            	    		//召唤出死神
		            	    		EntityMagicObject obj=new EntityMagicObject(field_70170_p,85,132,attack,this.player);
		            	    		// The reaper follows the owner through moveToPlayer and takes
		            	    		// speed, aoe_range and count as data1–3. deadSmoke is off, so
		            	    		// it vanishes without the expiry smoke.
		            	    		obj.func_70080_a(this.player.field_70165_t, this.player.field_70163_u, this.player.field_70161_v, 0, 0);
		            	    		obj.moveToPlayer=true;
		            	    		obj.spelltype=spell.spelltype;	
		            	    		obj.weapon=spell.weapon;
		            	    		obj.elements=spell.elements;
		            	    		obj.data1 = spell.speed;
		            	    		obj.data2 = spell.aoe_range;
		            	    		obj.data3 = spell.count;
		            	    		obj.deadSmoke=false;
		            	    		if(!this.field_70170_p.field_72995_K)
		            	    		this.field_70170_p.func_72838_d(obj);
		            	    	}
		            	    }
		            	    
		            	    
		            	    // An active careerUseLV3_3 timer below 1200 is extended by 100, so it
		            	    // can end anywhere up to 1299.
		            	    if(root.carrer.careerUseLV3_3>0&&root.carrer.careerUseLV3_3<1200)
		            	    {
		            	    	root.carrer.careerUseLV3_3+=100;
		            	    }
		            	    
		            	    // Career changes are sent with send2 before the area and speed effects
		            	    // are applied.
		            	    root.carrer.send2();
		            	    EventSpell.spawnArea(root.carrer, CareerCore.Hunter, 0,(EntityPlayer)this.player, PotionEffectM3.isPotion(root, PotionM3.potionDeathHunt)?1:0);
		            	    
		            	    //提升速度
		            	    if(root.specialization.getMainEffect(NbtSpecialization.MainSpecialization.bottomRight))
		            	    	this.player.func_70690_d(new PotionEffect(1, 200, 1));
		            	    else
		            	    	this.player.func_70690_d(new PotionEffect(1, 100, 0));
		            	    
		            	}
	            		// The sound and the removal happen whenever the owner was in range,
	            		// whether or not its career data was found.
	            		this.func_85030_a(MMM.getMODID()+":bowc", 1, 1);
	            		this.func_70106_y();	            		
	            		return;
	            	}
	            }
			}
		}
		else if(this.type==41)//群体韧命
		{
			// Type 41: every data1 ticks, with an owner, mobs within data2 are hit without
			// knockback. If any were found, the owner heals by data3.
			if(data1>0&&this.time%data1==0&&this.player!=null) {
				List<EntityLivingBase> entitys=MMM.findMobs(this, data2);				
				if(!entitys.isEmpty())
				{
					for(int s=0;s<entitys.size();s++) {
						MMM.attackEntityNoKnockBack(entitys.get(s), AttackType.getDamage(this.player, elements, spelltype, weapon, true, true), this.damage);
					}
					this.func_85030_a(MMM.getMODID()+":da03", 1, 1.3F);
					this.player.func_70691_i(data3);
				}
			}
				
		}
		else if(this.type==42)// 无阳
		{
			// Type 42 sinks while its own block is air; type 27, by contrast, tests the block
			// below. On the server it pulls every mob within 16 at ±0.04 per axis, with no sight
			// or tag check.
			if (this.field_70170_p.func_147439_a((int)field_70165_t, (int)field_70163_u, (int)field_70161_v)==Blocks.field_150350_a) {
				this.field_70163_u-=0.3F;
			}
			
			if(this.field_70170_p.field_72995_K){
				FXHelp.spawnParticle(field_70170_p, Particle.dark, field_70165_t, field_70163_u+0.5D, field_70161_v,(-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F,2.0F);
				if(this.field_70170_p.field_73012_v.nextInt(8)==0) {
					Vector3 vec=Vector3.fromEntityCenter(this);
					Vector3 endVec=vec.copy().add(findRandomXZ(), this.field_70170_p.field_73012_v.nextInt(4) - this.field_70170_p.field_73012_v.nextInt(4), findRandomXZ());
					ManaMetalMod.proxy.dolightningFX(field_70170_p,vec, endVec, 2,0xf6ff00,0xffffff,0.1F);
				}
			}
			
			if(!this.field_70170_p.field_72995_K) {
				List<EntityLivingBase> list = MMM.findMobs(this, 16);
				double speed=0.04D;
				for (int s = 0; s < list.size(); s = s + 1){
					EntityLivingBase target=list.get(s);
					
					{
						 target.field_70159_w += ((this.field_70165_t - target.field_70165_t) < 0 ? -speed : speed);
						 target.field_70181_x += (((this.field_70163_u+field_70131_O/2) - target.field_70163_u) < 0 ? -speed : speed);
						 target.field_70179_y += ((this.field_70161_v - target.field_70161_v) < 0 ? -speed : speed);
					}		
										
					 // Every data2 ticks, mobs closer than data3 are hit and given a vanilla
					 // potion with id 2 lasting data1 seconds (data1 × 20 ticks).
					 if(data2>0&&this.time%data2==0)
					 {
						 if(this.player!=null&&target.func_70011_f(field_70165_t, field_70163_u, field_70161_v)<data3)
						 {
							 target.func_70097_a(AttackType.getDamage(player, elements, spelltype, weapon, true, true), damage);
							 target.func_70690_d(new PotionEffect(2, data1*20, 1));
						 }
						
					 }			
				}
			}
		}
		else if(this.type==43)// 致眩光
		{
			// Type 43 shows client smoke. Every data1 ticks, mobs within data2 take damage and
			// receive potionBT5 for data3.
			if(this.field_70170_p.field_72995_K) {
				FXHelp.spawnParticle(this.field_70170_p,Particle.smoke_black,field_70165_t+field_70170_p.field_73012_v.nextInt(3)-field_70170_p.field_73012_v.nextInt(3),field_70163_u+field_70170_p.field_73012_v.nextInt(3)-field_70170_p.field_73012_v.nextInt(3),field_70161_v+field_70170_p.field_73012_v.nextInt(3)-field_70170_p.field_73012_v.nextInt(3));
			}
			
			if(data1>0&&this.time%data1==0) {
				List<EntityLivingBase> entitys=MMM.findMobs(this, data2);
				if(!entitys.isEmpty()) {
					AttackType.attackListEntityMob(entitys, AttackType.getDamage(this.player, elements, spelltype, weapon, true, true), this.damage);
					PotionEffectM3.addPotionList(entitys, PotionM3.potionBT5, data3, 0);
				}
			}
		}
		else if(this.type==45)// 冰霜领域
		{
			// Type 45 frost ring advances time a second time, so it runs on a doubled clock. Its
			// radius, time / 10, reaches 4 blocks after about 20 real ticks, and the object
			// expires after about Life / 2 ticks.
			time++;
			double dist = time / 10.0F;
			int timeeffect=data1*20;
			
			
			// time is always even at this point, so time % 5 == 0 matches 10, 20, 30 and so on,
			// which is every 5 real ticks. Living entities in the hitbox grown by the radius
			// horizontally and by 1 vertically are hit, skipping players, IFriendly and the owner.
			// Only those that really took damage get potionIceCold and a vanilla potion with id 2.
			if (!field_70170_p.field_72995_K&&time%5==0)
			{
				    AxisAlignedBB aabb = this.field_70121_D.func_72314_b(dist, 1, dist);
				    List<Entity> list = field_70170_p.func_72872_a(EntityLivingBase.class, aabb);
				    for (Entity target : list)
				    {
				 
				        if (target instanceof IFriendly || target instanceof EntityPlayer || target == player)
				            continue;
				 
				        if (target instanceof EntityLivingBase && 
				            target.func_70097_a(
				                AttackType.getDamage(player, elements, spelltype, weapon, true, true),
				                damage
				            ))
				        {
				            PotionEffectM3.addPotion((EntityLivingBase) target, PotionM3.potionIceCold, data1, 0);
				            ((EntityLivingBase) target).func_70690_d(new PotionEffect(2, timeeffect, 2));
				        }
				    }
			}
			
		    // Client ring: 16 ice particles evenly spaced by 2π/16 at radius time / 10, turning as
		    // time grows.
		    if(field_70170_p.field_72995_K)
		    {
		        double x = Math.sin(time/10f);
		        double z = Math.cos(time/10f);
		        double step = 2*Math.PI/16;
		        for(int s = 0;s<16;s++)
		        {
		            x=Math.sin(time/10f+step*s)*(time/10f);
		            z=Math.cos(time/10f+step*s)*(time/10f);
		            FXHelp.spawnParticle(field_70170_p, Particle.ice,this.field_70165_t+x, this.field_70163_u+0.33D, this.field_70161_v+z,0,0.1D,0,-1F);
		        }
		    }
		
		}
		else if(this.type==46)// 星尘
		{

			// Type 46 plays a sound every 100 ticks and shows client sparkles. Every data1 ticks,
			// players and IFriendly within data2 are healed by damage, cleared of potionSilence
			// and given potionBook1 for data3.
			if(this.time%100==0)
	        {
	            this.func_85030_a(MMM.getMODID()+":p2", 1.0F, 1.0F);
	        }
			
			if(this.field_70170_p.field_72995_K)
			{
				
				FXHelp.spawnParticle(field_70170_p, Particle.shining, field_70165_t+this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat(), field_70163_u+1+this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat(), field_70161_v+this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat());
			}	
			
			if(data1>0&&this.time%data1==0)
			{
				List<EntityLivingBase> list=MMM.findEntityLivingBase(field_70170_p, field_70165_t, field_70163_u, field_70161_v,data2);
				int size=list.size();
				for(int s=0;s<size;s++){
					EntityLivingBase entity=list.get(s);
					if(entity instanceof EntityPlayer||entity instanceof IFriendly)
					{
						entity.func_70691_i(damage);
						PotionEffectM3.removePotion(entity, PotionM3.potionSilence);
						PotionEffectM3.addPotion(entity,PotionM3.potionBook1, data3, 0);
					}
				}
			}
		}
		else if(this.type==47)// 梦魇箭雨
		{
			// Type 47 arrow rain: client poison, needle and dark particles, plus a bow sound every
			// tick. With an owner, hostile mobs are hit every data3 ticks and five cosmetic arrows
			// fall each tick.
			this.field_70158_ak=true;
			
			
			if(this.field_70170_p.field_72995_K)
			{
				for(int s=0;s<10;s++){
					FXHelp.spawnParticle(this.field_70170_p, Particle.poison, field_70165_t+8-this.field_70170_p.field_73012_v.nextInt(18), field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.5F, field_70161_v+8-this.field_70170_p.field_73012_v.nextInt(17), 0, 0, 0, 3.0F);
				}
				for(int s=0;s<3;s++){
					float x=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					float z=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					float xSpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.1F;
					float zSpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.1F;
					FXHelp.spawnParticle(this.field_70170_p, Particle.FlyNeedle, field_70165_t+x, field_70163_u+1.5F, field_70161_v+z, xSpeed, 0.8f, zSpeed, 4.0F);
				}
				
				FXHelp.spawnParticle(field_70170_p, Particle.dark, field_70165_t,field_70163_u+0.9F,field_70161_v,(-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F,1.5F);
			}
			
			this.func_85030_a("random.bow",1,1+this.field_70170_p.field_73012_v.nextFloat()*0.3F);
			

			if(this.player!=null)
			{
		        if(data3!=0&&this.time%data3==0)
		        {
		        	if(data2>0)
		        	{
		        		
		        		// Potion time is 5% of data1, truncated: data1 200 gives 10.
		        		int potionEffectTime=(int)(data1*0.05F);
		        		
		        		List<EntityLivingBase> entitys = new ArrayList();
		        		List<EntityLivingBase> tragetattack = new ArrayList();
						// The area is a square of half-width data2 reaching from 3 below to 10
						// above the object. Only EntityMob or IMob entities that have line of
						// sight to the object are kept.
						AxisAlignedBB axisalignedbb = AxisAlignedBB.func_72330_a(this.field_70165_t - data2, this.field_70163_u-3, this.field_70161_v - data2,  this.field_70165_t + data2, this.field_70163_u+10, this.field_70161_v + data2);					
			            entitys = this.field_70170_p.func_72872_a(EntityLivingBase.class, axisalignedbb);
			            if(!entitys.isEmpty())
						{
							for(int s=0;s<entitys.size();s++)
							{
								if(entitys.get(s) instanceof EntityMob||entitys.get(s) instanceof IMob)
								{
									if(entitys.get(s).func_70685_l(this))
									tragetattack.add(entitys.get(s));
								}
								
							}
						}
			            for (int s = 0; s < tragetattack.size(); s++) {
							PotionEffectM3.addPotion(tragetattack.get(s), PotionM3.potionC5, potionEffectTime, 0);
			            }
						AttackType.attackListEntityMob(tragetattack,AttackType.getDamage(player, elements, spelltype, weapon, true, true), damage);
		        	}
		        }
		        
		        for (int s = 0; s < 5; s++) {
		        	int dx = 12 - this.field_70170_p.field_73012_v.nextInt(24);
		        	int dz = 12 - this.field_70170_p.field_73012_v.nextInt(24);
		        	EntityMagicBallNew arrow = new EntityMagicBallNew(this.field_70170_p, player, (int)damage, elements, 27, null);
		        	arrow.field_70165_t = this.field_70165_t + dx + (0.5D - this.field_70170_p.field_73012_v.nextFloat());
		        	arrow.field_70163_u = this.field_70163_u+9.0D;
		        	arrow.field_70161_v = this.field_70161_v + dz + (0.5D - this.field_70170_p.field_73012_v.nextFloat());
		        	arrow.field_70159_w = 0.0D;
		        	arrow.field_70181_x = -1.2000000476837158D;
		        	arrow.field_70179_y = 0.0D;
		        	arrow.particle = null;
		        	arrow.setSize(1.25F);
		        	arrow.setImpactFX(false);
		        	arrow.sound=true; 
		        	arrow.setSpaceTextureID(26);
		        	arrow.elements=this.elements;
		        	arrow.weapon= this.weapon;
		        	arrow.spelltype= this.spelltype;
		        	
		        	
		        	if(!this.field_70170_p.field_72995_K)
		        	this.field_70170_p.func_72838_d(arrow);
		        	
		        }
			}
			
			
		}
		else if(this.type==48)// 方向暴炎光束
		{
			
		}		
		else if(this.type==49)// 方向暴风光束
		{
			
		}		
		else if(this.type==50)// 暴乱
		{
			// Type 50 does nothing on the client or without an owner. After 80 ticks it explodes
			// with radius data1, leaves a type 49 object with a 600-tick life that carries the
			// same types and data1, and is removed.
			if(this.player==null||this.player.field_70170_p.field_72995_K) return;
			
		if(this.time>79) {
			
			MMM.fakeExplosionAttack(this.field_70170_p,this.field_70165_t, this.field_70163_u, this.field_70161_v, data1, this.damage,false,this.player, this.elements, this.spelltype, this.weapon,ExplodeType.magic2, 16, ExplodeSize.Middle,null,0,0,"random.explode");
			EntityMagicObject obj=new EntityMagicObject(this.field_70170_p,600,49,this.damage,player);
			obj.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0, 0);
			obj.spelltype=this.spelltype;				
			obj.weapon=this.weapon;
			obj.elements=this.elements;
			obj.data1=this.data1;
			this.field_70170_p.func_72838_d(obj);		
			
			this.func_70106_y();
		}		
			
		}
		
		
		else if(this.type==51)// 治愈
		{

			
			
			// Type 51, the child left by type 29: every data1 ticks, with an owner, mobs within 2
			// take damage and receive the vanilla potion Potion.field_76421_d for data2 seconds at
			// amplifier 1.
			this.field_70158_ak=true;
			
			if(this.player!=null&&data1>0&&this.time%data1==0) {
				List<EntityLivingBase> entitys=MMM.findMobs(this, 2);
				if(!entitys.isEmpty()) {
					int size=entitys.size();
					for(int s=0;s<size;s++) {
						EntityLivingBase mob=entitys.get(s);
						mob.func_70097_a(AttackType.getDamage(player, elements, spelltype, weapon, true, true), damage);
						mob.func_70690_d(new PotionEffect(Potion.field_76421_d.func_76396_c(), data2*20, 1));
					}
				}
				
			}
			
		
			
			
		}
		else if(this.type==52 || this.type==53 || this.type==54)
		{	
			
		}
		else if(this.type==55)
		{
			// Type 55 is a larger form of 15. Every 30 ticks it places a type 56–58 meteor with
			// 3000 damage within ±20 blocks (nextInt(41)) and 3 above.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			if(this.time%30==0)
			{
				int dx=20-field_70170_p.field_73012_v.nextInt(41);
				int dz=20-field_70170_p.field_73012_v.nextInt(41);
				EntityMagicObject obj=new EntityMagicObject(this.field_70170_p,999,56+field_70170_p.field_73012_v.nextInt(3),3000,player);
				obj.func_70080_a(field_70165_t+dx, field_70163_u+3, field_70161_v+dz, 0.0F, 0.0F);
				 if(!this.field_70170_p.field_72995_K)
			     this.field_70170_p.func_72838_d(obj);
			}
		}
		
		else if(this.type==56 || this.type==57 || this.type==58)
		{
			// Types 56–58 fall 0.15 per tick and hit players and IFriendly within 2 for a flat
			// 42500 every 5 ticks. On reaching a non-air block they explode with radius 3 for
			// 42500 and are removed.
			this.field_70155_l=3.5D;
			this.field_70158_ak=true;
			this.field_70163_u-=0.15F;
			if(this.time%5==0){
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 list.get(s).func_70097_a(DamageSource.field_76376_m, 42500F);
	            	 }
	            }
			}
			if (this.field_70170_p.func_147439_a((int)field_70165_t, (int)field_70163_u, (int)field_70161_v)!=Blocks.field_150350_a) {
				fakeExplosion(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 3, 42500F, 3);
				this.func_70106_y();
			}
		}
		else if(type==59)
		{
			// Type 59 gives players and IFriendly within 2, every 4 ticks, two M3 potions for 30
			// and the vanilla potions with ids 2 and 15 for 100 ticks.
			if(this.field_70170_p.field_72995_K){
				 FXHelp.spawnParticle(field_70170_p, Particle.dark, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
				 FXHelp.spawnParticle(field_70170_p, Particle.lava, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			
			if(this.time%4==0){
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 PotionEffectM3.addPotion(list.get(s), PotionM3.potionFireDisabled, 30, 0);
		            	 PotionEffectM3.addPotion(list.get(s), PotionM3.potionBeat, 30, 0);
		            	
		            	 entity.func_70690_d(new PotionEffect(2, 100,0));
		            	 entity.func_70690_d(new PotionEffect(15, 100,0));
	            	 }
		             
	            }
			}
		}
		else if(type==60)
		{
			// Type 60 rises 0.15 per tick. After 52 ticks, about 7.8 blocks up, it hands over to a
			// type 61 object with a 5,000,000-tick life and the same data1. On the server it also
			// plays a sound and sends effect 9 within 64 blocks, and then it is removed.
			this.field_70163_u+=0.15F;
			if(this.time>52)
			{
				EntityMagicObject obj=new EntityMagicObject(this.field_70170_p,5000000,61,damage,player);
                obj.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0, 0);
                obj.data1=data1;
                if(!field_70170_p.field_72995_K)
                {
                	field_70170_p.func_72838_d(obj);
                	MMM.playSoundFromServer(field_70170_p, MMM.getMODID()+":opendoor", new Pos(this), 1D, 1D, 64D);
                	PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(9,0,0,0,0,0,0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t,field_70163_u,field_70161_v, 64D));
                }
				this.func_70106_y();
				                
			}
		}
		else if(type==61)// 地狱魔剑
		{
			// Type 61 turret, server only. Here damage is not an amount but a height: players
			// above it are punished first. data1 is a second, lower height that gates the random
			// lasers, balls and debuffs that follow.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			
			if(field_70170_p.field_72995_K)
			{
				FXHelp.spawnParticle(field_70170_p,Particle.fire, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
				FXHelp.spawnParticle(field_70170_p,Particle.lava, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			
			if (!this.field_70170_p.field_72995_K)
			{
				
				// Every 2 ticks the players within 100 are walked in order. The first one above
				// damage gets a laser for 10% of max health and ends the scan. A player at or
				// above data1 but not above damage has a 1-in-140 chance to be lasered instead.
				if (this.time % 2 == 0) {
					List<EntityPlayer> list=BossMasadabahHard.findPlayersNoCreate(this, 100);
					int Length=list.size();
					for(int s=0;s<Length;s+=1)
					{
						EntityPlayer target=list.get(s);
						if(target.field_70163_u>(double)this.damage)
						{
							laserAttack(field_70170_p, target.field_70165_t, target.field_70163_u, target.field_70161_v, target.func_110138_aP()*0.10F,target);
							break;
						}
						else if(!(target.field_70163_u<(double)data1))
						{
							if(field_70170_p.field_73012_v.nextInt(140)==0)
							{
								laserAttack(field_70170_p, target.field_70165_t, target.field_70163_u, target.field_70161_v, target.func_110138_aP()*0.10F,target);
								break;
							}
						}
					}
				}
				// A 1-in-130 roll every 2 ticks loads a burst of 3–6 shots into data2. Each later
				// 2-tick step spends one shot on a random player above data1, firing a
				// 4000-strength Fire ball that starts with 0.5 upward motion.
				if (this.time % 2 == 0) {
					if( this.field_70170_p.field_73012_v.nextInt(130) == 0 )
					{
						data2=3+field_70170_p.field_73012_v.nextInt(4);
					}
					if(data2>0) {
						EntityPlayer target=MMM.getRandomItemFromList(MMM.findPlayersNoCreate(this, 100F));
						if(target!=null&&target.field_70163_u>(double)data1&&this.player!=null) {
							EntityMagicBallNew ball=new EntityMagicBallNew(this.field_70170_p,this.player, 4000,ManaElements.Fire,0,target);
	            			ball.field_70165_t=this.field_70165_t;
	            			ball.field_70163_u=this.field_70163_u;
	            			ball.field_70161_v=this.field_70161_v;
	            			ball.field_70159_w=0;
	            			ball.field_70181_x=0.5D;
	            			ball.field_70179_y=0;
	            			ball.setSize(1F);
	            			this.field_70170_p.func_72838_d(ball);
	            			ball.playerSound();
	            			data2=data2-1;
						}	
					}
				}
				
				
				// Every 10 ticks, a 1-in-32 roll gives a random player above data1 one of six
				// debuffs for 20.
				if (this.time % 10 == 0) {
					if( this.field_70170_p.field_73012_v.nextInt(32) == 0 )
					{
						EntityPlayer target=MMM.getRandomItemFromList(MMM.findPlayersNoCreate(this, 100F));
						if(target!=null&&target.field_70163_u>(double)data1)
						{
							switch(this.field_70170_p.field_73012_v.nextInt(6))
			                {
			                	case 0:
			                		PotionEffectM3.addPotion(target, PotionM3.potionConfusion, 20, 0);
			                	break;
			                	case 1:
			                		PotionEffectM3.addPotion(target, PotionM3.potionCcharm, 20, 0);
			                	break;	
			                	case 2:
			                		PotionEffectM3.addPotion(target, PotionM3.potionPoison, 20, 0);
			                	break;
			                	case 3:
			                		PotionEffectM3.addPotion(target, PotionM3.potionBadArmor, 20, 0);
			                	break;	
			                	case 4:
			                		PotionEffectM3.addPotion(target, PotionM3.potionMissed, 20, 0);
			                	break;
			                	case 5:
			                		PotionEffectM3.addPotion(target, PotionM3.potionFireDisabled, 20, 0);			            			
			                	break;
			                }
						}
						
					}
				}
			}
			
		}
		else if(type==62)
		{
			// Type 62 moves 0.25 down and 0.25 toward negative z on each tick until the block just
			// below and behind it is not air, then it is removed. With debugging on, the tick
			// count is broadcast.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			
			this.field_70163_u-=0.25D;
			this.field_70161_v-=0.25D;
			
			Block block=this.field_70170_p.func_147439_a((int)field_70165_t, (int)(field_70163_u - 0.1F), (int)(field_70161_v - 0.1F));
			if(block!=Blocks.field_150350_a)
			{
				this.func_70106_y();
				if(M3Config.DEBUG) MMM.addMessageWorld(this.field_70170_p, "time : "+time);
			}
		}

		else if(type==63)//地狱秘术剑
		{			
			// Type 63 debuffs players and IFriendly within 2 every 4 ticks. If its owner is a
			// BossTimeHard with an hourglass, each affected entity costs the hourglass one health.
			if(this.field_70170_p.field_72995_K)
			{
				FXHelp.spawnParticle(field_70170_p,Particle.dark, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);

				FXHelp.spawnParticle(field_70170_p,Particle.lava, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);

		
			}
			
			
			if(this.time%4==0){
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 
	            		 PotionEffectM3.addPotion(list.get(s), PotionM3.potionFireDisabled, 30, 0);
		            	 PotionEffectM3.addPotion(list.get(s), PotionM3.potionPoison, 30, 0);
		            	 PotionEffectM3.addPotion(list.get(s), PotionM3.potionFireTwitch, 30, 0);
		            	 if(this.player!=null&&this.player instanceof BossTimeHard)
		            	 {
		            		BossTimeHard boss=(BossTimeHard)this.player;
		            		if(boss.hourglass!=null) boss.hourglass.removeHealth(1);
		            	 }
		            	 
	            	 }
		             
	            }
			}
		}
		else if(type==64)
		{
			// Type 64 expanding cross: on each 20th server tick, count = time / 20 − 1, four
			// pillars stand 1.2 × (count + 1) blocks out along ±x and ±z, and mobs within 2 + 1.2
			// × count are hit. At time 40, count is 1, the pillars stand 2.4 out and the hit
			// radius is 3.2.
			if(!this.field_70170_p.field_72995_K&&this.time>0&&this.time%20==0)
			{
				int count=this.time/20-1;
				int[] posx= {1+count,0,-1-count,0};
				int[] posz= {0,1+count,0,-1-count};
				float size=1.2F;
				for(int s=0;s<4;s++) {
					float xd=size*posx[s];
					float zd=size*posz[s];
					
					EntitySkill2DObjFX fx=new EntitySkill2DObjFX(this.field_70170_p,6,11,3);
					fx.func_70080_a( this.field_70165_t+ xd, this.field_70163_u , this.field_70161_v +zd, 0.0F,0.0F);
					fx.size=3.0F;
					fx.sizeY=60;
					this.field_70170_p.func_72838_d(fx);
					
					
				}
				if(this.player!=null)AttackType.attackListEntityMob(MMM.findMobs(this,2+size*count), AttackType.getDamage(this.player, elements, spelltype, weapon, true, true),this.damage);
				this.field_70170_p.func_72956_a(this, MMM.getMODID()+":lightSkill1", 1.0F, (this.field_70170_p.field_73012_v.nextFloat() - this.field_70170_p.field_73012_v.nextFloat()) * 0.2F + 1.0F);
				
			}
		}
		else if(type==65)
		{	
			// Type 65 pulls every mob within data2 at ±0.04 per axis on the server, with no sight
			// or tag check.
			if(!this.field_70170_p.field_72995_K)
			{
				List<EntityLivingBase> list = MMM.findMobs(this,data2);
				double speed=0.04D;
				for (int s = 0; s < list.size(); s = s + 1)
				{
					EntityLivingBase entity = list.get(s);
					entity.field_70159_w += ((this.field_70165_t - entity.field_70165_t) < 0 ? -speed : speed);
					entity.field_70181_x += (((this.field_70163_u+field_70131_O/2) - entity.field_70163_u) < 0 ? -speed : speed);
					entity.field_70179_y += ((this.field_70161_v - entity.field_70161_v) < 0 ? -speed : speed);
				}
			}
			
		}
		else if(type==66)
		{	
			// Type 66 shows fire particles and acts once at time Life − 1. It sets off a small
			// fake explosion. Then, if the nearest player within 30 can see it and there is an
			// owner, it fires a fire throwable at that player's position plus one tick of their
			// motion, with speed cut to 30% when data1 is 1 and to 20% otherwise.
			if(this.field_70170_p.field_72995_K)
			{		
				for(int s=0;s<5;s++){
					float xSpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					float ySpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					float zSpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					FXHelp.spawnParticle(this.field_70170_p, Particle.fire, field_70165_t, field_70163_u, field_70161_v, xSpeed, ySpeed, zSpeed, 0.85F);
				}		
			}
			if(this.time==Life-1){
                MMM.fakeExplosion(field_70170_p, this, 1, 1f,true);
                
                EntityPlayer target=field_70170_p.func_72977_a(field_70165_t, field_70163_u, field_70161_v, 30);
                if(target!=null&&target.func_70685_l(this)&&this.player!=null)
                {
	                Entity3DThrowable arrow = new Entity3DThrowable(field_70170_p, this.player, (int)damage, ManaElements.Fire, 38, 400);
	                arrow.data2=data2;
	                arrow.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0.0F, 0.0F);
	                arrow.field_70125_A -= -20.0F;
	                double d0 = target.field_70165_t + target.field_70159_w - field_70165_t+ (double)(field_70170_p.field_73012_v.nextFloat() - field_70170_p.field_73012_v.nextFloat()) * 0.2F;
	                double d1 = target.field_70163_u + 0.800000011920929D - field_70163_u + (double)(field_70170_p.field_73012_v.nextFloat() - field_70170_p.field_73012_v.nextFloat()) * 0.2F;
	                double d2 = target.field_70161_v + target.field_70179_y - field_70161_v + (double)(field_70170_p.field_73012_v.nextFloat() - field_70170_p.field_73012_v.nextFloat()) * 0.2F;
	                MathHelper.func_76133_a(d0 * d0 + d2 * d2);
	                arrow.func_70186_c( d0, d1, d2,1.5F, 1.0F);
	                if(data1==1)
	                {
	                	arrow.field_70159_w*=0.3F;
		                arrow.field_70181_x*=0.3F;
		                arrow.field_70179_y*=0.3F;
	                }
	                else
	                {
	                	arrow.field_70159_w*=0.2F;
		                arrow.field_70181_x*=0.2F;
		                arrow.field_70179_y*=0.2F;
	                }
	                field_70170_p.func_72838_d(arrow);
                }
                this.func_70106_y();
            }		
		}
		else if(type==67)// 无界
		{

		}
		else if(type==68)
		{	
			// Type 68 spreading fire: it settles to the ground, and data1 grows by one every 40
			// ticks. data1 serves as both the particle spread and the damage radius, so a start of
			// 0 reaches 5 blocks after 200 ticks.
			if (this.field_70170_p.func_147439_a((int)field_70165_t, (int)field_70163_u-1, (int)field_70161_v)==Blocks.field_150350_a) {
				this.field_70163_u-=0.3F;
			}
			if(this.time%40==0)data1+=1;
			if(this.field_70170_p.field_72995_K)
			{		
				int coute=data1*2;
				for(int s=0;s<coute;s++){
					FXHelp.spawnParticle(this.field_70170_p,Particle.fire,field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*data1,field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F,field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*data1);	
					FXHelp.spawnParticle(this.field_70170_p,Particle.lava,field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*data1,field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F,field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*data1);
				}
			}
			
			// Every 3 ticks the fire sound plays and players within data1 take damage. Only hits
			// that land apply the data2 blood potion, lower a BossAstrid owner's combat by 2, and
			// call removeHP with 0.01 × data3.
			if(time%3==0)
			{
				this.field_70170_p.func_72980_b(field_70165_t, field_70163_u, field_70161_v, "fire.fire", 1.0F + this.field_70170_p.field_73012_v.nextFloat(), this.field_70170_p.field_73012_v.nextFloat() * 0.7F + 0.3F, false);
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, data1);
		            int size = list.size();
		            for (int s = 0; s < size; s = s + 1) {
		            	EntityLivingBase entity = list.get(s);
		            	if(entity instanceof EntityPlayer)
		            	{
		            		if(entity.func_70097_a(DamageSource.field_76376_m, this.damage))
			            	{
			            		if(data2==1)
				            	{
				            		PotionEffectM3.addPotion(entity, PotionM3.potiotBlood, 12,0);
				            	}
				            	if(this.player!=null&&this.player instanceof BossAstrid)
				            	{
				            		BossAstrid boss=(BossAstrid)this.player;
				            		boss.combat-=2;
				            		boss.setCombat(boss.combat);
				            	}
				            	if(data3>0)
				            	{
				            		MMM.removeHP(entity, 0.01F*data3);
				            	}
			            	}
		            	}
		            	
		            }
			}
		}
		else if(type==69)// 铁之庇护
		{
			// Type 69 debuffs players and IFriendly within 2 every 4 ticks.
			if(this.field_70170_p.field_72995_K){
				FXHelp.spawnParticle(this.field_70170_p,Particle.smoke_black,field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2,field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F,field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
				FXHelp.spawnParticle(this.field_70170_p,Particle.lava,field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2,field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F,field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			
			if(this.time%4==0){
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 PotionEffectM3.addPotion(list.get(s), PotionM3.potionFireDisabled, 10, 0);
		            	 PotionEffectM3.addPotion(list.get(s), PotionM3.potionPoison, 10, 0);
		            	 PotionEffectM3.addPotion(list.get(s), PotionM3.potionSilence, 10, 0);
		            	
	            	 }
		             
	            }
			}
			
			// Every 100 ticks, grass blocks in a 5 × 4 × 5 box around the object, from y − 2 to y
			// + 1, are replaced with dead grass using flag 2.
			if(this.time%100==0)
			{
				int x=(int)field_70165_t;
				int y=(int)field_70163_u;
				int z=(int)field_70161_v;
				for(int dx=-2;dx<3;dx++) {
					for(int dz=-2;dz<3;dz++) {
						for(int dy=-2;dy<2;dy++) {
							if(field_70170_p.func_147439_a(x+dx, y+dy, z+dz)==Blocks.field_150349_c) {
								field_70170_p.func_147465_d(x+dx, y+dy, z+dz,ItemCraft10.blockDeadGrassBlock, 0,2);
							}
						}
					}
				}
			}
		}
		else if(type==70)// 正负区域
		{
			// Type 70 is only visual: a client particle circle every 12 ticks.
			if(this.field_70170_p.field_72995_K&&time%12==0)
			{
				FXHelp.spawnParticleCircle(field_70170_p, Particle.magicslow, field_70165_t, field_70163_u-0.8F, field_70161_v, 21.0F,75+this.field_70170_p.field_73012_v.nextInt(21), 0.1F,1.0F,0.1F,8.9F, true, 0.25F);
			}
			
			
			
		}
		
		else if(type==71)// 凝视者 用于攻击玩家
		{
			if(this.field_70170_p.field_72995_K){
				for(int s=0;s<5;s++){
					float xSpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					float ySpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					float zSpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					FXHelp.spawnParticle(this.field_70170_p, Particle.fire, field_70165_t, field_70163_u, field_70161_v, xSpeed, ySpeed, zSpeed, 0.85F);
				}
				
			}
			
			// Type 71 seeker orb: every 4 ticks, players within 1.15 blocks take damage. Those
			// actually hit get potionBreakArmor stacked toward level 19, and removeHP is called
			// with data1 × 0.01.
			if(time%4==0)
			{
				List<EntityPlayer> players=MMM.findPlayersNoCreate(this, 1.15F);
				if(!players.isEmpty())
				{
					this.func_85030_a(MMM.getMODID()+":da03", 1, 1+(-0.5F-this.field_70170_p.field_73012_v.nextFloat()));
					for(int s=0;s<players.size();s++)
					{
						EntityPlayer player=players.get(s);
						if(player.func_70097_a(DamageSource.field_76376_m, this.damage)) {
							PotionEffectM3.addPotionUpLV(player, PotionM3.potionBreakArmor, 16, 19);
							if(data1>0) {
								MMM.removeHP(player, data1*0.01F);
							}						
						}
						
					}
				}
			}
			
			
			// Server: without a target, it scans every 20 ticks for players within 64 above height
			// data1, keeping the last one in list order. A dead target is dropped. Otherwise it
			// moves toward the target's feet plus 0.2 at 0.08 blocks per tick along the unit
			// direction, with collision.
			if(!this.field_70170_p.field_72995_K)
			{
				if(this.player==null)
				{
					if(this.time%20==0)
					{
						List<EntityPlayer> players=MMM.findPlayersNoCreate(this, 64);
						if(!players.isEmpty())
						{
							for(int s=0;s<players.size();s++)
							{
								EntityPlayer player=players.get(s);
								if(player.field_70163_u>data1)
								{
									this.player=player;
								}
							}
						}
					}
				}
				else if(this.player.field_70128_L)
				{
					this.player=null;
				}
				else
				{

			        float speed = 0.08F;

			        
			        double deltaX = this.player.field_70165_t - this.field_70165_t;
			        double deltaY = (this.player.field_70163_u+0.2F) - this.field_70163_u;
			        double deltaZ = this.player.field_70161_v - this.field_70161_v;
			        
			        
			        double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
			        
			        
			        double unitX = deltaX / distance;
			        double unitY = deltaY / distance;
			        double unitZ = deltaZ / distance;
			        
			     
			        double velocityX = unitX * speed;
			        double velocityY = unitY * speed;
			        double velocityZ = unitZ * speed;
			      
			        func_70091_d(velocityX, velocityY, velocityZ);
				}
		        
				
			}
			
		}
		
		else if(type==72||type==73)//巨石抛射
		{
			
		}
		else if(type==74)// 风之领域
		{
			// Type 74 wind field, spawned by charm 72: every 3 ticks, towable mobs within twice
			// the charm spell's aoe_range that have line of sight are pulled at ±0.03 per axis. It
			// reads the static spell, so init must have run.
			if(this.field_70170_p.field_72995_K){
				for(int s=0;s<2;s++){
					float xSpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					float ySpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					float zSpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					FXHelp.spawnParticle(this.field_70170_p, Particle.magic, field_70165_t, field_70163_u, field_70161_v, xSpeed, ySpeed, zSpeed, 0.5F);
				}
			}
			
			if(time%3==0)
			{
				List<EntityLivingBase> list = MMM.findMobs(this,tempspell_A100_CharmCharge.aoe_range*2);
				double speed=0.03F;
				for (int s = 0; s < list.size(); s = s + 1)
				{
					EntityLivingBase target=list.get(s);
					if(target.func_70685_l(this)&&!IEntityTag.hasTagEntity(EntityTag.NotTowable, target)) {
						 target.field_70159_w += ((this.field_70165_t - target.field_70165_t) < 0 ? -speed : speed);
						 target.field_70181_x += (((this.field_70163_u+this.field_70131_O/2) - target.field_70163_u) < 0 ? -speed : speed);
						 target.field_70179_y += ((this.field_70161_v - target.field_70161_v) < 0 ? -speed : speed);
					}

				}
			}
		
			
		}
		else if(type==75)
		{
			// Type 75: on each 20th server tick, with an owner, it fires one Grass ball at the
			// first mob within 20 that has line of sight to it and then stops the loop. The ball
			// is lifted 1.25 from the position its constructor gave it.
			this.field_70158_ak=true;
			this.moveYHight=2;
			
				
				if(!field_70170_p.field_72995_K&&time%20==0&&player!=null)
				{
					List<EntityLivingBase> list=MMM.findMobs(this,20);
					if(list!=null&&!list.isEmpty())
					for(int s=0;s<list.size();s++)
					{
						EntityLivingBase target=list.get(s);
						if(target.func_70685_l(this)) {
							EntityMagicBallNew ball=new EntityMagicBallNew(field_70170_p, player, (int)this.damage, ManaElements.Grass, 0, target);
	        				MMM.playSoundFromServer(field_70170_p, ManaElements.getElementsSounds(ManaElements.Grass), field_70165_t, field_70163_u, field_70161_v, 1D, 1D, 6D);
	        				ball.field_70163_u+=1.25D;
	        				ball.field_70159_w=0D;
	        				ball.field_70181_x=0.0D;
	        				ball.field_70179_y=0D;
	        				ball.spelltype=SpellType.Energy;
	        				ball.weapon=this.weapon;
	        				if(!field_70170_p.field_72995_K)
	        				field_70170_p.func_72838_d(ball);
	        				break;
						}	
					}
				}
		}	
		else if(type==76)
		{
			// Type 76 uses the same one-shot-per-20-ticks targeting as 75, but with the Magic
			// element, starting one block above this object with 0.25 upward motion.
			if(!field_70170_p.field_72995_K&&time%20==0&&player!=null)
			{
				List<EntityLivingBase> list=MMM.findMobs(this,20);
				if(list!=null&&!list.isEmpty())
				for(int s=0;s<list.size();s++)
				{
					EntityLivingBase target=list.get(s);
					if(target.func_70685_l(this)) {
						EntityMagicBallNew ball=new EntityMagicBallNew(field_70170_p, player, (int)this.damage, ManaElements.Magic, 0, target);
    					MMM.playSoundFromServer(field_70170_p, ManaElements.getElementsSounds(ManaElements.Magic), field_70165_t, field_70163_u, field_70161_v, 1D, 1D, 6D);
	                    ball.field_70165_t = this.field_70165_t;
	                    ball.field_70163_u = this.field_70163_u+1.0D;
	                    ball.field_70161_v = this.field_70161_v;
	                    ball.field_70159_w = 0D;
	                    ball.field_70181_x = 0.25D;
	                    ball.field_70179_y = 0D;
	                    ball.spelltype=SpellType.Energy;
	                    if(!field_70170_p.field_72995_K)
	                    field_70170_p.func_72838_d(ball);
	                    break;
					}	
				}
			}
			
			
		}
		else if(type==77)
		{
			if(field_70170_p.field_72995_K)
			{
				for(int s=0;s<2;s++)
				{
					float xx=0.5F-this.field_70170_p.field_73012_v.nextFloat();
					float zz=0.5F-this.field_70170_p.field_73012_v.nextFloat();
					FXHelp.spawnParticle(field_70170_p,Particle.lava,field_70165_t+xx, field_70163_u, field_70161_v+zz,0, 0, 0,1);
				}
			}
		}
		else if(type==78)
		{
			// Type 78 lava pool: it settles to the ground, and every 10 ticks players within 0.5
			// take half damage and potionPoison for 16.
			if (this.field_70170_p.func_147439_a((int)field_70165_t, (int)field_70163_u-1, (int)field_70161_v)==Blocks.field_150350_a) {
				this.field_70163_u-=0.3F;
			}
			if(field_70170_p.field_72995_K)
			{
				if(field_70170_p.field_73012_v.nextInt(35)==0)
				{
					FXHelp.spawnParticle(field_70170_p,Particle.lava,field_70165_t, field_70163_u, field_70161_v,0, 0, 0,1);
				}
				float xx=0.5F-this.field_70170_p.field_73012_v.nextFloat();
				float zz=0.5F-this.field_70170_p.field_73012_v.nextFloat();
				FXHelp.spawnParticle(field_70170_p, Particle.fire, field_70165_t+xx, field_70163_u+0.25D, field_70161_v+zz,0.0D, 0D, 0D,2);
			}
			
			if(this.time%10==0)
			{
				List<EntityPlayer> players=MMM.findPlayersNoCreate(this, 0.5F);
				if(!players.isEmpty())
				{
					AttackType.attackListEntityPlayer(players, DamageSource.field_76376_m, this.damage*0.5F);
					PotionEffectM3.addPotionList(players, PotionM3.potionPoison, 16, 0);
				}
			}
		}
		else if(type==79)
		{
			// Type 79 acts at time == Life: an explosion sound on both sides, then on the server
			// chaos damage to players and IFriendly within 2 that have line of sight, an explosion
			// effect message, and removal.
			if(this.time==Life)
            {
                field_70170_p.func_72908_a(field_70165_t, field_70163_u, field_70161_v, "random.explode", 4F, (1.0F + (field_70170_p.field_73012_v.nextFloat() - field_70170_p.field_73012_v.nextFloat()) * 0.2F) * 0.7F);
                if(!field_70170_p.field_72995_K)
                {
                	List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
    	            int listsize = list.size();
    	            for (int s = 0; s < listsize; s = s + 1){
    	            	EntityLivingBase target=list.get(s);
    	            	if((target instanceof EntityPlayer||target instanceof IFriendly)&&target.func_70685_l(this)){
    	            		MMM.attackUseChaos(target,this.damage);
    	            	}
    	            }
                	
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageExplodeFX(field_70165_t,field_70163_u,field_70161_v,ExplodeType.magic1,ExplodeSize.Small,16), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t,field_70163_u,field_70161_v, 32D));
                }
                this.func_70106_y();
            }
		}
		else if(type==80)// 凝视者球壳
		{
			// Type 80 counts time twice per tick like 45, but only draws the expanding fire ring
			// on the client.
			this.time++;
			double x = Math.sin(time/10f);
	        double z = Math.cos(time/10f);
	        double step = 2*Math.PI/16;
	        
			if(field_70170_p.field_72995_K)
			{
			    for(int s = 0;s<16;s++)
			    {
			        x=Math.sin(time/10f+step*s)*(time/10f);
			        z=Math.cos(time/10f+step*s)*(time/10f);
			        FXHelp.spawnParticle(field_70170_p, Particle.fire,this.field_70165_t+x, this.field_70163_u+0.33D, this.field_70161_v+z,0,0.1D,0,-1F);
			    }
			}
		}
		
		else if(type==81)
		{
			// Type 81 turret, server only: every 2 ticks each player within 128 has a 1-in-100
			// chance to be lasered, and the scan stops at the first laser. When owned, it fires
			// bursts of 5–9 Light balls. Every 20 ticks, the first EternalTablet tower within 4
			// blocks heals 200.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			
			if(field_70170_p.field_72995_K)
			{
				FXHelp.spawnParticle(field_70170_p,Particle.fire, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
				FXHelp.spawnParticle(field_70170_p,Particle.lava, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			
			if (!this.field_70170_p.field_72995_K)
			{
				
				if (this.time % 2 == 0) {
					List<EntityPlayer> list=MMM.findPlayersNoCreate(this, 128F);
					int Length=list.size();
					for(int s=0;s<Length;s+=1)
					{
						EntityPlayer target=list.get(s);
							if(field_70170_p.field_73012_v.nextInt(100)==0)
							{
								laserAttack(field_70170_p, target.field_70165_t, target.field_70163_u, target.field_70161_v, target.func_110138_aP()*0.10F,target);
								break;
							}
					}
				}
				
				if (this.time % 2 == 0&&this.player!=null) {
					if( this.field_70170_p.field_73012_v.nextInt(100) == 0 )
					{
						data2=5+field_70170_p.field_73012_v.nextInt(5);
					}
					if(data2>0) {
						EntityPlayer target=MMM.getRandomItemFromList(MMM.findPlayersNoCreate(this, 100F));
						if(target!=null)
						{
							EntityMagicBallNew ball=new EntityMagicBallNew(this.field_70170_p,this.player, (int)this.damage,ManaElements.Light,0,target);
							ball.field_70165_t=this.field_70165_t;
							ball.field_70163_u=this.field_70163_u-2;
							ball.field_70161_v=this.field_70161_v;
							ball.field_70159_w=0;
							ball.field_70181_x=-0.1F;
							ball.field_70179_y=0;
							ball.setSize(1F);
							this.field_70170_p.func_72838_d(ball);
							ball.playerSound();
							data2=data2-1;
						}	
					}
				}
				
				
				if (this.time % 20 == 0) {
					List<Entity> list=MMM.findEntity(this.field_70170_p, this.field_70165_t, this.field_70163_u, this.field_70161_v, 4D);
					if(!list.isEmpty())
					{
						EntityBossOmicronTower tower=null;
						for(int s=0;s<list.size();s++)
						{
							if(list.get(s) instanceof EntityBossOmicronTower)
							{
								tower=(EntityBossOmicronTower)list.get(s);
								if(tower.towertype==OmicronTowerType.EternalTablet)
								{
									tower.func_70691_i(200F);
									break;
								}
							}
						}
					}
				}
			}
			
		}		
		else if(type==82) // 大地之盾
		{
			// Type 82 earth shield: on the server it orbits the owner at radius 3 and 0.15 radians
			// per tick, about 42 ticks per lap, at 70% of the owner's height. It is removed when
			// there is no owner.
			this.field_70158_ak=true;
			
			if(!this.field_70170_p.field_72995_K) {
				if(this.player==null)
				{
					this.func_70106_y();
				}
				else
				{
					this.field_70159_w=0D;
					this.field_70181_x=0D;
					this.field_70179_y=0D;		        
					angleBall += 0.15f ;  
			        if (angleBall > 2 * Math.PI) {  
			        	angleBall -= 2 * Math.PI;  
			        }  
					
			        float radius=3;
			        
					double x=player.field_70165_t+Math.cos(angleBall)*radius;
					double y=player.field_70163_u+player.field_70131_O*0.7F;
					double z=player.field_70161_v+Math.sin(angleBall)*radius;
					this.func_70107_b(x, y, z);

					if(this.player!=null)
					{
						// Whatever MMM.findLivingBase returns for radius 0 is hit each tick.
						// attacktime gates the sound: it plays only when the counter is 0, the
						// counter gains 2 on each hit tick and loses 1 every tick, so during
						// steady contact the sound plays once and then waits until contact stops
						// long enough for the counter to drain.
						List<EntityLivingBase> list = MMM.findLivingBase(this,0);
						if(!list.isEmpty())
						{
							AttackType.attackListEntityMob(list, AttackType.getDamage(player, elements, spelltype, weapon, true, true),this.damage);						
							if(this.attacktime==0)
							MMM.playSoundFromServer(field_70170_p, MMM.getMODID()+":electric_ball", field_70165_t, field_70163_u, field_70161_v, 1D, 0.9F+field_70170_p.field_73012_v.nextFloat() * 0.5F, 6D);
							attacktime+=2;
						}
					}
					if(attacktime>0)attacktime--;
				}
				
				if(this.time%80==0) {
					this.func_85030_a(MMM.getMODID()+":magic_shield", 1, 1);
				}
			}
			
		}
		else if(type==83)
		{
			// Type 83 attendant: it holds a yaw-relative offset from its owner. Every 10–20 ticks
			// it picks random mobs within 20, up to list-size tries, until one has line of sight,
			// then fires a Grass ball whose weapon is melee when data3 is 0 and ranged otherwise.
			this.field_70158_ak=true;
			
			
			if(!this.field_70170_p.field_72995_K) {
				if(this.player==null)
				{
					this.func_70106_y();
				}else {
					this.getRelativeWorldPos(player, offsetX, offsetY, offsetZ);
				}
				
				if(this.player!=null)
				{
					this.attacktime--;
					if(attacktime<=0) {
						attacktime=10+field_70170_p.field_73012_v.nextInt(11);
						List<EntityLivingBase> list=MMM.findMobs(this,20);
						if(list!=null&&!list.isEmpty())
						for(int s=0;s<list.size();s++)
						{
							EntityLivingBase target=MMM.getRandomItemFromList(list);
							if(target.func_70685_l(this)) {
								EntityMagicBallNew ball=new EntityMagicBallNew(field_70170_p, player, (int)this.damage, ManaElements.Grass, 0, target);
		        				MMM.playSoundFromServer(field_70170_p, ManaElements.getElementsSounds(ManaElements.Grass), field_70165_t, field_70163_u, field_70161_v, 1D, 1D, 6D);
		        				ball.field_70165_t = this.field_70165_t;
		        				ball.field_70163_u = this.field_70163_u;
		        				ball.field_70161_v = this.field_70161_v;
		        				ball.field_70163_u+=1.25D;
		        				ball.field_70159_w=0D;
		        				ball.field_70181_x=0.4F;
		        				ball.field_70179_y=0D;
		        				ball.spelltype=SpellType.Energy;
		        				if(this.data3==0)
		        					ball.weapon=WeaponType.PhysicalMelee;
		        				else
		        					ball.weapon=WeaponType.PhysicalRange;
		        				if(!field_70170_p.field_72995_K)
		        				field_70170_p.func_72838_d(ball);
		        				break;
							}	
						}
					}
					
				}
				
			}
			
		}	
		else if(type==84)// 海星
		{
			// Type 84 starfish: on both sides it pulls towable mobs within 16 that have line of
			// sight at ±0.03 per axis, and hits those within 2.5 every data1 ticks. On the server
			// it orbits the center held in offsetX and offsetZ at orbitRadius.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;

			List<EntityLivingBase> list = MMM.findMobs(this,16);
			double power=0.03F;
			for (int s = 0; s < list.size(); s = s + 1)
			{
				EntityLivingBase target=list.get(s);
				if(target.func_70685_l(this)) {		
					if(!IEntityTag.hasTagEntity(EntityTag.NotTowable, target)) {
						target.field_70159_w += ((this.field_70165_t - target.field_70165_t) < 0 ? -power : power);
						target.field_70181_x += (((this.field_70163_u+this.field_70131_O/2) - target.field_70163_u) < 0 ? -power : power);
						target.field_70179_y += ((this.field_70161_v - target.field_70161_v) < 0 ? -power : power);			
					}			
					if(data1>0&&this.time%data1==0&&this.player!=null&&target.func_70011_f(field_70165_t, field_70163_u, field_70161_v)<2.5)
					{
						target.func_70097_a(
								AttackType.getDamage(player, elements,
										spelltype, weapon, true, true), damage);
					}					
				}				
			}
			
			if(!this.field_70170_p.field_72995_K) {
				double cx=offsetX;
				double cy=offsetY;
				double cz=offsetZ;
		        // The angle steps 0.04 rad per tick, and data4 × 2.0943951023931953 (2π/3) places
		        // up to three siblings 120° apart on the same orbit.
		        angleBall += 0.04f ;
		        double radius=orbitRadius;
		        double base=angleBall;
		        double offset=data4*2.0943951023931953;
		        double angle=base+offset;
		        double x=cx+Math.cos(angle)*radius;
		        double z=cz+Math.sin(angle)*radius;
		        double y=cy;
				this.field_70159_w=0D;
				this.field_70181_x=0D;
				this.field_70179_y=0D;		        
				this.func_70107_b(x, y, z);				
			}
		}
		else if(type==85)
		{
			// Type 85: every data1 ticks after tick 3, it drops a type-110 fire ball from 8 blocks
			// up, within ±3 blocks. The ball may pass blocks down to this object's height and
			// carries data1–3.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			if(this.player!=null&&this.time>3&&data1>0&&this.time%data1==0)
			{
				
				double x=this.field_70165_t+3-this.field_70170_p.field_73012_v.nextInt(7);
				double z=this.field_70161_v+3-this.field_70170_p.field_73012_v.nextInt(7);
	  			  EntityMagicBallNew ball=new EntityMagicBallNew(this.field_70170_p,this.player,(int)this.damage,ManaElements.Fire,110,null);
		            ball.field_70165_t=x;
		            ball.field_70163_u=this.field_70163_u+8;
		            ball.field_70161_v=z;
		            ball.field_70159_w=0;
		            ball.field_70181_x=-1D;
		            ball.field_70179_y=0;
		            ball.penetrateBlockYPos=true;//穿透到地面
	                ball.penetrateY=(int)this.field_70163_u;
	            ball.data1=this.data1;
	            ball.data2=this.data2;
	            ball.data3=this.data3;
	            ball.weapon=this.weapon;
	            ball.spelltype=this.spelltype;
	            ball.elements=this.elements;
	            
	            if(!this.field_70170_p.field_72995_K)
	    		this.field_70170_p.func_72838_d(ball);
				
			}
		}
		else if(type==86)
		{
			// Type 86 keeps angleBall under 2π and sets the offsets to the point 30 blocks out at
			// that angle. It does not advance the angle itself.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			if(angleBall > 2 * Math.PI){
				angleBall -= 2 * Math.PI;
		    }
			float radius=30;
			offsetX=(float) (field_70165_t + Math.cos(angleBall) * radius);
			offsetY=(float)this.field_70163_u;
			offsetZ=(float) (field_70161_v + Math.sin(angleBall) * radius);
						
		}
		else if(type==87)
		{
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;	
		}
		
		else if(type==88)
		{
			// Type 88 ice storm, server side: an ice ball every data1 ticks from 8 up within ±9
			// blocks, aimed at a random mob in data3 or at nothing. Mobs within data3 take a
			// direct hit every 20 ticks. A type-89 slowing patch appears every 16 ticks within ±8,
			// and every 5 ticks data5 is rerolled to 2–5 with an ice sound.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			if(!this.field_70170_p.field_72995_K) {
					
				if(this.data1>0&&this.time%data1==0&&data3>0&&player!=null)
				{
					List<EntityLivingBase> list=MMM.findMobs(this,data3);
					Entity target=null;
					if(!list.isEmpty())target=MMM.getRandomItemFromList(list);
					 EntityMagicBallNew ball=new EntityMagicBallNew(this.field_70170_p,this.player,(int)this.damage,elements,0,target);
					                		 
					float x = (float) (this.field_70165_t + 9D - this.field_70170_p.field_73012_v.nextInt(19));
					float z = (float) (this.field_70161_v + 9D - this.field_70170_p.field_73012_v.nextInt(19));
					ball.func_70080_a( x, this.field_70163_u+8, z,0,0);
					
					ball.weapon=this.weapon;
				    ball.spelltype=this.spelltype;
				    ball.elements=this.elements;
					ball.setPenetrateY((int)this.field_70163_u-1);
					ball.penetrateBlockYPos=true;
					ball.field_70159_w=0.0D;
					ball.field_70181_x=-0.30000001192092896D;
					ball.field_70179_y=0.0D;
					ball.sound=true;
					
					field_70170_p.func_72838_d(ball);
				}
				if(this.time%20==0) {
					if(player!=null) {
						List<EntityLivingBase> list=MMM.findMobs(this,data3);
						if(!list.isEmpty())
						{
							AttackType.attackListEntityMob(list,AttackType.getDamage(player, elements, spelltype, weapon, true, true) , this.damage);
						}
					}
					
				}	
			
				if(this.time%16==0) {
					EntityMagicObject obj=new EntityMagicObject(this.field_70170_p,100,89,this.damage,player);
					
					float x = (float) (this.field_70165_t + 8D - this.field_70170_p.field_73012_v.nextInt(17));
					float z = (float) (this.field_70161_v + 8D - this.field_70170_p.field_73012_v.nextInt(17));
					
					obj.func_70080_a(x, this.field_70163_u, z, 0, 0);
					obj.weapon=this.weapon;
					obj.spelltype=this.spelltype;
					obj.elements=this.elements;
					field_70170_p.func_72838_d(obj);
				}
			
					
				
				if(this.time%5==0)
				{
					data5=field_70170_p.field_73012_v.nextInt(4)+2;
					MMM.playSoundFromServer(field_70170_p, field_70170_p.field_73012_v.nextBoolean()?MMM.getMODID()+":ice1":ManaElements.getElementsSounds(ManaElements.Ice), this, 1D, 1F+field_70170_p.field_73012_v.nextFloat() * 0.3F, 24D);
				}
			}	
			
			
			// Client: a 16-point ice ring whose radius, timeParticles / 10, grows to 14 and
			// restarts, plus one falling flake 8 blocks up.
			if(this.field_70170_p.field_72995_K) {
				this.timeParticles++;
				if(timeParticles>140) {
					timeParticles=0;
				}
				double x = Math.sin(timeParticles/10f);
		        double z = Math.cos(timeParticles/10f);
		        double step = 2*Math.PI/16;
		        for(int s = 0;s<16;s++)
		        {
		            x=Math.sin(timeParticles/10f+step*s)*(timeParticles/10f);
		            z=Math.cos(timeParticles/10f+step*s)*(timeParticles/10f);
		            FXHelp.spawnParticle(field_70170_p, Particle.ice,this.field_70165_t+x, this.field_70163_u+0.33D, this.field_70161_v+z,0,0.1D,0,-1F);
		        }
		        x=6-this.field_70170_p.field_73012_v.nextInt(12);
				z=6-this.field_70170_p.field_73012_v.nextInt(12);
		        FXHelp.spawnParticle(field_70170_p, Particle.ice,this.field_70165_t+x, this.field_70163_u+8D, this.field_70161_v+z,0,0.1D,0,-1F);
			}
		}	
		else if(type==89)
		{
			// Type 89 applies a vanilla potion to mobs within 3 on its first tick only.
			this.field_70155_l=1.0D;
			this.field_70158_ak=true;
			if(this.time==1)
			{
				List<EntityLivingBase> list=MMM.findMobs(this,3);
				if(!list.isEmpty())
				{
					for(int s=0;s<list.size();s++)
					{
						list.get(s).func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, 100,1));
					}
				}
			}
		}
		
		
		else if(type==90||type==91)
		{
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
		}
		else if(type==92)
		{
			// Type 92 moves its offset point around a 10-block circle at 0.05 rad per tick and
			// draws an arc from itself to that point every tick.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			angleBall += 0.05f ;  
	        if (angleBall > 2 * Math.PI) {  
	        	angleBall -= 2 * Math.PI;  
	        }  
			
	        float radius=10;
	        
	        offsetX=(float) (field_70165_t + Math.cos(angleBall) * radius);
	        offsetY=(float)field_70163_u;
			offsetZ=(float) (field_70161_v + Math.sin(angleBall) * radius);
			
			FXHelp.arcLightning(field_70170_p, this.field_70165_t,this.field_70163_u,this.field_70161_v ,this.offsetX,this.offsetY,this.offsetZ,0.5F, 1, 1, 3.0F);
			
		}
		else if(type==93) // 光纹法杖
		{
			// Type 93 staff glow: on the server, a player owner keeps it in front of them, and it
			// is removed as soon as the owner's func_71039_bw returns false. Owners that are not
			// players leave it where it is.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			   
	        if(!field_70170_p.field_72995_K)
	        {
	        	if(this.player!=null&&this.player instanceof EntityPlayer)
				{
					EntityPlayer player=(EntityPlayer) this.player;
					MMM.setInPlayerFront(player,this, 1D,1.6D);			
					if(!player.func_71039_bw())
					{
						this.func_70106_y();
					}
				}
	        }
	        else
	        {
	        	if(field_70170_p.field_73012_v.nextInt(20)==0) {
					Vector3 vec=Vector3.fromEntity(this);
					double x=2-field_70170_p.field_73012_v.nextInt(5);
					double y=2-field_70170_p.field_73012_v.nextInt(5);
					double z=2-field_70170_p.field_73012_v.nextInt(5);
				    Vector3 endVec=vec.copy().add(x, y, z);
				    ManaMetalMod.proxy.dolightningFX(field_70170_p,vec, endVec, 0.1F,0xa00d00,0xffffff,0.03F);
	        	}
	        	
	        	if(field_70170_p.field_73012_v.nextInt(4)==0) {
		        	float xx=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
		        	float yy=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
		        	float zz=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					FXHelp.spawnParticle(field_70170_p, Particle.magic, field_70165_t, field_70163_u, field_70161_v, xx, yy, zz, -1F);
					
		        }
	        }
	        
		}
		else if(type==94) // 执灵符文  电频  外扩天空转  象棋棋盘
		{
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			// Type 94 adds a client thunder effect of size 8 every 3 ticks.
			if(field_70170_p.field_72995_K && this.time%3==0)
			{
				FXThunderEffect te=new FXThunderEffect(this.field_70170_p);
				te.max=8;
				te.func_70080_a(field_70165_t, field_70163_u+0.5D, field_70161_v, 0, 0);
				MMM.joinEntityInSurroundings(field_70170_p, te);
			}
		}
		else if(type==95)// 元素符文
		{
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			// Type 95 uses field_70173_aa rather than time for its 16-tick opening burst, then
			// hands over to update2.
			if(field_70170_p.field_72995_K && this.field_70173_aa<16)
			{
				for(int s=0;s<5;s++) {
					float xx=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.5F;
					float yy=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.5F;
					float zz=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.5F;
					FXHelp.spawnParticle(field_70170_p, Particle.magic, field_70165_t, field_70163_u+1, field_70161_v, xx, yy, zz, -1F);
				}
			}
			update2();
		}
		
		else if(type==96)// 空间波动  反重力  重力凝聚 火焰
		{
			// Type 96 meteor, spawned by 97: the client draws thunder, fire and smoke. The server
			// lowers it 0.1 per tick, and once it is below Y data2 it is removed and explodes with
			// radius data3 and strength data5.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			
			if(field_70170_p.field_72995_K){

				if(this.time%3==0) 
				{
					FXThunderEffect te=new FXThunderEffect(this.field_70170_p);
					te.max=3;
					te.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0, 0);
					MMM.joinEntityInSurroundings(field_70170_p, te);
				}
				
				float xx=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.4F;
				float yy=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.4F;
				float zz=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.4F;
				FXHelp.spawnParticle(field_70170_p, Particle.fire, field_70165_t, field_70163_u, field_70161_v, xx, yy, zz, -1F);
				FXHelp.spawnParticle(field_70170_p, Particle.flame, field_70165_t, field_70163_u, field_70161_v, -xx, -yy, -zz, -1F);
				FXHelp.spawnParticle(field_70170_p, Particle.dead_smoke, field_70165_t, field_70163_u, field_70161_v, 0.0D, 0.0D, 0.0D, 3.0F);
				
				
			}
			
			if(!field_70170_p.field_72995_K)
			{
				this.field_70163_u-=0.1F;
				if(field_70163_u<data2) { 
					this.func_70106_y();
					MMM.fakeExplosionAttack(this.field_70170_p,this.field_70165_t, this.field_70163_u, this.field_70161_v, data3, data5,false,player,elements,spelltype,weapon,ExplodeType.flame1, 10,ExplodeSize.Big,null,0,0,"random.explode");
					return;
				}
				else
				{
					// An owned meteor can also be set off early by one of the owner's own arrows
					// that is within 1.5 blocks, alive, and has field_70254_i false.
					if(this.player!=null)
					{
						List<Entity> list = MMM.findEntity(this, 1.5F);
						if(!list.isEmpty())
						{
							Entity target=null;
							for(int s=0;s<list.size();s++)
							{
								
								target=list.get(s);
								if( target instanceof EntityArrowBase )
								{
									EntityArrowBase arrow=(EntityArrowBase)target;
									if(!arrow.field_70254_i&&!arrow.field_70128_L&&arrow.getShootingEntity()!=null&&arrow.getShootingEntity()==this.player)
									{
										// The early detonation explodes, then sends a homing
										// type-112 ball at each mob within 16. It stops after the
										// twelfth ball (index 11) and passes data4 as each ball's
										// data1.
										MMM.fakeExplosionAttack(this.field_70170_p,this.field_70165_t, this.field_70163_u, this.field_70161_v, data3, data5,false,player,elements,spelltype,weapon,ExplodeType.flame1, 10,ExplodeSize.Big,null,0,0,"random.explode");
										
										List<EntityLivingBase> list2 = MMM.findMobs(this,16);
										for(int index=0;index<list2.size();index++) 
										{
											EntityMagicBallNew ball=new EntityMagicBallNew(this.field_70170_p,this.player,(int)this.damage,elements,112,list2.get(index));							           
											ball.weapon=this.weapon;
										    ball.spelltype=this.spelltype;
										    ball.elements=this.elements;
										    ball.data1=this.data4;
											ball.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0, 0);
											ball.field_70159_w=0.0D;
											ball.field_70181_x=0.5D;
											ball.field_70179_y=0.0D;
											this.field_70170_p.func_72838_d(ball);
											if(index>10)break;
										}
										
										// A Ranger owner whose FallingStarArrow is on cooldown has
										// it cut by 30% of the spell's CD, clamped at 0; a CD of
										// 600 removes 180.
										ManaMetalModRoot root=MMM.getEntityNBT(this.player);
										if(root!=null&&CareerCore.getPlayerCarrer(root)==CareerCore.Ranger&&root.carrer.getSpellCD_LV3()[2]>0)
										{
											Spell spell=SpellData.getData(CareerCore.Ranger,SpellID.A302_FallingStarArrow,player instanceof EntityPlayer?(EntityPlayer)player:null);
											int data=(int)(spell.CD*0.3F);
											root.carrer.getSpellCD_LV3()[2]-=data;
											if(root.carrer.getSpellCD_LV3()[2]<0)root.carrer.getSpellCD_LV3()[2]=0;
											root.carrer.send2();
										}
										
										
										// The arrow and the meteor are both removed, and the scan
										// stops.
										target.func_70106_y();
										this.func_70106_y();
										break;
									}
								}
								
							}
						}
					}
					
				}
			}
			
			update2();
		}
		else if(type==97) // 旋火剑
		{
			// Type 97 flame sword: client fire and smoke. On the server, with an owner, mobs
			// within 4 are hit every data1 ticks from tick 5. While damage is positive, a falling
			// blade drops each tick and a fire ball every 12 ticks.
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			
			if(this.field_70170_p.field_72995_K)
			{
				float xx=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*2.5F;
				float yy=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*2.5F;
				float zz=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*2.5F;
				FXHelp.spawnParticle(field_70170_p, Particle.fire, field_70165_t+xx, field_70163_u+yy, field_70161_v+zz, 0,0.5D,0, -1F);
				
				FXHelp.spawnParticle(field_70170_p, Particle.arrowsmoke, field_70165_t+xx, field_70163_u+yy, field_70161_v+zz, 0,0.5D,0, -1F);
			}
			
			if(!field_70170_p.field_72995_K&&this.player!=null)
			{
				
				if(this.time>4) {
					if(data1>0&&this.time%data1==0)
					{
						List<EntityLivingBase> list = MMM.findMobs(this,4);
						if(!list.isEmpty())
						{
							AttackType.attackListEntityMob(list, AttackType.getDamage(player, elements, spelltype, weapon, true, true), this.damage);
						}
					}	
				}
				if(this.damage>0) {
					float x = (2 - this.field_70170_p.field_73012_v.nextInt(5));
					float z = (2 - this.field_70170_p.field_73012_v.nextInt(5));
					EntityMagicBallNew ball = new EntityMagicBallNew(this.field_70170_p, player, (int)damage, elements, 13, null);
		            ball.field_70165_t = this.field_70165_t + x + (0.5D - this.field_70170_p.field_73012_v.nextFloat());
		            ball.field_70163_u = this.field_70163_u+7.0D;
		            ball.field_70161_v = this.field_70161_v + z + (0.5D - this.field_70170_p.field_73012_v.nextFloat());
		            ball.field_70159_w = 0.0D;
		            ball.field_70181_x = -2D;
		            ball.field_70179_y = 0.0D;
		            ball.particle = null;
		            ball.setSize(1.25F);
		            ball.setImpactFX(false);
		            ball.sound=true; 
		            ball.setSpaceTextureID(7);
		            ball.elements=this.elements;
		            ball.weapon= this.weapon;
		            ball.spelltype= this.spelltype;
		            this.field_70170_p.func_72838_d(ball);
				}
				
				if(this.time%12==0)
				{
					double x=this.field_70165_t+3-this.field_70170_p.field_73012_v.nextInt(7);
					double z=this.field_70161_v+3-this.field_70170_p.field_73012_v.nextInt(7);
		  			EntityMagicBallNew ball=new EntityMagicBallNew(this.field_70170_p,this.player,(int)this.damage,ManaElements.Fire,110,null);
					ball.field_70165_t=x;
					ball.field_70163_u=this.field_70163_u+10D;
					ball.field_70161_v=z;
					ball.field_70159_w=0D;
					ball.field_70181_x=-1D;
					ball.field_70179_y=0D;
					ball.penetrateBlockYPos=true;//穿透到地面
					ball.penetrateY=(int)this.field_70163_u;
					ball.data1=this.data1;
					ball.data2=this.data2;
					ball.data3=this.data3;
					ball.weapon=this.weapon;
					ball.spelltype=this.spelltype;
					ball.elements=this.elements;
					if(!this.field_70170_p.field_72995_K)
					field_70170_p.func_72838_d(ball);
				}
				
				
				// At time 199 a type 96 meteor is spawned 20 blocks up, offset −3 to 0 on x and z.
				// Its data2 is set one above this object's block Y as its landing height, and its
				// data5 is set to damage for its explosion.
				if(this.time==199)
				{
					EntityMagicObject obj=new EntityMagicObject(field_70170_p,2000,96,damage,player);
					int dx=-3+field_70170_p.field_73012_v.nextInt(4);
					int dz=-3+field_70170_p.field_73012_v.nextInt(4);
			            obj.func_70080_a(field_70165_t+0.5D+dx, field_70163_u+20, field_70161_v+0.5D+dz, 0.0F, 0.0F);
			            obj.data1=20;
			            obj.data2=(int)field_70163_u+1;
			            obj.data3=this.data3;
			            obj.data4=this.data4;
			            obj.data5=(int)damage;
			            obj.weapon=this.weapon;
			            obj.spelltype=this.spelltype;
			            obj.elements=this.elements;

		                field_70170_p.func_72838_d(obj);					    
				}
			}
			
			update2();
		}
		else if(type==98) // 星环
		{
			// Type 98 star ring copies the owner's yaw and pitch each tick. On the server it holds
			// its yaw-relative offset and is removed when there is no owner.
			this.field_70158_ak=true;
			
			if(this.player!=null)
			{
				this.field_70177_z=player.field_70177_z;
				this.field_70125_A=player.field_70125_A;
			}
			if(!this.field_70170_p.field_72995_K) {
				if(this.player==null)
				{
					this.func_70106_y();
				}else {
					this.getRelativeWorldPos(player, offsetX, offsetY, offsetZ);
				}
				
				// When its countdown ends, it waits data2 + 0–10 ticks before the next shot. It
				// tries random mobs within data3 until one has line of sight, then launches a
				// homing throwable with speed 1.25, facing opposite the owner's head yaw, carrying
				// data1 as its data2.
				if(this.player!=null)
				{
					this.attacktime--;
					if(attacktime<=0) {
						attacktime=this.data2+field_70170_p.field_73012_v.nextInt(11);
						List<EntityLivingBase> list=MMM.findMobs(this,this.data3);
						if(list!=null&&!list.isEmpty()) {
							EntityLivingBase entity=null;
							for(int s=0;s<list.size();s++)
							{
								entity=MMM.getRandomItemFromList(list);
								if(entity.func_70685_l(this)) {
									Entity3DThrowable arrow=new Entity3DThrowable(this.field_70170_p,this.player,(int)(this.damage),this.elements,43,150);
									arrow.aimedTo=entity;
									arrow.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0, 0);
									arrow.field_70159_w=0;
									arrow.field_70181_x=0;
									arrow.field_70179_y=0;
									arrow.ImpactFX=false;
									arrow.sound=true;
									arrow.field_70177_z=-this.player.field_70759_as;
									arrow.data2=this.data1;
									arrow.aimedToSpeed=1.25F;
									arrow.spelltype= this.spelltype;						
									arrow.elements=this.elements;	
									arrow.weapon=this.weapon;
									this.field_70170_p.func_72838_d(arrow);
									this.player.field_70170_p.func_72956_a(this.player, "random.bow", 1.0F, 1.0F + this.field_70170_p.field_73012_v.nextFloat() * 0.4F);
									break;
								}
							}
						}
					}
					
				}
				
			}
		}
	
		else if(type==99) // 绛月
		{
			// Type 99 crimson moon: the target area is the absolute point in offsetX–Z. The client
			// shows fire at the object and, after 9 ticks of age, magic particles at the point.
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			
			if(this.field_70170_p.field_72995_K)
			{
				float xx=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.3F;
				float yy=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.3F;
				float zz=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.3F;
				FXHelp.spawnParticle(field_70170_p, Particle.fire, field_70165_t, field_70163_u, field_70161_v, xx*2F, 0.0D, zz*2F, -1F);
				
				if(this.field_70173_aa>9)
				{
					FXHelp.spawnParticle(field_70170_p, Particle.magic, offsetX, offsetY, offsetZ, xx, yy, zz, -1F);
				}
			}
			
			if(!this.field_70170_p.field_72995_K)
			{
				
				if(this.time==10)
				{
					MMM.playSoundFromServer(field_70170_p,MMM.getMODID()+":thunder4", field_70165_t, field_70163_u, field_70161_v, 8D, 0.8F+field_70170_p.field_73012_v.nextFloat() * 0.2F, 64D);
				}
				
				if(this.player!=null)
				{
					// After tick 9, every data1 ticks, mobs within 2 of the point are hit,
					// non-bosses for 1.5× (100 becomes 150). With data3 == 1, non-bosses under 40%
					// health are killed outright first. Each one gets potionCelestialSanction for
					// data2 at level data4.
					if(this.time>9&&data1>0&&this.time%data1==0)
					{
						List<EntityLivingBase> list = MMM.findMobs(this.field_70170_p ,offsetX ,offsetY,offsetZ,2D);
						DamageSource DS= AttackType.getDamage(this.player, elements, spelltype, weapon, true, true);
						EntityLivingBase entity=null;
	                    float damagemonster=this.damage*1.5F;
						for(int s=0;s<list.size();s++)
						{
							entity=list.get(s);
							
							if( data3==1 && !MMM.isEntityBoss(entity) && entity.func_110143_aJ()<entity.func_110138_aP()*0.4F)
							{
								EventSpell.immediatelyKill(entity);
							}
							
							entity.func_70097_a(DS, !MMM.isEntityBoss(entity) ?damagemonster:this.damage);
							PotionEffectM3.addPotion(entity, PotionM3.potionCelestialSanction, data2, data4);
                        	
							
						}						                    
					}
					
					// Every 20 ticks a strike lands within ±3.15 of the point with a visual
					// pillar, and mobs within 2 of it are hit the same way, without the execution.
					if(this.time>9&&this.time%20==0)
					{
						float dx=(0.5F- this.field_70170_p.field_73012_v.nextFloat())*6.3F;
						float dz=(0.5F- this.field_70170_p.field_73012_v.nextFloat())*6.3F;
						
						EntitySkill2DObjFX data=new EntitySkill2DObjFX(this.field_70170_p,0,11,3);
						data.func_70080_a(offsetX+dx,offsetY,offsetZ+dz,0,0);
			            data.size=3;
			            data.sizeY=60;
			            this.field_70170_p.func_72838_d(data);
			            
						MMM.playSoundFromServer(field_70170_p, MMM.getMODID()+":lightSkill1", field_70165_t, field_70163_u, field_70161_v, 8D, 0.8F+field_70170_p.field_73012_v.nextFloat() * 0.2F, 64D);
						
						List<EntityLivingBase> list = MMM.findMobs(this.field_70170_p ,offsetX+dx ,offsetY, offsetZ+dz,2D);
						DamageSource DS= AttackType.getDamage(this.player, elements, spelltype, weapon, true, true);
						EntityLivingBase entity=null;
		                float damagemonster=this.damage*1.5F;
						for(int s=0;s<list.size();s++)
						{
							entity=list.get(s);                        	
							entity.func_70097_a(DS, !MMM.isEntityBoss(entity) ?damagemonster:this.damage);
							PotionEffectM3.addPotion(entity, PotionM3.potionCelestialSanction, data2, data4);
                        	
						}
					}
					

					
					
					// On its last tick (time == Life), it fires a ball at every mob within 5 of
					// the point that has line of sight, again 1.5× for non-bosses, and is removed.
					if(this.time ==this.Life)
					{
						MMM.playSoundFromServer(field_70170_p, ManaElements.getElementsSounds(elements), field_70165_t, field_70163_u, field_70161_v, 8D, 0.8F+field_70170_p.field_73012_v.nextFloat() * 0.2F, 64D);
						
						List<EntityLivingBase> list = MMM.findMobs(this.field_70170_p ,offsetX ,offsetY, offsetZ,5D);
						EntityLivingBase entity=null;
						if(list!=null&&!list.isEmpty())
						{
				            
	                        float damagemonster=this.damage*1.5F;
	                        
							for (int s = 0; s < list.size(); s = s + 1){
								entity=list.get(s);
								if(entity.func_70685_l(this)) {
									EntityMagicBallNew ball=new EntityMagicBallNew(this.field_70170_p,this.player, (int)(!MMM.isEntityBoss(entity) ?damagemonster:this.damage), elements, 0, entity);
					                ball.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0, 0);									               
									ball.weapon=this.weapon;
									ball.spelltype= this.spelltype;						
									ball.elements=this.elements;
									ball.setPenetrateY((int)this.field_70163_u-1);
									ball.penetrateBlockYPos=true;
									ball.field_70159_w=0;
									ball.field_70181_x=-0.3F;
									ball.field_70179_y=0;
									this.field_70170_p.func_72838_d(ball);
								}							
								
							}
						}
						
						this.func_70106_y();
					}
				}
				
				
			}
			
		}
		else if(type==100) // 安魂冥歌
		{
			// Type 100 requiem: client shimmer around playerClient. On the server, every data1
			// ticks and with an owner, players within data3 are healed.
			this.field_70158_ak=true;
			this.field_70155_l=2.0D;
			
			if(this.field_70170_p.field_72995_K&&playerClient!=null)
			{
				float dx=(0.5F- this.field_70170_p.field_73012_v.nextFloat())*6.3F;
				float yy=this.field_70170_p.field_73012_v.nextFloat()*0.5F;
				float dz=(0.5F- this.field_70170_p.field_73012_v.nextFloat())*6.3F;				
				FXHelp.spawnParticleInPlayer(playerClient, field_70170_p, Particle.shining,dx,0,dz,0,yy,0D,2.0F);
			}
			
			if(!this.field_70170_p.field_72995_K)
			{				
				if(data1>0&&data2>0&&data3>0 && this.time%data1==0)
				{
					if(this.player!=null)
					{
						List<EntityPlayer> list = MMM.findPlayers(this.field_70170_p, field_70165_t, field_70163_u, field_70161_v, data3);
						EntityPlayer temp=null;
						
						// Players that pass EventFx.canVampire get the full data2. Others are
						// entered in allowHealList and healed data2 × (0.3 + 0.001 × data4); data2
						// 1000 with data4 100 gives 400.
						float baseheal2=0.3F;
						baseheal2+=data4*0.001F;
						float heal2=this.data2*baseheal2;
						
						for(int s=0;s<list.size();s++)
						{
							temp=list.get(s);
							ManaMetalModRoot root=MMM.getEntityNBT(temp);
			            	if(root!=null)
			            	{
			            		if(EventFx.canVampire(root))
			            		{
			    					temp.func_70691_i(data2);					
			    				}
			    				else
			    				{
			    					EventFx.allowHealList.put(temp, 1);
			    					temp.func_70691_i(heal2);
			    				}
			            	}
						}
						
						// A Priest owner's first level-1 spell cooldown drops by one per pulse, if
						// above zero, and the change is sent.
						ManaMetalModRoot root=MMM.getEntityNBT(this.player);
						if(root!=null&&CareerCore.getPlayerCarrer(root)==CareerCore.Priest)
						{
							int spellID=0;
							if(root.carrer.spellCD_LV1[spellID]>0) {
								root.carrer.spellCD_LV1[spellID]--;
								root.carrer.send2();
							}
						}
						
					}
				}			
			}
		}

		else if(type==101) // 神圣领域  
		{
			// Type 101 holy domain: on the server it follows its yaw-relative offset and is
			// removed when there is no owner.
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			
			if(!this.field_70170_p.field_72995_K)
			{

				if(this.player==null)
				{
					this.func_70106_y();
				}else {
					this.getRelativeWorldPos(player, offsetX, offsetY, offsetZ);
				}
			}
			
			// Every data1 + 0–10 ticks it fires a type-98 ball at a random mob within data2 that
			// has line of sight. Every fifth ball also spawns a 6-tick type-102 beam locked onto
			// that mob.
			if(!this.field_70170_p.field_72995_K) {
				if(this.player!=null&&data1>0&&data2>0) {
					this.attacktime--;
					if(attacktime<=0) {
						attacktime=this.data1+field_70170_p.field_73012_v.nextInt(11);
						List<EntityLivingBase> list=MMM.findMobs(this,this.data2);
						if(list!=null&&!list.isEmpty()) {
							EntityLivingBase entity=null;
							for(int s=0;s<list.size();s++)
							{
								entity=MMM.getRandomItemFromList(list);
								if(entity.func_70685_l(this)) {
									EntityMagicBallNew ball=new EntityMagicBallNew(this.field_70170_p,this.player, (int)this.damage,elements,98, entity);
					                MMM.playSoundFromServer(field_70170_p, ManaElements.getElementsSounds(elements), field_70165_t, field_70163_u, field_70161_v, 1D, 1D, 6D);

					                ball.field_70165_t = this.field_70165_t;
					                ball.field_70163_u = this.field_70163_u;
					                ball.field_70161_v = this.field_70161_v;
					                ball.field_70163_u+=1.0D;
					                ball.field_70159_w = 0D;
					                ball.field_70181_x = 0.2F;
					                ball.field_70179_y = 0D;
					                ball.spelltype=this.spelltype;
					                ball.weapon=this.weapon;
					                ball.setPenetrateY(entity);
	                				this.field_70170_p.func_72838_d(ball);
	                				attackcount++;
	                				if(attackcount>=5)
	                				{
	                					attackcount=0;
	                					MMM.playSoundFromServer(field_70170_p, MMM.getMODID()+":thunder4", field_70165_t, field_70163_u, field_70161_v, 8D, 0.8F+field_70170_p.field_73012_v.nextFloat() * 0.2F, 64D);
	                					EntityMagicObject obj=new EntityMagicObject(field_70170_p,6,102,damage,player);
	                					obj.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0, 0);
	                					obj.setOffset((float)entity.field_70165_t, (float)(entity.field_70163_u+entity.field_70131_O*0.5F), (float)entity.field_70161_v);
	                					obj.spelltype=this.spelltype;	
		                				obj.elements=this.elements;
		                				obj.weapon=this.weapon;
		                				obj.targettemp=entity;
	                					this.field_70170_p.func_72838_d(obj);
	                				}
	                				break;
								}
							}
						}
					}
					
					
				}
				
				
			}
			
		}
		else if(type==102)
		{
			// Type 102 beam: client particles at the offset point. On the server, targettemp takes
			// damage every 2 ticks, three hits over a 6-tick life, and the object is removed at
			// time == Life.
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			
			if(this.field_70170_p.field_72995_K)
			{
				float xx=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.3F;
				float yy=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.3F;
				float zz=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.3F;
				FXHelp.spawnParticle(field_70170_p, Particle.magic, offsetX, offsetY, offsetZ, xx, yy, zz, -1F);
			}
			
			if(!this.field_70170_p.field_72995_K) {
								
				if(this.time%2==0&&this.player!=null&&this.targettemp!=null&&this.damage>0) {
					targettemp.func_70097_a(AttackType.getDamage(player, elements, spelltype, weapon, true, true), this.damage);				
				}
				
				if(this.time==this.Life) {
					this.func_70106_y();
				}	
			}
		}
		
		
		else if(type==103)//横幅
		{
			// Type 103 banner runs on both sides. Every data3 ticks, players within data2 heal
			// data1, and where career data exists their deadCD is cleared and potionFireDisabled
			// removed.
			if(data1>0&&data2>0&&data3>0 && this.time%data3==0)
			{
				List<EntityPlayer> list = MMM.findPlayers(this.field_70170_p, field_70165_t, field_70163_u, field_70161_v, data2);
				EntityPlayer temp=null;
				for(int s=0;s<list.size();s++)
				{
					temp=list.get(s);
					temp.func_70691_i(data1);
					ManaMetalModRoot root=MMM.getEntityNBT(temp);
					if(root!=null)
					{
						root.carrer.deadCD=0;// 清空死亡CD
						PotionEffectM3.removePotion(temp, PotionM3.potionFireDisabled);//沉默恢复
					}
				}
			}
		}
		
		else if(type==104)//耀扬碎影刺
		{		
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			
		}
		
		 
		else if(type==105)// 升凌
		{
			this.field_70158_ak=true;
			
			
			
			if(!this.field_70170_p.field_72995_K&&this.time==this.Life)
			{
				this.func_70106_y();
			}
			
		}
		
		else if(type==106)
		{
			// Type 106 flying block chunk: while field_70173_aa is under 20, motionY is added to
			// posY and then reduced by 0.05. A start of 0.45 therefore rises for about nine ticks
			// and then falls.
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			if(!this.field_70170_p.field_72995_K&&this.time==this.Life)
			{
				this.func_70106_y();
			}
			
			if(field_70173_aa<20) {
				this.field_70163_u+=field_70181_x;
				field_70181_x-=0.05F;
			}
			
			
			if(field_70170_p.field_72995_K)
			{
				// Client: on the first tick of age the three render values start at −180, 0 and
				// −180. Each then climbs 12 per tick until it reaches or passes its client_data
				// value.
				if(this.field_70173_aa==1)
				{
					this.render_data_1=-180;
					this.render_data_2=0;
					this.render_data_3=-180;
				}
				

				
				if(this.render_data_1<this.client_data_1) {
					this.render_data_1+=12;
				}
				if(this.render_data_2<this.client_data_2) {
					this.render_data_2+=12;
				}
				if(this.render_data_3<this.client_data_3) {
					this.render_data_3+=12;
				}
			}
		
		}
		else if(type==107)// 八重苍风
		{
			// Type 107 wind gate: every 3 ticks it samples a ring of radius 6 + attackcount around
			// the block below, and attackcount cycles so the radius runs 6 to 15. Each cell has a
			// 50% chance; if its block is not air and the block above fails func_149721_r, a
			// type-106 chunk carrying that block's id and metadata is launched upward at 0.45.
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			
			if(!this.field_70170_p.field_72995_K&&this.time==this.Life)
			{
				this.func_70106_y();
			}
			
			
			
			
			if(this.time%3==0)
			{
				MMM.playSoundFromServer(field_70170_p, ManaElements.getElementsSounds(ManaElements.Earthm), this.field_70165_t, this.field_70163_u+attackcount*1.5F, this.field_70161_v, 1D, 0.65F, 16D);
				

				int x=(int)this.field_70165_t;
				int y=(int)this.field_70163_u-1;
				int z=(int)this.field_70161_v;

				List<Pos> list=getRingXZ(x, y, z, 1+attackcount+5, 0.5F);
				Pos pos=null;
				Block block=null;
				for(int s=0;s<list.size();s++)
				{
					if(field_70170_p.field_73012_v.nextInt(100)<50)
					{
						pos=list.get(s);
						block=pos.getPosBlock(field_70170_p);
						if(block!=Blocks.field_150350_a&&!pos.getPosBlock(field_70170_p, 0, 1, 0).func_149721_r())
						{
							EntityMagicObject obj=new EntityMagicObject(field_70170_p,15,106,0,player);
							obj.client_data_1=Block.func_149682_b(block);
							obj.client_data_2=pos.getMetadata(field_70170_p);
							obj.func_70107_b(pos.X+0.5F, pos.Y+0.5F+field_70170_p.field_73012_v.nextFloat()*0.3F, pos.Z+0.5F);
							obj.field_70181_x=0.45F;
							if(!field_70170_p.field_72995_K)
							this.field_70170_p.func_72838_d(obj);
							
							

							// The particle branch here is reached only on the client, but the
							// client makes its own 50% rolls, so its rock particles do not line up
							// with the server's chunks.
							if(field_70170_p.field_72995_K)
							{
								float fx=(field_70170_p.field_73012_v.nextFloat()-0.5F)*0.3F;
								float fy=field_70170_p.field_73012_v.nextFloat()-0.5F;
								float fz=(field_70170_p.field_73012_v.nextFloat()-0.5F)*0.3F;
								FXHelp.spawnParticle(field_70170_p, Particle.rock,pos.X+0.5F, pos.Y+0.5F+field_70170_p.field_73012_v.nextFloat()*0.3F, pos.Z+0.5F,fx,fy,fz, 3.0F);
							}
						}			
					}
				}
				attackcount++;
				if(attackcount>9)attackcount=0;
				
				
			}
			

			// Every data1 ticks, a player-owned gate hits mobs within data2 that have line of
			// sight, then applies the GatesOfHell spell's damage over time at strength data5.
			if(!this.field_70170_p.field_72995_K&&data1>0&&data2>0&&this.player!=null&&this.player instanceof EntityPlayer&&this.time%data1==0)
			{
				List<EntityLivingBase> list= MMM.findMobs(this, data2);
				if(list!=null&&!list.isEmpty())
				{
					DamageSource source=AttackType.getDamage(player, elements, spelltype, weapon, true, true);
					for(int s=0;s<list.size();s++)
					{
						EntityLivingBase entity=list.get(s);
						if(entity.func_70685_l(this)) {
							entity.func_70097_a(source, damage);
						}
					}
					
					Spell spell=SpellData.getData(CareerCore.Knight, SpellID.A306_GatesOfHell,player instanceof EntityPlayer?(EntityPlayer)player:null);
					AttackType.dotAttackMobList(list, (EntityPlayer)player,spell,data5);
				}
				
			}
// A202_FlameOfPurgatory			
			if(!this.field_70170_p.field_72995_K&&this.time%20==0&&this.player!=null&&this.player instanceof EntityPlayer)
			{
				// Every 20 ticks, a player owner with career data fires a purgatory needle. Its
				// attack and dot come from the FlameOfPurgatory spell at the level in slot 2 of
				// the second-tier levels, and the ball carries the duration in data1 and the dot
				// in data2.
				ManaMetalModRoot root=MMM.getEntityNBT(this.player);
				if(root!=null)
				{
					Spell spell=SpellData.getData(CareerCore.Knight, SpellID.A202_FlameOfPurgatory,player instanceof EntityPlayer?(EntityPlayer)player:null);
					
					MMM.playSoundFromServer(this.player.field_70170_p, MMM.getMODID()+":k6", field_70165_t, field_70163_u, field_70161_v, 1D, 1D, 4D);	
					int attack=(int)(EventSpell.getattack(spell.weapon,root.carrer, 0,(EntityPlayer)this.player)*(spell.attack+ EventSpell.getSpellLV2ToFloat(root.carrer, 2, spell.per_level_attack, 0)));
					int time= spell.time+ root.carrer.getSpellLV_2()[2]*spell.getPer_level_time();
					int dotattack=(int)(EventSpell.getattack(spell.weapon, root.carrer, 0, (EntityPlayer)player)*spell.dotDamage);
					EntityMagicBallNew ball1=new EntityMagicBallNew(this.field_70170_p,this.player,attack, spell.elements,8,null,-180+this.field_70170_p.field_73012_v.nextInt(360));
					ball1.func_70107_b(field_70165_t, field_70163_u+1, field_70161_v);
		            ball1.setSummonType(BallSummonType.NeedlePurgatory);
		            ball1.setSpaceTextureID(-2);
		            ball1.needFixedVector=true;
		        	ball1.spelltype =spell.spelltype;	
		        	ball1.elements=spell.elements;
		        	ball1.weapon= spell.weapon;
		        	ball1.field_70181_x =0.0D;
		        	
		        	ball1.spelltype =spell.spelltype;	
		        	ball1.weapon= spell.weapon;
		        	ball1.elements=spell.elements;
		        	ball1.data1=time;
		        	ball1.data2=dotattack;
		        	
		            this.field_70170_p.func_72838_d(ball1);

				}
			}
	
			if(field_70170_p.field_72995_K)
			{
				float fx=(field_70170_p.field_73012_v.nextFloat()-0.5F)*8F;
				float fz=(field_70170_p.field_73012_v.nextFloat()-0.5F)*8F;
				FXHelp.spawnParticle(field_70170_p, Particle.fire, field_70165_t+fx,field_70163_u, field_70161_v+fz, 0.0,0.5,0, 6.0F);				
			}
			update2();
		}
		
		else if(type==108)// 牢狱枷锁
		{
			// Type 108 prison: during the first 24 ticks, one type-104 chain per tick is spawned
			// within ±2.5 blocks. Each gets life 200 − time, so all the chains end at about the
			// same moment.
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			
			if(!this.field_70170_p.field_72995_K)
			{
				if(this.time<25) {
					EntityMagicObject obj=new EntityMagicObject(field_70170_p,200-this.time,104,0,player);
					float fx=(field_70170_p.field_73012_v.nextFloat()-0.5F)*5F;
					float fz=(field_70170_p.field_73012_v.nextFloat()-0.5F)*5F;
					obj.func_70080_a(field_70165_t+fx, field_70163_u, field_70161_v+fz, 0, 0);
					
					int dx=3-field_70170_p.field_73012_v.nextInt(7);
					int dz=3-field_70170_p.field_73012_v.nextInt(7);	
					
					obj.setOffset(dx, 10.0F, dz);
					this.field_70170_p.func_72838_d(obj);
				}
				
				// Every data1 ticks, mobs within data2 that have line of sight take damage
				// carrying true physical attack, get potionCaptivity for data3, and a vanilla
				// potion with id 2 for data3 seconds at amplifier 5.
				if(data1>0&&data2>0&&data3>0 && this.player!=null &&this.time%data1==0)
				{
					List<EntityLivingBase> list= MMM.findMobs(this, data2);
					if(list!=null&&!list.isEmpty())
					{
						DamageSource source=AttackType.getDamage(player, elements, spelltype, weapon, true, true).setTruePhysicalAttack(this.true_physical_attack);
						for(int s=0;s<list.size();s++)
						{
							EntityLivingBase entity=list.get(s);
							if(entity.func_70685_l(this)) {
								entity.func_70097_a(source, damage);
								PotionEffectM3.addPotion(entity, PotionM3.potionCaptivity, data3, 0);
								entity.func_70690_d(new PotionEffect(2, data3*20, 5));
							}
						}		
					}
				}
			}
			

			if(field_70170_p.field_72995_K)
			{
				float fx=(field_70170_p.field_73012_v.nextFloat()-0.5F)*8F;
				float fz=(field_70170_p.field_73012_v.nextFloat()-0.5F)*8F;
				FXHelp.spawnParticle(field_70170_p, Particle.dark, field_70165_t+fx,field_70163_u, field_70161_v+fz, 0.0,0.5,0, 2.0F);
				
			}
			update2();
		}
		
		else if(type==109)// 暴走雷神斧
		{
			// Type 109 thunder axe, server side: it pulls towable mobs within data2 that have line
			// of sight, and hits such mobs every data1 ticks, playing a sound when any were hit.
			// At time == Life it explodes, hits the mobs in data2 three more times, applies the
			// LightningAxe dot, and is removed.
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			if(!this.field_70170_p.field_72995_K)
			{
					
				if(data2>0)
				{
					List<EntityLivingBase> list = MMM.findMobs(this, data2);
					double power=0.04F;
					EntityLivingBase entity=null;
					for (int s = 0; s < list.size(); s = s + 1)
					{
						entity=list.get(s);
						if(entity.func_70685_l(this)) {
							if(!IEntityTag.hasTagEntity(EntityTag.NotTowable, entity)) {
								entity.field_70159_w += ((this.field_70165_t - entity.field_70165_t) < 0 ? -power : power);
								entity.field_70181_x += (((this.field_70163_u+this.field_70131_O/2) - entity.field_70163_u) < 0 ? -power : power);
								entity.field_70179_y += ((this.field_70161_v - entity.field_70161_v) < 0 ? -power : power);				
							}
						}
															
					}
				}
			
				
				
				
				if(data1>0&&data2>0&&this.player!=null&&this.time%data1==0)
				{
					List<EntityLivingBase> list= MMM.findMobs(this, data2);
					boolean attack=false;
					if(list!=null&&!list.isEmpty())
					{
						DamageSource source=AttackType.getDamage(player, elements, spelltype, weapon, true, true);
						for(int s=0;s<list.size();s++)
						{
							EntityLivingBase entity=list.get(s);
							if(entity.func_70685_l(this)) {
								entity.func_70097_a(source, damage);
								attack=true;
							}
						}
					}
					
					if(attack)
					{
						MMM.playSoundFromServer(field_70170_p, MMM.getMODID()+":electric_ball", field_70165_t, field_70163_u, field_70161_v, 1D, 0.9F+field_70170_p.field_73012_v.nextFloat() * 0.5F, 6D);
					}

				}	
				
				
				if(this.time==Life)
				{
					if(data2>0&& this.player!=null&& this.player instanceof EntityPlayer)
					{
						MMM.fakeExplosionAttack(this.field_70170_p,this.field_70165_t, this.field_70163_u, this.field_70161_v, data2, damage,false,player,elements,spelltype,weapon,ExplodeType.magic1, 12,ExplodeSize.Big,null,0,0,"random.explode");
						List<EntityLivingBase> list = MMM.findMobs(this, data2);
						if(list!=null&&!list.isEmpty())
						{
							
							DamageSource source=AttackType.getDamage(player, elements, spelltype, weapon, true, true);
							
							
							for(int s=0;s<3;s++)
							{
								AttackType.attackListEntityMob(list, source, damage);
							}

							
							

							Spell spell=SpellData.getData(CareerCore.Knight, SpellID.A302_LightningAxe,player instanceof EntityPlayer?(EntityPlayer)player:null);
							AttackType.dotAttackMobList(list, (EntityPlayer)player,spell,data5);
						}
					}
					
					this.func_70106_y();
				}
				
			}
			
			if(field_70170_p.field_72995_K)
			{
				float fx=(field_70170_p.field_73012_v.nextFloat()-0.5F)*1.5F;
				float fz=(field_70170_p.field_73012_v.nextFloat()-0.5F)*1.5F;
				FXHelp.spawnParticle(field_70170_p, Particle.shining, field_70165_t, field_70163_u+0.6F, field_70161_v,fx,0, fz, 2.0F);
				if(field_70170_p.field_73012_v.nextInt(4)==0)
				{
					Vector3 vec=Vector3.fromEntity(this).add(0, 0.6F, 0);
					double x=3-field_70170_p.field_73012_v.nextInt(7);
					double z=3-field_70170_p.field_73012_v.nextInt(7);
				    Vector3 endVec=vec.copy().add(x, 0, z);
				    ManaMetalMod.proxy.dolightningFX(field_70170_p,vec, endVec, 0.1F,0x005dff,0xffffff,0.03F);
				}
			}
			
			
			
		}
		else if(type==110)// 凛
		{
			// Type 110 orbits the owner exactly like type 82 but deals no damage.
			this.field_70158_ak=true;
			if(!this.field_70170_p.field_72995_K) {
				if(this.player==null)
				{
					this.func_70106_y();
				}
				else
				{
					this.field_70159_w=0D;
					this.field_70181_x=0D;
					this.field_70179_y=0D;		        
					angleBall += 0.15f ;  
			        if (angleBall > 2 * Math.PI) {  
			        	angleBall -= 2 * Math.PI;  
			        }  
					
			        float radius=3;
					double x=player.field_70165_t+Math.cos(angleBall)*radius;
					double y=player.field_70163_u+player.field_70131_O*0.7F;
					double z=player.field_70161_v+Math.sin(angleBall)*radius;
					this.func_70107_b(x, y, z);
				}			
			}
		}
		
		else if(type==111)
		{
			// Type 111 hangs for 100 ticks, then drops 1.5 per tick until its block is not air. A
			// player owner then gets a radius-4 explosion at 3× damage and the ThunderousStrike
			// dot on mobs within 4.
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			
			if(this.time>99)
			{
				this.field_70163_u-=1.5D;
				if(field_70170_p.func_147439_a((int)this.field_70165_t, (int)this.field_70163_u, (int)this.field_70161_v)!=Blocks.field_150350_a) {
					if(this.player!=null&& this.player instanceof EntityPlayer) {
						MMM.fakeExplosionAttack(this.field_70170_p,this.field_70165_t, this.field_70163_u, this.field_70161_v, 4, damage*3F,false,player,elements,spelltype,weapon,ExplodeType.flame3, 16,ExplodeSize.Huge,null,0,0,"random.explode");
						Spell spell=SpellData.getData(CareerCore.Swordsman, SpellID.A302_ThunderousStrike,player instanceof EntityPlayer?(EntityPlayer)player:null);
						AttackType.dotAttackMobList(MMM.findMobs(this, 4D), (EntityPlayer)player,spell,data5);
					}
					this.func_70106_y();
				}
				
				if(field_70170_p.field_72995_K)
				{
					FXHelp.spawnParticle(field_70170_p, Particle.dead_smoke, field_70165_t, field_70163_u+0.3F, field_70161_v,0,0,0, 2.0F);
				}
			}
		}
		
		else if(type==112)// 电场
		{
			// Type 112 electric field, on both sides: every data1 ticks, mobs within data2 that
			// have line of sight take damage with true physical attack and a vanilla potion with
			// id 2 for 100 ticks at amplifier 4.
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			if(data1>0&&data2>0&& this.player!=null&&this.time%data1==0)
			{
				List<EntityLivingBase> list= MMM.findMobs(this, data2);
				if(list!=null&&!list.isEmpty())
				{
					DamageSource source=AttackType.getDamage(player, elements, spelltype, weapon, true, true).setTruePhysicalAttack(this.true_physical_attack);
					for(int s=0;s<list.size();s++)
					{
						EntityLivingBase entity=list.get(s);
						if(entity.func_70685_l(this)) {
							entity.func_70097_a(source, damage);
							entity.func_70690_d(new PotionEffect(2, 100, 4));
						}
					}		
				}
			}
		}
		
		else if(type==113)// 力量符文
		{
			// Type 113 rune: every data1 ticks, mobs within data2 get potionLifeRegenerationBlock
			// and take damage only when data3 > 0. With data3 == 0, players in the same radius
			// receive potionGodOFWarDomain for 5 instead.
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			
			if(field_70170_p.field_72995_K) {
				FXHelp.spawnParticleTornado(field_70170_p, Particle.magic, time, field_70165_t-0.5D, field_70163_u, field_70161_v-0.5D, field_70165_t-0.5D, field_70163_u, field_70161_v-0.5D, 0.75F, 0, 0.35D, 0);
				float fx=(-0.5F+field_70170_p.field_73012_v.nextFloat())*8F;
				float fz=(-0.5F+field_70170_p.field_73012_v.nextFloat())*8F;
				FXHelp.spawnParticle(field_70170_p, Particle.shining, field_70165_t+fx,field_70163_u+1D, field_70161_v+fz, 0.0,0.3F,0,3F);
			}
			
			if(!this.field_70170_p.field_72995_K) {
					
				if(data1>0&&data2>0&&this.player!=null&&this.time%data1==0)
				{
					List<EntityLivingBase> list= MMM.findMobs(this, data2);
					if(list!=null&&!list.isEmpty())
					{
						DamageSource source=AttackType.getDamage(player, elements, spelltype, weapon, true, true);
						int size=list.size();
						EntityLivingBase temp=null;
						for(int s=0;s<size;s++)
						{
							if(data3>0) {
								temp=list.get(s);
								temp.func_70097_a(source, damage);
							}
							PotionEffectM3.addPotion(list.get(s), PotionM3.potionLifeRegenerationBlock, 30, 0);
						}
					}
				}			

				if(data3==0&&data1>0&&data2>0&&this.time%data1==0)
				{
					List<EntityPlayer> list= MMM.findPlayers(this, data2);
					PotionEffectM3.addPotionList(list, PotionM3.potionGodOFWarDomain, 5, 0);
				}
			}
		}
		
		else if(type==114)// 雷电领域
		{
			// Type 114: eight rune faces on an 8.5-block circle turn at 0.02 rad per tick of age,
			// about one lap every 314 ticks. The client marks them with particles every 3 ticks.
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			
			if(this.field_70170_p.field_72995_K) {
				float fx=(-0.5F+field_70170_p.field_73012_v.nextFloat())*12F;
				float fz=(-0.5F+field_70170_p.field_73012_v.nextFloat())*12F;
				FXHelp.spawnParticle(field_70170_p, Particle.fire, field_70165_t+fx,field_70163_u+1D, field_70161_v+fz, 0.0,0.3F,0,3F);
			}
			
			if(field_70170_p.field_72995_K&&this.time%3==0)
			{

				List<RuneFace> list=computeRuneFaces(field_70165_t,field_70163_u,field_70161_v,8.5D,8,this.field_70173_aa,0.02F);
				RuneFace RF=null;
				for(int s=0;s<list.size();s++)
				{
					RF=list.get(s);
					FXHelp.spawnParticle(field_70170_p, Particle.shining, RF.x, RF.y+2.5D, RF.z, 0D, 0D,0D,5);
				}
				
			}
			
			if(!this.field_70170_p.field_72995_K) {
				
				if(this.time%4==0)
				{
					MMM.playSoundFromServer(field_70170_p, MMM.getMODID()+":sword8", this.field_70165_t, this.field_70163_u, this.field_70161_v, 1D, 0.9F+field_70170_p.field_73012_v.nextFloat() * 0.5F, 16D);
				}
				
				// While mobs are within data2, each face has a 1-in-data1 chance per tick to
				// launch a homing throwable from 2.5 above it at a random mob, facing the center.
				if(data1>0&&data2>0&&this.player!=null) {
					List<EntityLivingBase> mobs=MMM.findMobs(this, data2);
					if(mobs!=null&&!mobs.isEmpty())
					{
						List<RuneFace> list=computeRuneFaces(field_70165_t,field_70163_u,field_70161_v,8.5D,8,this.field_70173_aa,0.02F);
						RuneFace RF=null;
						for(int s=0;s<list.size();s++)
						{
							if(this.field_70170_p.field_73012_v.nextInt(data1)==0) {
								RF=list.get(s);
								Entity3DThrowable obj=new Entity3DThrowable (field_70170_p,player,(int)this.damage,ManaElements.Fire,45,50);
								obj.func_70080_a(RF.x, RF.y+2.5D, RF.z, 0, 0);
								obj.aimedTo=MMM.getRandomItemFromList(mobs);
								obj.field_70159_w=0D;
								obj.field_70181_x=0D;
								obj.field_70179_y=0D;
								obj.sound=true;
								obj.ImpactFX=false;
								obj.field_70177_z=RF.yawToCenter;
								obj.data5=field_70170_p.field_73012_v.nextInt(9);								
								obj.spelltype= this.spelltype;	
			    				obj.weapon=this.weapon;
			    				obj.elements=this.elements;
			    				obj.data3=this.data3;	    				
								this.field_70170_p.func_72838_d(obj);
							}
						}
					}
				}
				
			}
		}
		
		
		
		
		else if(type==115)
		{
			this.field_70158_ak=true;
			this.field_70155_l=3.0D;
			
			
		}
		else if(type==116)
		{
			this.field_70158_ak=true;
			this.field_70155_l=3.5D;
			

			
		}
		else if(type==117)
		{
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			

			
		}
		else if(type==118)
		{
			this.field_70158_ak=true;
			this.field_70155_l=4.5D;
			

			
		}
		else if(type==119)
		{
			this.field_70158_ak=true;
			this.field_70155_l=5.0D;
			
		}	
		
		
		
		else if(type==120)// 幻影弓(采用Entity3DThrowable)
		{
			// Type 120 phantom bow: every data1 ticks it picks a target in priority order. First
			// comes the Summoner's marked entity id in careerUseLV2_2, then the owner's
			// func_110144_aD entity if it is within data2 and has line of sight, then a random mob
			// within data2 it can see. It fires a homing throwable at that target.
			this.field_70158_ak=true;
			this.field_70155_l=2.0D;
			if(!field_70170_p.field_72995_K&&data1>0&&data2>0&&this.player!=null&&this.time%data1==0)
			{
					EntityLivingBase target=null;
					Entity temp=null;
					ManaMetalModRoot root=MMM.getEntityNBT(player);
					if(root!=null) {
				        if(root.carrer.careerUseLV2_2!=-1&&CareerCore.getPlayerCarrer(root)==CareerCore.Summoner)
				        {
				        		temp=this.player.field_70170_p.func_73045_a(root.carrer.careerUseLV2_2);
				        		if(temp!=null&&!temp.field_70128_L&&temp instanceof EntityLivingBase) {
				        			target=(EntityLivingBase)temp;
				        		}
				        }
					}
					if(target == null && this.player.func_110144_aD()!=null&&!this.player.func_110144_aD().field_70128_L&&this.player.func_110144_aD().func_70011_f(field_70165_t, field_70163_u, field_70161_v)<=data2 && this.player.func_110144_aD().func_70685_l(this) )
					{
						target=this.player.func_110144_aD();
					}
					if(target==null)
					{
						
						List<EntityLivingBase> list= MMM.findMobsCanSee(this, data2);
						if(!list.isEmpty()) {
							target=MMM.getRandomItemFromList(list);
						}
					}
					if(target!=null)
					{
						Entity3DThrowable ball=new Entity3DThrowable (field_70170_p,player,(int)this.damage,elements,46,150);
						ball.func_70080_a(field_70165_t,field_70163_u+1D,field_70161_v, 0, 0);
						ball.aimedTo=target;
						ball.fixedVector=false;
						ball.spelltype= this.spelltype;	
	    				ball.elements=this.elements;
	    				ball.weapon=this.weapon;
	    				ball.field_70159_w=0D;
	    				ball.field_70181_x=0.2F;
	    				ball.field_70179_y=0D;
	    				ball.sound=true;
	    				ball.data3=data3;
	    				ball.data4=data4;
	    				 
	    				MMM.playSoundFromServer(field_70170_p, "mob.bat.idle", this, 0.1F, 0.8F, 16D);
	    				
						this.field_70170_p.func_72838_d(ball);
					}
			}
			
			
		}
		
		else if(type==121)// 白山拳
		{
			// Type 121: every 10 ticks, on both sides, players within 8 get potionASP_f11 for 6,
			// carrying damage as its data.
			this.field_70155_l=2.0D;
			
			if(this.field_70170_p.field_72995_K) {
				float fx=(-0.5F+field_70170_p.field_73012_v.nextFloat())*2F;
				float fz=(-0.5F+field_70170_p.field_73012_v.nextFloat())*2F;
				FXHelp.spawnParticle(field_70170_p, Particle.shining, field_70165_t+fx,field_70163_u+0.25D, field_70161_v+fz, 0.0,0.3F,0,3F);
			}
			
			if(this.time%10==0)
			{
				List<EntityPlayer> list= MMM.findPlayers(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 8);
				int size=list.size();
				for(int s=0;s<size;s++)
				{
					PotionEffectM3.addPotion(list.get(s), new PotionEffectM3(PotionM3.potionASP_f11,6,0).setData((int)damage, 0, 0));
				}
			}
			
		}

		else if(type==122)// 自在拳
		{
			this.field_70158_ak=true;
			this.field_70155_l=2.0D;
			

		}
		else if(type==123)// 龙息爆
		{
			// Type 123 shows client fire. Every data3 ticks, with an owner, mobs within data2 that
			// have line of sight take damage.
			this.field_70158_ak=true;
			this.field_70155_l=2.0D;

			
			if(field_70170_p.field_72995_K)
			{
				float fx=(-0.5F+field_70170_p.field_73012_v.nextFloat())*1.33F;
				float fy=(-0.5F+field_70170_p.field_73012_v.nextFloat())*1.33F;
				float fz=(-0.5F+field_70170_p.field_73012_v.nextFloat())*1.33F;
				FXHelp.spawnParticle(field_70170_p, Particle.fire, field_70165_t+fx,field_70163_u+fy, field_70161_v+fz, 0.0,0.3F,0,3F);
				if(this.time%5==0)FXHelp.spawnParticle(field_70170_p, Particle.lava, field_70165_t+fx,field_70163_u+fy, field_70161_v+fz, 0.0,0.3F,0,3F);
			}
			
			if(!field_70170_p.field_72995_K&&data2>0&&data3>0&&this.player!=null&&this.time%data3==0)
			{
				List<EntityLivingBase> list = MMM.findMobsCanSee(this,data2);
				if(!list.isEmpty())
				{
					AttackType.attackListEntityMob(list, AttackType.getDamage(player, elements, spelltype, weapon, true, true), this.damage);
				}
			}
			
			
			
		}
		else if(type==124)// 跳炎
				{
					// Type 124 follows its yaw-relative offset and, every 30–40 ticks, throws a
					// fast homing blade (speed 6) at a random mob within data2 that it can see.
					this.field_70158_ak=true;
					this.field_70155_l=2.0D;
	
					
					if(!this.field_70170_p.field_72995_K) {
						if(this.player==null)
						{
							this.func_70106_y();
						}else {
							this.getRelativeWorldPos(player, offsetX, offsetY, offsetZ);
						}
						if(this.player!=null&&data1>0&&data2>0)
						{
							this.attacktime--;
							if(attacktime<=0) {
								attacktime=30+field_70170_p.field_73012_v.nextInt(11);
								List<EntityLivingBase> list=MMM.findMobsCanSee(this,data2);
								if(list!=null&&!list.isEmpty())
								{
									EntityLivingBase entity=MMM.getRandomItemFromList(list);

									MMM.playSoundFromServer(this.player.field_70170_p, MMM.getMODID()+":sword3", player.field_70165_t, player.field_70163_u, player.field_70161_v, 0.5D, 1D+this.player.field_70170_p.field_73012_v.nextFloat()*0.2D, 2D);
									
									
									Entity3DThrowable arrow=new Entity3DThrowable(this.field_70170_p,this.player,(int)(this.damage),this.elements,53,100);
									arrow.aimedTo=entity;
									arrow.func_70080_a(field_70165_t, field_70163_u+1.0D, field_70161_v, 0, 0);	
									arrow.field_70159_w=0;
									arrow.field_70181_x=0;
									arrow.field_70179_y=0;
									arrow.ImpactFX=false;
									arrow.sound=true;
									arrow.field_70177_z=-this.player.field_70759_as;
									arrow.aimedToSpeed=6.0F;
									arrow.spelltype= this.spelltype;						
									arrow.elements=this.elements;	
									arrow.weapon=this.weapon;
									this.field_70170_p.func_72838_d(arrow);
								}
							}
							
						}
						
					}
					
				}
		else if(type==125)//双星残影
		{
			this.field_70158_ak=true;
			this.field_70155_l=3.0D;

			if(field_70170_p.field_72995_K&&this.data4>0)
			{
				float fx=(-0.5F+field_70170_p.field_73012_v.nextFloat())*3.53F;
				float fy=(-0.5F+field_70170_p.field_73012_v.nextFloat())*3.53F;
				float fz=(-0.5F+field_70170_p.field_73012_v.nextFloat())*3.53F;
				FXHelp.spawnParticle(field_70170_p, Particle.magic, field_70165_t+fx,field_70163_u+fy, field_70161_v+fz, 0.0,0.2F,0,3F);
			}
			
			if(!field_70170_p.field_72995_K&&this.data4>0&&this.player!=null&&data1>0&&data2>0&&this.time%data1==0)
			{
				List<EntityLivingBase> list = MMM.findMobsCanSee(this,data2);
				if(list!=null&&!list.isEmpty())
				{
					angleBall+=0.3D; 
			        if (angleBall > 2 * Math.PI) {  
			        	angleBall -= 2 * Math.PI;  
			        }  
			        double radius=2D;
					double x=player.field_70165_t+Math.cos(angleBall)*radius;
					double y=player.field_70163_u+player.field_70131_O*0.7F;
					double z=player.field_70161_v+Math.sin(angleBall)*radius;
					
					EntityLivingBase entity=MMM.getRandomItemFromList(list);
					MMM.playSoundFromServer(this.player.field_70170_p, MMM.getMODID()+":sword3", player.field_70165_t, player.field_70163_u, player.field_70161_v, 0.5D, 1D+this.player.field_70170_p.field_73012_v.nextFloat()*0.2D, 2D);
					EntityMagicBallNew ball=new EntityMagicBallNew(this.player.field_70170_p,this.player,(int)this.damage,this.elements,0,entity);
					ball.func_70080_a(x, y, z, 0, 0);									
					ball.field_70159_w=0;
					ball.field_70181_x=0.6F;
					ball.field_70179_y=0;
					ball.ImpactFX=false;
					ball.sound=true;
					ball.field_70177_z=-this.player.field_70759_as;
					ball.spelltype= this.spelltype;						
					ball.elements=this.elements;
					ball.weapon=this.weapon;
					this.field_70170_p.func_72838_d(ball);
					this.data4--;
					if(data4<=0)this.func_70106_y();
				}
				
			}
			
			
			
		}
		
		
		else{
			update2();
		}
		
				
	}
	


	// 按类型执行各魔法对象的逐帧逻辑
	public void update2()
	{
		if (type==126) {
			this.field_70158_ak=true;	
			this.field_70155_l = 3.0D;	
			// 客户端
			if(this.field_70170_p.field_72995_K)
			{
				if(animationState==null){
					animationState=new AnimationState();
					animationState.setClip(AnimationLoader.wolf_tearing);
					animationState.playing=true;
				}
				
				if(time<4){
					for(int s=0;s<8;s++)
					{			
						float fx = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *2.53F;
						float fy = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *2.53F;
						float fz = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *2.53F;		
						float my=this.field_70170_p.field_73012_v.nextFloat()*0.33F;
						float size = this.field_70170_p.field_73012_v.nextFloat()*2.0F + 1.0F;
						FXHelp.spawnParticle(field_70170_p, Particle.rock, field_70165_t + fx, field_70163_u + fy, field_70161_v + fz, 0.0D, my, 0.0D,size);
					}
				}
			}
			// 服务器
			if(!this.field_70170_p.field_72995_K)
			{
				if(this.time==1) {
					this.sendToWorldStartAnimation(32);
				}
				
				if(this.time>4){
					if(player!=null&&data1>0&&data2>0){
						if(time%data1==0){
							List<EntityLivingBase> list=MMM.findMobsCanSee(this, data2);
							if(list==null||list.isEmpty()==true){return;}
							for(int s=0;s<list.size();s++){
								EntityLivingBase temp=list.get(s);
								if(MMM.isEntityBoss(temp)==false&&temp.func_110143_aJ()<temp.func_110138_aP()*0.3F){
									EventSpell.immediatelyKill(temp);
								}
								
								temp.func_70097_a(AttackType.getDamage(player, elements, spelltype, weapon,true,true).setTrueMagicAttack(true_magic_attack), damage);
								PotionEffectM3.addPotion(temp, PotionM3.potionCrumble, data3, 0);
							}
							
						}
					}
				}
			}
		}
		if(type==127){
			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;
			if(!this.field_70170_p.field_72995_K)
			{
				if(player!=null){
					if(time%40==0){
						PotionEffectM3.addPotion(player, PotionM3.potionGuardianLink, 5,data1);
					}
				}
				if(this.time==1&&player!=null&&targettemp!=null){
					//初始化
					this.sendToWorld(1, 32);
				}
				if(player==null) {this.func_70106_y();}
			}
			if(this.field_70170_p.field_72995_K)
			{
				if(player!=null&&targettemp!=null&&time%15==0&&player.func_70032_d(targettemp)<16){
					float posY1=FXHelp.isClientPlayer(player)?-0.25F:player.field_70131_O*0.5F;
					float posY2=FXHelp.isClientPlayer(targettemp)?-0.25F:targettemp.field_70131_O*0.5F;
					FXHelp.spawnParticleLine(field_70170_p, Particle.magic, player.field_70165_t ,player.field_70163_u+posY1,player.field_70161_v, targettemp.field_70165_t ,targettemp.field_70163_u+posY2,targettemp.field_70161_v,2.0F);
				}
			}
		}
		if(type==128){
			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;
			if(this.field_70170_p.field_72995_K)
			{
				// 客户端效果			
				float fx = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *5.5F;
				float fy = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *5.5F;
				float fz = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *5.5F;		
				float my=this.field_70170_p.field_73012_v.nextFloat()*0.33F;
				float size = this.field_70170_p.field_73012_v.nextFloat()*3.0F + 3.0F;
				FXHelp.spawnParticle(field_70170_p, Particle.magic, field_70165_t + fx, field_70163_u + fy, field_70161_v + fz, 0.0D, my, 0.0D,size);
				
				List<EntityLivingBase> list=MMM.findMobsCanSee(this, data2);
				if(list!=null&&list.isEmpty()==false){
					for(int s=0;s<list.size();s++){
						if(field_70170_p.field_73012_v.nextInt(100)<40){
						EntityLivingBase target=list.get(s);
						double temp1=target.field_70165_t+(0.5F -this.field_70170_p.field_73012_v.nextFloat())*0.8F;
						double temp2=target.field_70163_u+target.field_70131_O*0.5F+(0.5F -this.field_70170_p.field_73012_v.nextFloat())*0.8F;
						double temp3=target.field_70161_v+(0.5F -this.field_70170_p.field_73012_v.nextFloat())*0.8F;
						FXHelp.spawnParticleTargetLocation(field_70170_p, Particle.magic, temp1, temp2, temp3, field_70165_t, field_70163_u + 2.0D, field_70161_v,3F,0.5F);
						}
					}
				}
															
					for(int s=0;s<3;s++){			
						fx = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *7.5F;
						fy = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *7.5F;
						fz = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *7.5F;
						FXHelp.spawnParticleTargetLocation(field_70170_p, Particle.fire, field_70165_t + fx, field_70163_u + fy, field_70161_v + fz, field_70165_t, field_70163_u + 2.0D, field_70161_v,4.0F,0.5F);
					}
			
				
			}
			if(!this.field_70170_p.field_72995_K)
			{
				if(player!=null&&data1>0&&data2>0){
					if(time%data1==0){
						List<EntityLivingBase> list=MMM.findMobsCanSee(this, data2);
						if(list!=null&&list.isEmpty()==false){
							for(int s=0;s<list.size();s++){
								EntityLivingBase temp=list.get(s);
								if(MMM.isEntityBoss(temp)==false&&temp.func_110143_aJ()<temp.func_110138_aP()*0.3F){
									EventSpell.immediatelyKill(temp);
								}
								
								temp.func_70097_a(AttackType.getDamage(player, elements, spelltype, weapon,true,true), damage);
								PotionEffectM3.addPotion(temp, PotionM3.potionGluttonousGreed, data3, 0);
							}
						}
					}
				}
				if(time%15==0){
				MMM.playSoundFromServer(field_70170_p, MMM.getMODID()+":GluttonousScroll", field_70165_t,field_70163_u,field_70161_v, 1.0D,1.0F+this.field_70170_p.field_73012_v.nextFloat()*0.25F,16.0D);
				}
	
				if(time%40==0){
					PotionEffectM3.addPotionList(MMM.findPlayers(this, data4), PotionM3.potionGluttonousScroll, data3, 0);
				}
			}
		}
		if(type==129){
			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;
			//吸引周围的生物
			if(data3>0) {
				if(this.data5==0) {
					List<EntityLivingBase> list=MMM.findMobs(this, data3);
					double power=0.04F;
					EntityLivingBase entity=null;
					for(int s=0;s<list.size();s++) {
						entity=list.get(s);
						if(entity.func_70685_l(this)){
							if(IEntityTag.hasTagEntity(EntityTag.NotTowable, entity)==false) {
								entity.field_70159_w += this.field_70165_t - entity.field_70165_t < 0.0D ? -power : power;
						        entity.field_70181_x += this.field_70163_u + this.field_70131_O / 2.0F - entity.field_70163_u < 0.0D ? -power : power;
						        entity.field_70179_y += this.field_70161_v - entity.field_70161_v < 0.0D ? -power : power;
							}
						}
					}
				}
				
			}
			
			if(!this.field_70170_p.field_72995_K)
			{
				if(data1>0&&data2>0){
					if(player!=null&&time%data1==0){
						MMM.playSoundFromServer(field_70170_p, MMM.getMODID()+":Kamaitachi", field_70165_t,field_70163_u,field_70161_v, 1.0D,0.8F+this.field_70170_p.field_73012_v.nextFloat()*0.3F,9.0D);
						
						List<EntityLivingBase> list=MMM.findMobs(this, data2);
						boolean attack=false;
						if(list!=null&&list.isEmpty()==false){
							DamageSource source=AttackType.getDamage(player, elements, spelltype, weapon,true,true);
							for(int s=0;s<list.size();s++){
								EntityLivingBase entity=list.get(s);
								
								if(entity.func_70685_l(this)){
									entity.func_70097_a(source, data5==1?damage*2.0F:damage);
							        attack=true;
								}
							}
						}
						
					}
				}
				
			}
			
		}
		if(type==130){
			this.field_70158_ak=true;
			if(this.player!=null) {
				this.field_70177_z = this.player.field_70177_z;
		        this.field_70125_A = this.player.field_70125_A;
			}
			
			if(!this.field_70170_p.field_72995_K)
			{
				if(this.player==null) {
					this.func_70106_y();
				}else {
					this.getRelativeWorldPos(this.player, offsetX, offsetY, offsetZ);
				}

			}
		}
		if(type==131){
			this.field_70158_ak=true;			
			this.field_70155_l = 4.0D;		
			if(data1>0&&data2>0){
				if (player != null && time % data1 == 0 ) {

					List<EntityLivingBase> list=MMM.findMobsCanSee(this, data2);
					boolean attack=false;
					if(list!=null&&list.isEmpty()==false){
						DamageSource source=AttackType.getDamage(player, elements, spelltype, weapon,true,true);
						
						for(int s=0;s<list.size();s++){
							EntityLivingBase entity=list.get(s);
							
							if(entity.func_70685_l(this)){
								entity.func_70097_a(source, damage);
								entity.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, 100, 0));
						        attack=true;
							}
						}
						
						
						
				        if(attack) {
				        	MMM.playSoundFromServer(this.field_70170_p, MMM.getMODID()+":electric_ball", this.field_70165_t, this.field_70163_u, this.field_70161_v, 1.0D, 0.9F+this.field_70170_p.field_73012_v.nextFloat()*0.5F, 6.0D);
				        }
					}
					
				}
				
			}
			
		}
		if(type==132)
		{

			if(data1>0) {
				if(player!=null) {
					
					if(time%data1==0&&!this.field_70170_p.field_72995_K) {
						List<EntityLivingBase> list=MMM.findMobsCanSee(this, 24D);
						
						if(list!=null&&list.isEmpty()==false) {
							EntityLivingBase target=MMM.getRandomItemFromList(list);
							

							Entity3DThrowable arrow=new Entity3DThrowable(this.field_70170_p, player, (int)damage, this.elements, 50, 150);						
							arrow.setSize3DThrowable(2F,2F);
							

						    double px=this.field_70165_t + (this.field_70170_p.field_73012_v.nextFloat()- 0.5F)* 5F;
						    double py=this.field_70163_u + 8D;
						    double pz=this.field_70161_v + (this.field_70170_p.field_73012_v.nextFloat()- 0.5F)* 5F;

						    arrow.func_70080_a(px, py, pz, 0.0F, 0.0F);

						    double tx=target.field_70165_t + this.field_70170_p.field_73012_v.nextGaussian() * 0.75D;
						    double ty=target.field_70163_u + (double)target.field_70131_O * 0.5D + this.field_70170_p.field_73012_v.nextGaussian() * 0.35D;
						    double tz=target.field_70161_v + this.field_70170_p.field_73012_v.nextGaussian() * 0.75D;
						    arrow.func_70186_c(tx - px, ty - py, tz - pz, 1.2F, 5F);
						    arrow.data1=data1;
						    arrow.data2=data2;
						    arrow.data3=data3;
						    arrow.weapon=this.weapon;
						    arrow.elements=this.elements;
						    arrow.spelltype=this.spelltype;
						    this.field_70170_p.func_72838_d(arrow);
						}
					}					
				}
			}
		}
		if(type==133)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			
		}
		if(type==134)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;
			if(this.field_70170_p.field_72995_K)
			{
				
				float fx;
				float fy;
				float fz;
				
				float pos=this.client_data_1==1?7.0F:5.5F;
				
				for(int s=0;s<3;s++){			
					fx = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *pos;
					fy = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *2.5F;
					fz = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *pos;		
					FXHelp.spawnParticle(field_70170_p, Particle.poison, field_70165_t + fx, field_70163_u + 3.0D+fy, field_70161_v + fz, 0.0D, -0.25D, 0.0D,1F);
				}
				
			
				
			}
			if(!this.field_70170_p.field_72995_K&&data1>0&&data2>0&&player!=null&&time%data1==0)
			{
				List<EntityLivingBase> list=MMM.findMobsCanSee(this, data2);	
				if(list.isEmpty()==false) {
					Spell spell=SpellData.getData(CareerCore.BlowingArrows, SpellID.A301_CorrosiveAcidRain, player instanceof EntityPlayer?(EntityPlayer)player:null);
					AttackType.attackListEntityMob(list, AttackType.getDamage(player, elements, spelltype, weapon,true,true).setTruePhysicalAttack(true_physical_attack), damage);
					PotionEffectM3.addPotionList(list, PotionM3.potionCorrosiveAcidRain, data3, 0);
					AttackType.dotAttackMobList(list, (EntityPlayer)player, spell, data4);
				}
			}
		}
		if(type==135)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			
			if(!this.field_70170_p.field_72995_K)
			{
				if(this.time==59) {
					if(this.player!=null) {
						MMM.fakeExplosionAttack(field_70170_p, field_70165_t, field_70163_u, field_70161_v, data2, damage, false, player, elements, spelltype, weapon, ExplodeType.magic2, 16, ExplodeSize.Middle, null, 0, 0, "random.explode");
						
						EntityMagicObject obj=new EntityMagicObject(field_70170_p, 100, 136, damage,player);
						obj.func_70107_b(field_70165_t, field_70163_u, field_70161_v);
						obj.data1=data1;
						obj.data2=data2;
						obj.spelltype=spelltype;
						obj.weapon=weapon;
						obj.elements=elements;
						field_70170_p.func_72838_d(obj);
						
						List<EntityLivingBase> list=MMM.findMobs(this, data2);
					    ManaMetalModRoot root=MMM.getEntityNBT(player);
					    
					    if(root!=null) {
					    	for(int s=0;s<list.size();s++){
					    		ItemToolBlowingArrows.addPotionDisease((EntityPlayer)player, root, list.get(s));
					    	}
					    }
				    
						
					}
					
				this.func_70106_y();
				}
			}
		}
		if(type==136)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			
			if(!this.field_70170_p.field_72995_K&&data1>0&&data2>0&&player!=null&&time%data1==0)
			{
				
				
				List<EntityLivingBase> traget=MMM.findMobsCanSee(this, data2);	
				if(traget.isEmpty()==false) {
					AttackType.attackListEntityMob(traget, AttackType.getDamage(player, elements, spelltype, weapon,true,true).setTruePhysicalAttack(true_physical_attack), damage);
				}
			}
		}
		if(type==137)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			
			if(this.field_70170_p.field_72995_K)
			{
				
				float fx;
				float fy;
				float fz ;
				
				for(int s=0;s<3;s++){			
					fx = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *10.5F;
					fy = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *2.5F;
					fz = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *10.5F;		
					FXHelp.spawnParticle(field_70170_p, Particle.poison, field_70165_t + fx, field_70163_u + 4.0D+fy, field_70161_v + fz, 0.0D, -0.25D, 0.0D,2F);
				}
				
			
				
			}
			if(!this.field_70170_p.field_72995_K&&data1>0&&data2>0&&player!=null&&time%data1==0)
			{
				List<EntityLivingBase> list=MMM.findMobsCanSee(this,12.0D);	
				if(list.isEmpty()==false) {
					
					AttackType.attackListEntityMob(list, AttackType.getDamage(player, elements, spelltype, weapon,true,true), damage);
					PotionEffectM3.addPotionList(list, PotionM3.potionHighlyToxicAcidRain, data3, 0);
					
					EntityLivingBase entity=MMM.getRandomItemFromList(list);
				    
					
					if(player!=null) {
						
						attackcount++;
						if(attackcount>=13){
							attackcount=field_70170_p.field_73012_v.nextInt(20);
							if(field_70170_p.field_73012_v.nextBoolean()==true){
								MMM.arcLightning_vanilla(this.field_70170_p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, damage, 87.0F, 0.0F, 130.0F, player, weapon, elements, spelltype, 1);
							}else{
								MMM.playSoundFromServer(this.field_70170_p, MMM.getMODID()+":thunder4", field_70165_t, field_70163_u, field_70161_v, 8D, 0.8F+this.field_70170_p.field_73012_v.nextFloat()*0.2F, 64.0D);
								EntityMagicObject obj=new EntityMagicObject(field_70170_p, 6, 102, damage,player);
								float fx = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *10.5F;
								float fz = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *10.5F;

								obj.func_70080_a(field_70165_t + fx, field_70163_u + 4.0D, field_70161_v + fz, 0.0F, 0.0F);
								obj.setOffset((float)entity.field_70165_t, (float)(entity.field_70163_u+entity.field_70131_O*0.5F), (float)entity.field_70161_v);
								obj.spelltype=spelltype;
								obj.elements=elements;
								obj.weapon=weapon;
								obj.targettemp=entity;
								field_70170_p.func_72838_d(obj);
								entity.func_70097_a(AttackType.getDamage(player, elements, spelltype, weapon,true,true), damage);
							}
						}
					}
				}

			}
		}
		if(type==138)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
		}
		if(type==139)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.5D;	
			
			if(this.field_70170_p.field_72995_K&&time%5==0)
			{
				if(this.field_70173_aa*2>=32){
					int segments=16;
					List<Vec3> list=this.getRainbowArcPoints(field_70165_t, field_70163_u, field_70161_v, offsetX, offsetY, offsetZ, 3.5D, segments);
					int size=list.size();
					for(int s=0;s<size;s++){
						Vec3 vec3=list.get(s);
						FXHelp.spawnParticle(field_70170_p, Particle.fireworksSpark, vec3.field_72450_a+(0.5F -this.field_70170_p.field_73012_v.nextFloat())*0.8F,vec3.field_72448_b,vec3.field_72449_c+(0.5F -this.field_70170_p.field_73012_v.nextFloat())*0.8F, 0.0D,-0.05F, 0.0D,2F);
					}
				}
			
			}
			if(!this.field_70170_p.field_72995_K)
			{
				if(this.player!=null&&data1>0&&time%data1==0) {
					int count=12;
					List<EntityLivingBase> entitys = new ArrayList();
					EntityDamageSourceElement EDSE=AttackType.getDamage(player, elements, spelltype, weapon, true, true);
								
					for (int s = 0; s < count; ++s)
			        {
			            double trailFactor=(double)s/(double)(count - 1);
			            double tx=field_70165_t + (offsetX - field_70165_t) * trailFactor;
			            double ty=field_70163_u + (offsetY - field_70163_u) * trailFactor;
			            double tz=field_70161_v + (offsetZ - field_70161_v) * trailFactor;
			            AxisAlignedBB axisalignedbb=AxisAlignedBB.func_72330_a(tx, ty+0.5D, tz, tx,ty+0.5D, tz).func_72314_b(1.0D, 1.0D, 1.0D);
			            entitys = this.field_70170_p.func_72872_a(EntityLivingBase.class, axisalignedbb);
			            	
			            if(entitys.isEmpty()==false) {
							for(int z=0;z<entitys.size();z++){
								EntityLivingBase temp=entitys.get(z);
								
								if(temp instanceof EntityMob||temp instanceof IMob) {
									temp.func_70097_a(EDSE, damage);
								}
							}
						}
			        }

				}
			}
		}
		if(type==140)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
		}
		if(type==141)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.5D;	
			
			if(this.field_70170_p.field_72995_K)
			{
				
				float fx = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *0.3F;
				float fy = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *0.3F;
				float fz = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *0.3F;		
				FXHelp.spawnParticle(field_70170_p, Particle.fire, field_70165_t, field_70163_u, field_70161_v,  fx, fy, fz,2.0F);
				
			}
			if(!this.field_70170_p.field_72995_K)
			{
				if(this.player!=null&&time%5==0) {
					List<EntityLivingBase> traget=MMM.findMobsCanSee(this, 2D);	
					if(traget.isEmpty()==false) {
						AttackType.attackListEntityMob(traget, AttackType.getDamage(player, elements, spelltype, weapon,true,true), damage);
						
					}
				}
			}
		}
		if(type==142)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
		}
		if(type==143)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;
			

			if(this.time==1){
				//初始化
				this.sendToWorld(1, 64);
			}
			if(!this.field_70170_p.field_72995_K) {
				if(move_target_entity!=null) {
					this.func_70107_b(move_target_entity.field_70165_t,move_target_entity.field_70163_u+1.25D,move_target_entity.field_70161_v);
				}
			}
			
		}
		if(type==144)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			if(this.field_70170_p.field_72995_K)
			{
				
				float pos=5.5F;
				float fx = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *pos;
				float fy = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *2.5F;
				float fz = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *pos;		
				FXHelp.spawnParticle(field_70170_p, Particle.fireworksSpark, field_70165_t + fx, field_70163_u+4D + fy, field_70161_v + fz, 0.0D,-0.05F, 0.0D,2F);
				
			}
			if(!this.field_70170_p.field_72995_K&&data1>0&&data2>0&&player!=null&&time%data1==0) {
				List<EntityLivingBase> list=MMM.findEntityLivingBaseCanSee(this, data2);	
				
				if(list.isEmpty()==false) {
					AttackType.getDamage(player, elements, spelltype, weapon,true,true);
					for(int s=0;s<list.size();s++){
						EntityLivingBase target=list.get(s);
						
						if(target instanceof EntityPlayer) {
							target.func_70691_i(data3);
						}
						
						if(target instanceof EntityMob){
						}else if(target instanceof IMob){
							
						}
					}
				}
			
			}
		}
		if(type==145) {
			if(this.time%4==0) {
				MMM.playSoundFromServer(this.field_70170_p, ManaElements.getElementsSounds(ManaElements.Earthm), this.field_70165_t, this.field_70163_u+this.attackcount*1.5F, this.field_70161_v, 1.0F, 0.65F, 16D);
				
				int x = (int)this.field_70165_t;
		        int y = (int)this.field_70163_u-1;
		        int z = (int)this.field_70161_v;
		        List<Pos> list=this.getRingXZ(x, y, z, 1+this.attackcount+3, 0.5F);
		        Pos pos=null;
		        Block block=null;
		      
		        for(int s=0;s<list.size();s++){
		        	if(field_70170_p.field_73012_v.nextInt(100)<50){
		        	pos=list.get(s);
		        	block=pos.getPosBlock(field_70170_p);  
		        	if(block!=Blocks.field_150350_a&&!pos.getPosBlock(field_70170_p,0,1, 0).func_149721_r()){
		        		EntityMagicObject obj=new EntityMagicObject(field_70170_p, 15, 106,0,player);
			        	obj.client_data_1=Block.func_149682_b(block);
			        	obj.client_data_2=pos.getMetadata(field_70170_p);
			        	obj.func_70107_b((double)pos.X+0.5D, (double)pos.Y+0.5D+this.field_70170_p.field_73012_v.nextFloat()*0.3F, (double)pos.Z+0.5D);
			        	obj.field_70181_x=0.45F;
			        	if(!field_70170_p.field_72995_K){
					    	field_70170_p.func_72838_d(obj);
					    }	
			        	if(field_70170_p.field_72995_K){
				        	float fx = (field_70170_p.field_73012_v.nextFloat()- 0.5F)* 0.3F;
							float fy = field_70170_p.field_73012_v.nextFloat()- 0.5F;
							float fz = (field_70170_p.field_73012_v.nextFloat()- 0.5F)* 0.3F;
					    	FXHelp.spawnParticle(field_70170_p, Particle.rock, (double)pos.X+0.5D, (double)pos.Y+0.5D+this.field_70170_p.field_73012_v.nextFloat()*0.3F, (double)pos.Z+0.5D, fx, fy, fz,3F);
					    }
		        	}
		        	}
		        }
		        this.attackcount++;
		        if(attackcount>9){
		        	attackcount=0;
		        }
			}
			//伤害效果
			if(!this.field_70170_p.field_72995_K&&data1>0&&player!=null&&time%data1==0) {
				
				
				List<EntityLivingBase> traget=MMM.findMobsCanSee(this, 12D);	
				if(traget.isEmpty()==false) {
					AttackType.attackListEntityMob(traget, AttackType.getDamage(player, elements, spelltype, weapon,true,true), damage);
				}
			}
		}
		
		if(type==146)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
		}
		if(type==147)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			
			if(this.field_70170_p.field_72995_K)
			{
				double x=Math.sin(this.time/10.0F);
		        double z=Math.cos(this.time/10.0F);
		        double step=Math.PI/8.0D; // 16 条粒子线
		        for(int s=0;s<16;s++)
		        {			        	
		        	x=Math.sin(this.time/10.0F+step*s)*(this.time/10.0F);
		        	z=Math.cos(this.time/10.0F+step*s)*(this.time/10.0F);
		        	FXHelp.spawnParticle(this.field_70170_p, Particle.heart, this.field_70165_t+x, this.field_70163_u+0.33D, this.field_70161_v+z, 0.0D, 0.1D, 0.0D, -1F);
		        	FXHelp.spawnParticle(this.field_70170_p, Particle.magic, this.field_70165_t+x, this.field_70163_u+0.33D, this.field_70161_v+z, 0.0D, 0.2D, 0.0D, 2F);
		        	
		        }
				
			}
		}
		if(type==148)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			
			if(!this.field_70170_p.field_72995_K)
			{
				if(this.time==1){
					//初始化
					this.sendToWorld(1, 64);
				}
				if(time%4==0&&this.player!=null&&targettemp!=null&&damage>0){
					this.targettemp.func_70097_a(AttackType.getDamage(player, elements, spelltype, weapon, true, true), damage);
				}
				
				if(this.time==this.Life) {
					this.func_70106_y();
				}
				if(time%2==0) {
					if(this.move_target_entity!=null) {
						Vec3 vec=MMM.getLookTargetNoY(this.move_target_entity,1.5D);
						this.func_70107_b(vec.field_72450_a,move_target_entity.field_70163_u+1.25D, vec.field_72449_c);
					}
					
				}
				if(this.move_target_entity==null){
					this.func_70106_y();
				}
				
				if(this.move_target_entity!=null){
					if(this.move_target_entity.field_70128_L){
						this.func_70106_y();
					}
				}	
			}
		}
		if(type==149)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4D;	
		}
		if(type==150)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			
			if(!this.field_70170_p.field_72995_K)
			{
				if(time%20==0){
					if(player!=null&&damage>0&&data2>0){
						List<EntityLivingBase> list=MMM.findMobs(this.field_70170_p, this.field_70165_t, this.field_70163_u+1, this.field_70161_v, data2);
						AttackType.attackListEntityMob(list, AttackType.getDamage(player, elements, spelltype, weapon, true, true), damage);
					}
				}
				
				
			}
		}
		if(type==151)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
		}
		if(type==152)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			if(!this.field_70170_p.field_72995_K)
			{
				
				if(this.field_70170_p.func_147439_a((int)this.field_70165_t,(int)this.field_70163_u-1,(int)this.field_70161_v)==Blocks.field_150350_a) {
					this.field_70163_u-=0.28F;
				}else {
					MMM.fakeExplosionAttack(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 7, damage, false, player, elements, spelltype, weapon, ExplodeType.flame2, 16, ExplodeSize.Big, null, 0, 0, "random.explode");
					EntityMagicObject obj=new EntityMagicObject(field_70170_p, 200,150, damage,player);
					obj.deadSmoke=false;
					obj.func_70107_b(field_70165_t ,field_70163_u,field_70161_v );
					obj.data2=data2;
					obj.spelltype=spelltype;
					obj.weapon=weapon;
					obj.elements=elements;
					field_70170_p.func_72838_d(obj);
					PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(72, field_70165_t, field_70163_u, field_70161_v, 0, 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 32D));
					this.func_70106_y();
				}
				
			}
		}
		if(type==153)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
		}
		
		if(type==154)
		{
			if(!this.field_70170_p.field_72995_K)
			{
				if(this.player!=null&&player instanceof EntityPlayer) {
					
					if(time<200){
						if(time%2==0){
									this.player.func_71038_i();
									
									EntityMagicObject obj=new EntityMagicObject(field_70170_p, 5, 153, 100,player);
									obj.deadSmoke=false;
									obj.func_70107_b(player.field_70165_t ,player.field_70163_u+1D,player.field_70161_v );
									obj.client_data_1=this.field_70170_p.field_73012_v.nextInt(360);
									obj.client_data_2=this.field_70170_p.field_73012_v.nextInt(41)-20;
									field_70170_p.func_72838_d(obj);
							
						}
					}
					
					if(time<200){
						if(data2>0){
							List<EntityLivingBase> list=MMM.findMobs(this.field_70170_p, this.player.field_70165_t, this.player.field_70163_u+1D, this.player.field_70161_v, data2);
							
							AttackType.attackListEntityMob(list, AttackType.getDamage(player, elements, spelltype, weapon, true, true), damage);
						
						}
						
						
					}
					
					if(time<200&&time%12==0) {
						MMM.playSoundFromServer(this.field_70170_p, MMM.getMODID()+":katana11", field_70165_t , field_70163_u, field_70161_v, 1.0D,1.0F+this.field_70170_p.field_73012_v.nextFloat()*0.1F,4.0D);
						
					}
					if(time==199) {
						MMM.playSoundFromServer(this.field_70170_p, MMM.getMODID()+":katana10", field_70165_t , field_70163_u, field_70161_v, 1.0D,1.0F,4.0D);
						if(player instanceof EntityPlayerMP) {
							PacketHandlerMana.INSTANCE.sendTo(new MessageHUDFXScript(HUDFXScriptType.Skill_IaijutsuInstantSeverance.ordinal(),0.0F,0.0F,0.0F), (EntityPlayerMP) player);
						}
						player.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, 25, 6));
						
					}
					
					if(time>=235){
						if(data2>0){
							
							List<EntityLivingBase> list=MMM.findMobs(this.field_70170_p, this.player.field_70165_t, this.player.field_70163_u+1D, this.player.field_70161_v, data2);
							
							AttackType.attackListEntityMob(list, AttackType.getDamage(player, elements, spelltype, weapon, true, true).setMaxDamageEffectMultiplier(1.0F), damage*2.0F);
						
							if(time>=250){
								
								this.func_70106_y();
								
							}
						}
						
					}
				}
			}
			
		}

		if(type==155)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
		}
		if(type==156)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			
			if(!this.field_70170_p.field_72995_K&&damage>0){
				int damagetime=data4>0?data4:4;
				if(time%damagetime==0){
					this.attackPlayersSweptByMatrixBeam(damagetime);
				}
			}
		}
		
		if(type==157)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			
			if(!this.field_70170_p.field_72995_K&&damage>0){
				if(this.time>=100){
					if(time % 5==0){
						this.attackPlayersByDamageArea(true);
					}
				}
				
			}
		}
		if(type==158)
		{

			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			
			if(!this.field_70170_p.field_72995_K&&damage>0){
				if(this.time>=100){
					if(time % 5==0){
						this.attackPlayersByDamageArea(false);
					}
				}
				
				
			}
			
		}
		
		
		if(type==178) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;	
			if(this.field_70170_p.field_72995_K) {
				this.spawnDistributedParticles();
			}
		}
		
		if(type==166) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
			int interval=data3>0?data3:5;
			if(!this.field_70170_p.field_72995_K&&damage>0&&time%interval==0) {
				this.attackPlayersExposedToRain();
			}
		}
		
		if(type==167) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
		}
		
		if(type==164) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
		}
		
		if(type==163) {
			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;
			int interval=data4>0?data4:5;
			if(!this.field_70170_p.field_72995_K&&damage>0&&time%interval==0) {
				this.attackPlayersTouchingBlockShield();
			}
		}		
		
		if(type==168) {
			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			if(!this.field_70170_p.field_72995_K&&this.time==120) {
				this.resolveIllusoryDamageAreas();
				this.func_70106_y();
			}
		}
		
		if(type==162) {
			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;
			int interval=data5>0?data5:5;
			if(!this.field_70170_p.field_72995_K&&damage>0&&time%interval==0) {
				this.attackPlayersTouchingQuicksand();
			}
		}
		
		if(type==161) {
			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;
			if(!this.field_70170_p.field_72995_K&&damage>0&&this.time==60) {
				this.attackPlayersByDamageSector();
				this.func_70106_y();
			}
			
		}
		
		if(type==160) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
			int interval=data3>0?data3:5;
			if(!this.field_70170_p.field_72995_K&&damage>0&&time%interval==0) {
				this.attackPlayersByReflectingLaser();
			}
		}
		
		if(type==159) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
			if(!this.field_70170_p.field_72995_K&&damage>0&&time%5==0) {
				if(this.time>(this.Life-20)) return;
				float temp1 = data1 > 0 ? data1 : 256F;
				float progress = this.Life > 0 ? MathHelper.func_76131_a((float) this.time / (float) this.Life, 0.0F, 1.0F) : 1F;
				this.attackPlayersByDamageArea(false, temp1 * 0.5F * (1.0F - progress));
			}
		}
		
		if(type==165) {
			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;
			if(!this.field_70170_p.field_72995_K) {
				if(this.targettemp==null&&this.targettemp instanceof EntityLivingBase==false||this.targettemp.field_70128_L) {
					this.func_70106_y();
				}else {	
					if(this.time==1){
						//初始化
						this.sendToWorld(1, 64);
					}
					this.pullSpiderSilkTarget(targettemp);
				}
			}
		}
		
		if(type==171) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
			int phase = Math.floorMod(this.time - 1, 140);
			if(!this.field_70170_p.field_72995_K) {
				if(phase == 0) {
					this.lockFreeAttackLaserTarget();
				}
				if(this.isAnimationStart
						&&phase >= 40
						&&phase < 100
						&&damage>0) {
					int interval=data3>0?data3:5;
					if(time%interval==0) {
						this.attackPlayersByFreeAttackLaser();
					}
				}
			}
		}
		
		if(type==172) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
			double moveSpeed=data1>0?data1/100.0D:0.15D;
		    double yaw=Math.toRadians(this.field_70177_z);
		    this.field_70159_w=-Math.sin(yaw)*moveSpeed;
		    this.field_70181_x=0.0D;
		    this.field_70179_y=Math.cos(yaw)*moveSpeed;   
		    this.func_70091_d(this.field_70159_w, 0.0D, this.field_70179_y);
		    if(!this.field_70170_p.field_72995_K){
		    	this.affectPlayersNearTornado();
		    }
		}
		
		if(type==173)
		{
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
			if(!this.field_70170_p.field_72995_K&&damage>0){					
				this.attackPlayersByExpandingShockwave();
			}
		}
		if(type==174) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
			if(!this.field_70170_p.field_72995_K&&damage>0){		
				int interval=Math.max(1,data3>0?data3:2);
				if((this.time-1)%interval==0){
					this.attackPlayersByIcicleLine((this.time-1)/interval);
				}
			}
		}
		
		if(type==175) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
			if(this.time==1){
				if(this.func_70092_e(offsetX, offsetY, offsetZ)<1.0E-8D){
					this.func_70106_y();
					return;
				}
				this.initializeMagicMissilePath();
			}
			double previousProgress=MathHelper.func_151237_a((double)(this.time-1)/ (double)Math.max(1, this.Life),0.0D,1.0D);
			double currentProgress=MathHelper.func_151237_a((double)this.time/ (double)Math.max(1, this.Life),0.0D,1.0D);
			double previousX=this.getMagicMissilePathX(previousProgress);
			double previousY=this.getMagicMissilePathY(previousProgress);
			double previousZ=this.getMagicMissilePathZ(previousProgress);
			double currentX=this.getMagicMissilePathX(currentProgress);
			double currentY=this.getMagicMissilePathY(currentProgress);
			double currentZ=this.getMagicMissilePathZ(currentProgress);
			this.field_70159_w=currentX-previousX;
			this.field_70181_x=currentY-previousY;
			this.field_70179_y=currentZ-previousZ;
			this.func_70107_b(currentX,currentY,currentZ);
			if(!this.field_70170_p.field_72995_K&&damage>0){
				this.attackPlayersAlongMagicMissile(previousX,previousY,previousZ,currentX,currentY,currentZ);
			}
			if(currentProgress>=1.0D){
				this.func_70106_y();
			}
		}
		
		if(type==176) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
		}
		
		if(type==177) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
			// 首帧或方向无效时重新初始化方向，失败则移除
			if((this.time==1||(this.render_data_1*this.render_data_1+this.render_data_2*this.render_data_2+this.render_data_3*this.render_data_3)<1.0E-8D)&&!this.initializeChargingLaserDirection()){
				this.func_70106_y();
				return;
			}
			if(!this.field_70170_p.field_72995_K&&this.time>100&&damage>0){
				int damageInterval=Math.max(1,data4>0?data4:5);
				if((this.time-101)%damageInterval==0){
					this.attackPlayersByChargingLaser();
				}
			}
			if(this.time>=200){
				this.func_70106_y();
			}
		}
		
		if(type==179) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
			if(this.field_70170_p.field_72995_K){
				if(this.time<=1){
					this.render_data_1=offsetX;
					this.render_data_2=offsetY;
					this.render_data_3=offsetZ;
				}else{
					this.render_data_1+=(offsetX-this.render_data_1)*0.45D;
					this.render_data_2+=(offsetY-this.render_data_2)*0.45D;
					this.render_data_3+=(offsetZ-this.render_data_3)*0.45D;
				}
			}else{
				this.syncMovingLightningTarget();
				int interval=Math.max(1,data2>0?data2:5);
				if(damage>0&&time%interval==0){
					this.attackPlayersByMovingLightning();
				}
			}
		}
		
		if(type==180) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
			if(!this.field_70170_p.field_72995_K&&this.time==60){
				this.releaseCycloneStorm();
			}
		}
		
		if(type==181) {
			this.field_70158_ak=true;
			this.field_70155_l = 8.0D;
			if(!this.moveToPlayer){
				this.func_70106_y();
				return;
			}
			if(this.move_target_entity==null&&this.moveTargetEntityID>=0){
				Entity entity=this.field_70170_p.func_73045_a(this.moveTargetEntityID);
				if(entity instanceof EntityLivingBase){
					this.move_target_entity=(EntityLivingBase)entity;
				}
			}
			if(this.move_target_entity==null||this.move_target_entity.field_70128_L){
				this.func_70106_y();
				return;
			}
			this.func_70107_b(this.move_target_entity.field_70165_t,this.move_target_entity.field_70163_u+this.move_target_entity.field_70131_O*0.5D+this.moveYHight,this.move_target_entity.field_70161_v);
			if(!this.field_70170_p.field_72995_K){
				int interval=Math.max(1,data4>0?data4:5);
				if(this.time%interval==0){
					this.affectPlayersNearCyclonePrison();
				}
			}
		}
		
		if(type==169)
		{
			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;	
			
			if(!this.moveToPlayer){
				return;
			}
			if(this.move_target_entity==null&&this.moveTargetEntityID>=0){
				Entity entity=this.field_70170_p.func_73045_a(this.moveTargetEntityID);
				if(entity instanceof EntityLivingBase){
					this.move_target_entity=(EntityLivingBase)entity;
				}
			}
			if(this.move_target_entity==null||this.move_target_entity.field_70128_L){
				return;
			}
			
			this.field_70126_B=this.field_70177_z;
			this.field_70127_C=this.field_70125_A;
			this.field_70177_z=this.move_target_entity.field_70177_z;
			this.field_70125_A=this.move_target_entity.field_70125_A;
			if(this.field_70170_p.field_72995_K){
				this.spawnFanSprayParticles();
			}else if(damage>0){
				int interval=data3>0?data3:5;
				if(this.time%interval==0){
					this.attackPlayersInFanSpray();
				}
			}
		}
		
		if(type==170) {
			this.field_70158_ak=true;
			this.field_70155_l = 4.0D;
			if(!this.field_70170_p.field_72995_K) {
				int interval=data4>0?data4:1;
				if(this.time%interval==0) {
					this.pullPlayersIntoStickyWeb();
				}
			}
		}
	}

    
    private void affectPlayersNearCyclonePrison()
	{
		double radius = MathHelper.func_151237_a(this.data1 > 0 ? this.data1 : 5.0D, 0.5D, 64.0D);
		double horizontalStrength = MathHelper.func_151237_a(this.data2 > 0 ? this.data2 / 100.0D : 0.9D, 0.0D, 5.0D);
		double verticalStrength = MathHelper.func_151237_a(this.data3 > 0 ? this.data3 / 100.0D : 0.35D, 0.0D, 3.0D);
		double verticalRange = MathHelper.func_151237_a(this.data5 > 0 ? this.data5 / 100.0D : 4.0D, 0.5D, 32.0D);
		double radiusSq = radius * radius;
		AxisAlignedBB box = AxisAlignedBB.func_72330_a(
				this.field_70165_t - radius, this.field_70163_u - verticalRange, this.field_70161_v - radius,
				this.field_70165_t + radius, this.field_70163_u + verticalRange, this.field_70161_v + radius);
		List<EntityPlayer> players = this.field_70170_p.func_72872_a(EntityPlayer.class, box);
		DamageSource damagesource = this.player == null ? DamageSource.field_76376_m : AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);
		for(int i = 0; i < players.size(); i++){
			EntityPlayer target = players.get(i);
			if(target == this.move_target_entity || target.field_70128_L) continue;
			double dx = target.field_70165_t - this.field_70165_t;
			double dz = target.field_70161_v - this.field_70161_v;
			double dsq = dx * dx + dz * dz;
			if(dsq > radiusSq) continue;
			double horizontalDistance = Math.sqrt(dsq);
			if(horizontalDistance < 0.000001D){
				double angle = this.getEffectVariation(i, 181) * Math.PI * 2.0D;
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
			EntityPlayer target = players.get(i);
			if(target == this.player || target.field_70128_L) continue;
			double dx = target.field_70165_t - this.field_70165_t;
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
		if(Float.floatToIntBits(this.lastSyncedLightningX) == Float.floatToIntBits(this.offsetX) && Float.floatToIntBits(this.lastSyncedLightningY) == Float.floatToIntBits(this.offsetY) && Float.floatToIntBits(this.lastSyncedLightningZ) == Float.floatToIntBits(this.offsetZ)) return;
		this.lastSyncedLightningX = this.offsetX;
		this.lastSyncedLightningY = this.offsetY;
		this.lastSyncedLightningZ = this.offsetZ;
		double targetDistance = Math.sqrt(this.func_70092_e(this.offsetX, this.offsetY, this.offsetZ));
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
		double maxRange = MathHelper.func_151237_a(this.data3 > 0 ? this.data3 : 128.0D, 1.0D, 512.0D);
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
		List<EntityPlayer> players = this.field_70170_p.field_73010_i;
		for(int i = 0; i < players.size(); i++){
			EntityPlayer target = players.get(i);
			if(target == this.player || target.field_70128_L) continue;
			double effectiveRadius = hitRadius + Math.max(0.2D, target.field_70130_N * 0.5D);
			if(this.isPlayerTouchingLaserSegment(target, this.field_70165_t, startY, this.field_70161_v, end.field_72450_a, end.field_72448_b, end.field_72449_c, effectiveRadius * effectiveRadius)) target.func_70097_a(damagesource, this.damage);
		}
	}

	private void spawnDistributedParticles()
	{
		double rangeX = MathHelper.func_151237_a(this.data1 > 0 ? this.data1 : 8.0D, 0.01D, 256.0D);
		double rangeY = MathHelper.func_151237_a(this.data2 > 0 ? this.data2 : rangeX, 0.01D, 256.0D);
		int particlesPerSecond = MathHelper.func_76125_a(this.data3 > 0 ? this.data3 : 20, 1, 1000);
		int targetCount = (int)((long)this.time * particlesPerSecond / 20L);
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
		if(length < 0.000001D) return false;
		this.render_data_1 = deltaX / length;
		this.render_data_2 = deltaY / length;
		this.render_data_3 = deltaZ / length;
		this.field_70177_z = (float)Math.toDegrees(Math.atan2(-this.render_data_1, this.render_data_3));
		this.field_70125_A = (float)-Math.toDegrees(Math.atan2(this.render_data_2, Math.sqrt(this.render_data_1 * this.render_data_1 + this.render_data_3 * this.render_data_3)));
		return true;
	}

	public Vec3 getChargingLaserEnd()
	{
		double startY = this.field_70163_u + this.field_70131_O * 0.5D;
		double directionLength = Math.sqrt(this.render_data_1 * this.render_data_1 + this.render_data_2 * this.render_data_2 + this.render_data_3 * this.render_data_3);
		if(directionLength < 0.00000001D) return Vec3.func_72443_a(this.field_70165_t, startY, this.field_70161_v);
		double length = this.data1 > 0 ? this.data1 : 64.0D;
		double directionX = this.render_data_1 / directionLength;
		double directionY = this.render_data_2 / directionLength;
		double directionZ = this.render_data_3 / directionLength;
		Vec3 start = Vec3.func_72443_a(this.field_70165_t, startY, this.field_70161_v);
		Vec3 end = Vec3.func_72443_a(this.field_70165_t + directionX * length, startY + directionY * length, this.field_70161_v + directionZ * length);
		MovingObjectPosition mop = this.field_70170_p.func_72901_a(start, end, false);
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
			EntityPlayer target = players.get(i);
			if(target == this.player || target.field_70128_L) continue;
			double effectiveRadius = hitRadius + Math.max(0.2D, target.field_70130_N * 0.5D);
			if(this.isPlayerTouchingLaserSegment(target, this.field_70165_t, startY, this.field_70161_v, end.field_72450_a, end.field_72448_b, end.field_72449_c, effectiveRadius * effectiveRadius)) target.func_70097_a(damagesource, this.damage);
		}
	}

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
		double alongRandom = randomX * dirX + randomY * dirY + randomZ * dirZ;
		double perpX = randomX - dirX * alongRandom;
		double perpY = randomY - dirY * alongRandom;
		double perpZ = randomZ - dirZ * alongRandom;
		double perpLength = Math.sqrt(perpX * perpX + perpY * perpY + perpZ * perpZ);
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
		double bendAmount = Math.min(requestedBend, length * 0.75D) * (0.65D + this.getEffectVariation(0, 13) * 0.70D);
		this.render_data_1 = (this.renderX + this.offsetX) * 0.5D + perpX / perpLength * bendAmount;
		double horizontalBend = bendAmount * (0.35D + Math.abs(perpY / perpLength) * 0.65D);
		this.render_data_2 = (this.renderY + this.offsetY) * 0.5D + Math.max(0.5D, horizontalBend);
		this.render_data_3 = (this.renderZ + this.offsetZ) * 0.5D + perpZ / perpLength * bendAmount;
	}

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
		AxisAlignedBB box = AxisAlignedBB.func_72330_a(Math.min(startX, endX), Math.min(startY, endY), Math.min(startZ, endZ), Math.max(startX, endX), Math.max(startY, endY), Math.max(startZ, endZ)).func_72314_b(radius + 1.0D, radius + 1.0D, radius + 1.0D);
		List<EntityPlayer> players = this.field_70170_p.func_72872_a(EntityPlayer.class, box);
		DamageSource damagesource = this.player == null ? DamageSource.field_76376_m : AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);
		double lineX = endX - startX;
		double lineY = endY - startY;
		double lineZ = endZ - startZ;
		double lineLengthSq = lineX * lineX + lineY * lineY + lineZ * lineZ;
		for(int i = 0; i < players.size(); i++){
			EntityPlayer target = players.get(i);
			if(target == this.player || target.field_70128_L) continue;
			double targetX = target.field_70165_t;
			double targetY = target.field_70163_u + target.field_70131_O * 0.5D;
			double targetZ = target.field_70161_v;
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
		if(stepDistance <= 0.0D || forward > maxLength + 0.000001D) return;
		double yawRadians = Math.toRadians(this.field_70177_z);
		double directionX = -Math.sin(yawRadians);
		double directionZ = Math.cos(yawRadians);
		double centerX = this.field_70165_t + directionX * forward;
		double centerZ = this.field_70161_v + directionZ * forward;
		double groundY = this.getIcicleGroundY(centerX, centerZ);
		if(Double.isNaN(groundY)) return;

		double widthFactor = 0.82D + this.getEffectVariation(liveTime, 0) * 0.36D;
		double heightFactor = 0.80D + this.getEffectVariation(liveTime, 1) * 0.42D;
		double width = (this.data4 > 0 ? this.data4 / 100.0D : 1.25D) * widthFactor;
		double height = (this.client_data_1 > 0 ? this.client_data_1 / 100.0D : 4.0D) * heightFactor;
		AxisAlignedBB damageArea = AxisAlignedBB.func_72330_a(centerX - width, groundY - 0.25D, centerZ - width, centerX + width, groundY + height, centerZ + width);
		List<EntityPlayer> players = this.field_70170_p.func_72872_a(EntityPlayer.class, damageArea);
		DamageSource damagesource = this.player == null ? DamageSource.field_76376_m : AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);

		double launchPower = this.data5 > 0 ? this.data5 / 100.0D : 0.80D;
		for(int i = 0; i < players.size(); i++){
			EntityPlayer target = players.get(i);
			if(target == this.player || target.field_70128_L) continue;
			double dx = target.field_70165_t - centerX;
			double dz = target.field_70161_v - centerZ;
			double effectiveRadius = width + Math.max(0.2D, target.field_70130_N * 0.5D);
			if(dx * dx + dz * dz > effectiveRadius * effectiveRadius) continue;
			if(target.func_70097_a(damagesource, this.damage)){
				target.func_70024_g(directionX * launchPower * 0.35D, launchPower, directionZ * launchPower * 0.35D);
				target.field_70133_I = true;
			}
		}
	}

	// Stable pseudo-random value in [0, 1] derived from the entity id, an index and a channel.
	public float getEffectVariation(int liveTime, int channel)
	{
		int value = this.func_145782_y() * 73428767 + liveTime * 912931 + channel * 19349663;
		value ^= value >>> 13;
		value *= 1274126177;
		value ^= value >>> 16;
		int positive = value & Integer.MAX_VALUE;
		return positive / (float)Integer.MAX_VALUE;
	}


	public double getIcicleGroundY(double targetX, double targetZ) {
		int blockX = MathHelper.func_76128_c(targetX);
		int blockZ = MathHelper.func_76128_c(targetZ);
		int startY = MathHelper.func_76128_c(this.field_70163_u);
		int topY = Math.min(255, startY + 4);
		int bottomY = Math.max(0, startY - 8);
		double bestTopY = Double.NaN;
		double bestDistance = Double.MAX_VALUE;
		for (int blockY = topY; blockY >= bottomY; blockY--) {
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
		return bestTopY;
	}

	private void attackPlayersByExpandingShockwave() {
		double maxRadius = this.data1 > 0 ? this.data1 : 24.0D;
		double band = this.data2 > 0 ? (double) this.data2 / 100.0D : 1.0D;
		double verticalRange = this.data3 > 0 ? (double) this.data3 / 100.0D : 1.5D;
		float previousProgress = this.Life > 0
				? MathHelper.func_76131_a((this.time - 1.0F) / (float) this.Life, 0.0F, 1.0F)
				: 1.0F;
		float currentProgress = this.Life > 0 ? MathHelper.func_76131_a((float) this.time / (float) this.Life, 0.0F,
				1.0F) : 1.0F;
		double previousRadius = maxRadius * previousProgress;
		double currentRadius = maxRadius * currentProgress;
		double innerRadius = Math.max(0.0D, Math.min(previousRadius, currentRadius) - band * 0.5D);
		double outerRadius = Math.max(previousRadius, currentRadius) + band * 0.5D;
		double searchRadius = outerRadius + 1.0D;
		AxisAlignedBB area = AxisAlignedBB.func_72330_a(this.field_70165_t - searchRadius,
				this.field_70163_u - verticalRange, this.field_70161_v - searchRadius,
				this.field_70165_t + searchRadius, this.field_70163_u + verticalRange + 2.0D,
				this.field_70161_v + searchRadius);
		List<EntityPlayer> players = this.field_70170_p.func_72872_a(EntityPlayer.class, area);
		DamageSource waveDamage = this.player == null ? DamageSource.field_76376_m
				: AttackType.getDamage(this.player, this.elements, this.spelltype, this.weapon, true, true);
		for (int i = 0; i < players.size(); i++) {
			EntityPlayer target = players.get(i);
			if (target == this.player || target.field_70128_L || !target.field_70122_E) {
				continue;
			}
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
			if (distanceSq > pullRangeSq
					|| !MMM.canEntityBeSeen(this.field_70170_p, target, (float) this.field_70165_t,
							(float) (this.field_70163_u + this.field_70131_O * 0.5D), (float) this.field_70161_v)) {
				continue;
			}
			if (distanceSq <= 1.0E-8D) {
				continue;
			}
			double distance = Math.sqrt(distanceSq);
			double nx = dx / distance;
			double ny = dy / distance;
			double nz = dz / distance;
			double currentInSpeed = target.field_70159_w * nx + target.field_70181_x * ny + target.field_70179_y * nz;
			double distanceFactor = 0.35D + 0.65D * (1.0D - Math.min(1.0D, distance / pullRange));
			double targetAcceleration = pullStrength * distanceFactor;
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
			this.setMatrixBeamInitialTarget(this.offsetX, this.offsetY, this.offsetZ);
		}
		this.sendToWorld(0, 64);
	}

	public Vec3 getFreeAttackLaserEnd() {
		double skillY = this.field_70163_u + this.field_70131_O * 0.5D;
		double dx = this.offsetX - this.field_70165_t;
		double dy = this.offsetY - skillY;
		double dz = this.offsetZ - this.field_70161_v;
		double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
		if (length < 1.0E-8D) {
			return Vec3.func_72443_a(this.field_70165_t, skillY, this.field_70161_v);
		}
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
		double originY = this.field_70163_u + (this.client_data_4 != 0 ? this.client_data_4 / 100.0D : 0.25D);
		float verticalSpread = MathHelper
				.func_76131_a(this.client_data_5 > 0 ? this.client_data_5 : 10.0F, 0.0F, spreadAngle * 0.5F);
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
			double distance = 1.0D / Math.sqrt(distanceSq);
			double directionDot = (dx * dirX + dy * dirY + dz * dirZ) * distance;
			if (directionDot < minDot) {
				continue;
			}
			target.func_70097_a(DamageSource.field_76376_m, this.damage);
		}
	}

	public int getIllusoryDamageCircleCount() {
		return MathHelper.func_76125_a(this.data3 > 0 ? this.data3 : 5, 2, 12);
	}

	public int getIllusoryDamageTrueCircleIndex() {
		int count = this.getIllusoryDamageCircleCount();
		if (this.data5 > 0) {
			return MathHelper.func_76125_a(this.data5 - 1, 0, count - 1);
		}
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
		double baseAngle = ((seed & 65535L) / 65536.0D) * Math.PI * 2.0D;
		return baseAngle + Math.PI * 2.0D * index / this.getIllusoryDamageCircleCount();
	}

	private double getIllusoryDamageCircleOrbitRadius() {
		double effectRadius = this.data1 > 0 ? this.data1 : 12.0D;
		double circleRadius = (this.data2 > 0 ? this.data2 : 5.0D) * 0.5D;
		return Math.max(0.0D, effectRadius - circleRadius);
	}

	private void resolveIllusoryDamageAreas() {
		int circleCount = this.getIllusoryDamageCircleCount();
		int trueIndex = this.getIllusoryDamageTrueCircleIndex();
		double circleRadius = (this.data2 > 0 ? this.data2 : 5.0D) * 0.5D;
		double circleRadiusSq = circleRadius * circleRadius;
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
		if (dx * dx + dz * dz < 1.0E-12D) {
			return MathHelper.func_76142_g(living.field_70177_z);
		}
		return MathHelper.func_76142_g((float) Math.toDegrees(Math.atan2(-dx, dz)));
	}


	public int fillReflectingLaserPath(float ageTicks, double originX, double originY, double originZ, double[] output) {
		if (output == null || output.length < 6) return 0;
		int maxPoints = output.length / 3;
		int maxReflections = Math.min(MathHelper.func_76125_a(data4 > 0 ? data4 : 32, 1, 64), maxPoints - 2);
		float initialLength = data5 > 0 ? data5 / 100F : 0.5F;
		float previousExtendSpeed = data1 > 0 ? data1 / 100F : 0.5F;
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
		while (totalTravel > 1.0E-4D && points < maxPoints && iterationGuard++ < 4096) {
			double traceLength = Math.min(totalTravel, 32D);
			double start_point_x = current_x;
			double start_point_y = current_y;
			double start_point_z = current_z;
			double end_point_x = current_x + directionX * traceLength;
			double end_point_y = current_y + directionY * traceLength;
			double end_point_z = current_z + directionZ * traceLength;
			if (!this.field_70170_p.func_72899_e(MathHelper.func_76128_c(end_point_x), MathHelper.func_76128_c(end_point_y), MathHelper.func_76128_c(end_point_z))) {
				writeReflectingLaserPoint(output, points++, current_x, current_y, current_z);
				break;
			}

			Vec3 start_point = Vec3.func_72443_a(current_x, current_y, current_z);
			Vec3 end_point = Vec3.func_72443_a(end_point_x, end_point_y, end_point_z);
			MovingObjectPosition result = this.field_70170_p.func_72901_a(start_point, end_point, false);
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
			totalTravel -= Math.sqrt(dx * dx + dy * dy + dz * dz);
			writeReflectingLaserPoint(output, points++, current_x, current_y, current_z);
			if (totalTravel <= 1.0E-4D || reflections++ >= maxReflections) {
				break;
			}

			if (result.field_72310_e == 0 || result.field_72310_e == 1) {
				directionY = -directionY;
			} else if (result.field_72310_e == 2 || result.field_72310_e == 3) {
				directionZ = -directionZ;
			} else if (result.field_72310_e == 4 || result.field_72310_e == 5) {
				directionX = -directionX;
			} else {
				break;
			}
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
		int maxPoints = MathHelper.func_76125_a(data4 > 0 ? data4 : 32, 1, 64) + 2;
		double beamPoints[] = new double[maxPoints * 3];
		double startY = this.field_70163_u + this.field_70131_O * 0.5D;
		int beamPointCount = fillReflectingLaserPath(this.time, this.field_70165_t, startY, this.field_70161_v, beamPoints);
		if (beamPointCount < 2) return;

		double halfWidth = data2 > 0 ? data2 / 100F : 0.35F;
		DamageSource src = player == null ? DamageSource.field_76376_m : AttackType.getDamage(player,
				elements, spelltype, weapon, true, true);
		List<EntityPlayer> players = this.field_70170_p.field_73010_i;

		for (int index = 0; index < players.size(); index++) {
			EntityPlayer target = players.get(index);
			if (target == player || target.field_70128_L) continue;

			double hitRadius = halfWidth + Math.max(0.2D, target.field_70130_N * 0.5D);
			double hitRadiusSq = hitRadius * hitRadius;
			boolean touched = false;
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
		if (rangeXZ < 1.0E-6D && Math.abs(dy) < 1.0E-6D) return;
		this.field_70177_z = (float) Math.toDegrees(Math.atan2(-dx, dz));
		this.field_70125_A = (float) -Math.toDegrees(Math.atan2(dy, rangeXZ));
	}

	/** 环形激光前方方向 x=-sin(yaw)*cos(pitch) */
	public static double getMatrixBeamDirectionX(float initialYaw, float initialPitch, float bornTime, float speed) {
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
		float rotationSpeed = data3 == 0 ? 2F : data3 / 100F;
		if (radius <= 0 || initialWidth <= 0) return;
		float currentTime = (float)this.time;
		float previousTime = Math.max(0F, currentTime - damageInterval);
		double startY = this.field_70163_u + this.field_70131_O * 0.5D;
		double endDirY = getMatrixBeamDirectionY(this.field_70125_A);
		double endY = startY + endDirY * radius;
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
			if (func_70068_e(target) > rangeSq) continue;

			int targetBlockX = MathHelper.func_76128_c(target.field_70165_t);
			int targetBlockZ = MathHelper.func_76128_c(target.field_70161_v);
			int startY = MathHelper.func_76128_c(target.field_70121_D.field_72337_e + 0.01D);
			int endY = Math.min(255, startY + overheadRange);
			boolean exposedToSky = true;
			for (int y = Math.max(0, startY); y <= endY; y++) {
				Material material = this.field_70170_p.func_147439_a(targetBlockX, y, targetBlockZ).func_149688_o();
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
			if (horizontalSq > radiusSq || Math.abs(dy) > 8D) continue;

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
		if (distance <= range || distance < 1.0E-6D) return;

		double directionX = dx / distance;
		double directionY = dy / distance;
		double directionZ = dz / distance;
		double closingSpeed = targetBase.field_70159_w * directionX
				+ targetBase.field_70181_x * directionY
				+ targetBase.field_70179_y * directionZ;
		double outwardRadialVelocity = Math.max(0D, -closingSpeed);
		double outsideDistance = distance - range;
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
		float progress = MathHelper.func_76131_a((float)this.time / active_lifetime, 0F, 1F);
		double half_y = max_half_y * progress;
		if (half_y <= 0D) return;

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
				if (!block_touching) continue;

				target_player.func_70097_a(source, damage);
				double offsetX = target_player.field_70165_t - this.field_70165_t;
				double offsetZ = target_player.field_70161_v - this.field_70161_v;
				double offsetLength = Math.sqrt(offsetX * offsetX + offsetZ * offsetZ);
				if (offsetLength < 1.0E-6D) {
					offsetX = Math.cos(angle);
					offsetZ = Math.sin(angle);
					offsetLength = 1D;
				}
				target_player.func_70024_g(offsetX / offsetLength * separation,
						Math.min(0.35D, separation * 0.35D),
						offsetZ / offsetLength * separation);
				target_player.field_70133_I = true;
				break;
			}
		}
	}


    /**
     * true=命中，false=未命中。
     * 最近点在线段上的投影参数t限制在[0,1]内。
     */
    private boolean isPlayerTouchingMatrixBeam(EntityPlayer targetPlayer, double sourceY, double targetX, double targetY, double targetZ, double touchSq) {
        // 玩家采样点：脚、中心、头
        double footY = targetPlayer.field_70121_D.field_72338_b + 0.1;
        double midY = (targetPlayer.field_70121_D.field_72338_b + targetPlayer.field_70121_D.field_72337_e) * 0.5;
        double topY = targetPlayer.field_70121_D.field_72337_e - 0.1;

        // 只要任一采样点在“线段”距离内就算命中
        return distanceSqToSegment(targetPlayer.field_70165_t, footY, targetPlayer.field_70161_v, this.field_70165_t, sourceY, this.field_70161_v, targetX, targetY, targetZ) <= touchSq || distanceSqToSegment(targetPlayer.field_70165_t, midY, targetPlayer.field_70161_v, this.field_70165_t, sourceY, this.field_70161_v, targetX, targetY, targetZ) <= touchSq || distanceSqToSegment(targetPlayer.field_70165_t, topY, targetPlayer.field_70161_v, this.field_70165_t, sourceY, this.field_70161_v, targetX, targetY, targetZ) <= touchSq;
    }

    /** 点到“有限线段”的最小距离平方。t ∈ [0,1] 才投影到线段上，端点用端点距离。 */
    private static double distanceSqToSegment(double px, double py, double pz, double ax, double ay, double az, double bx, double by, double bz) {
        double dx = bx - ax, dy = by - ay, dz = bz - az;
        double len2 = dx * dx + dy * dy + dz * dz;
        if (len2 < 1e-8) {
            double ex = px - ax, ey = py - ay, ez = pz - az;
            return ex * ex + ey * ey + ez * ez;
        }
        double t = ((px - ax) * dx + (py - ay) * dy + (pz - az) * dz) / len2;
        if (t < 0) t = 0;
        else if (t > 1) t = 1;             // clamp 到 [0,1]
        double hx = ax + t * dx, hy = ay + t * dy, hz = az + t * dz;
        double ddx = px - hx, ddy = py - hy, ddz = pz - hz;
        return ddx * ddx + ddy * ddy + ddz * ddz;
    }

    public List<Vec3> getRainbowArcPoints(double startX, double startY, double startZ, double endX, double endY, double endZ, double height, int segmentCount) {
        List<Vec3> points = new ArrayList<>(segmentCount + 1);
        for (int j = 0; j <= segmentCount; j++) {
            double t = (double) j / segmentCount;

            // 水平线性插值
            double x = startX + (endX - startX) * t;
            double z = startZ + (endZ - startZ) * t;

            // 垂直高度抛物线偏移 y = y0 + (y1-y0)*t + arc*4*t*(1-t)
            double y = startY + (endY - startY) * t + height * 4.0 * t * (1.0 - t);

            points.add(Vec3.func_72443_a(x, y, z));
        }
        return points;
    }

    /** 根据实体朝向和相对位置更新实体坐标
     * @param entity 参考实体
     * @param x 相对X偏移
     * @param y 相对Y偏移
     * @param z 相对Z偏移
     */
    public void getRelativeWorldPos(EntityLivingBase entity, float x, float y, float z) {
        double entityX = entity.field_70165_t;
        double entityY = entity.field_70163_u;
        double entityZ = entity.field_70161_v;

        // 将实体的yaw角度转换为弧度
        double yawRad = Math.toRadians(entity.field_70177_z);
        double cosYaw = Math.cos(yawRad);
        double sinYaw = Math.sin(yawRad);

        // 根据偏移量和cos、sin值计算新的位置
        double offsetX = x * cosYaw - z * sinYaw;
        double offsetZ = x * sinYaw + z * cosYaw;
        double offsetY = y;

        double newX = entityX + offsetX;
        double newY = entityY + offsetY;
        double newZ = entityZ + offsetZ;

        this.func_70107_b(newX, newY, newZ);
    }
    
    @Override
    public AnimationState getAnimationState() {
        return this.animationState;
    }

    public static List<RuneFace> computeRuneFaces(double cx, double cy, double cz, double radius, int n, float timeSec, float orbitSpeedRad // 公转角速度
    ) {
        List<RuneFace> out = new ArrayList<>(n);

        double span = timeSec * orbitSpeedRad; // 公转角

        for (int i = 0; i < n; i++) {
            double a = Math.PI * 2.0 * i / n + span;

            // 位置（XZ 圆；Y 固定在中心）
            double px = cx + radius * Math.cos(a);
            double pz = cz + radius * Math.sin(a);
            double py = cy;

            // 这一面板的“法线”（水平面上指向中心）
            Vec3 n_h = Vec3.func_72443_a(-Math.cos(a), 0.0, -Math.sin(a)).func_72432_b();

            // Minecraft 渲染器的 yaw 约定（面向南为0°，顺时针为正）
            // 将“法线方向”映射为实体的 yaw（使模型正面朝向法线）
            float yawToCenter = (float) (Math.atan2(n_h.field_72449_c, n_h.field_72450_a) * 180.0 / Math.PI) - 90F;

            // 可选：提供一个“右方向”（垂直于法线与世界上方向）
            Vec3 right = Vec3.func_72443_a(-n_h.field_72449_c, 0.0, n_h.field_72450_a).func_72432_b();

            out.add(new RuneFace(px, py, pz, a, yawToCenter, n_h, right));
        }
        return out;
    }

    public static class RuneFace {

        public final double x, y, z;
        public final double thetaRad;   // 绕中心角度
        public final float yawToCenter; // 面向中心的偏航角（单位：度）
        public final Vec3 normalToCenter; // 面向中心的水平单位法线
        public final Vec3 right;        // 可选：面片的右方向

        public RuneFace(double x, double y, double z, double thetaRad, float yawToCenter, Vec3 normalToCenter, Vec3 right) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.thetaRad = thetaRad;
            this.yawToCenter = yawToCenter;
            this.normalToCenter = normalToCenter;
            this.right = right;
        }
    }

    public static List<Pos> getRingXZ(int cx, int cy, int cz, int radius, float width) {
        List<Pos> out = new ArrayList<>();
        double rInner = Math.max(0F, radius - width);
        double rOuter = radius + width;

        double r2Inner = rInner * rInner;
        double r2Outer = rOuter * rOuter;

        int minX = cx - radius - 1;
        int maxX = cx + radius + 1;
        int minZ = cz - radius - 1;
        int maxZ = cz + radius + 1;

        for (int x = minX; x <= maxX; x++) {
            int dx = x - cx;
            for (int z = minZ; z <= maxZ; z++) {
                int dz = z - cz;
                int d2 = dx * dx + dz * dz;
                if (d2 >= r2Inner && d2 <= r2Outer) {
                    out.add(new Pos(x, cy, z));
                }
            }
        }
        return out;
    }

    public void setOffset(float x, float y, float z) {
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
    }

    public final void laserAttack(World world, double x, double y, double z, float damage, EntityPlayer player) {
        PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(34, this.field_70165_t, this.field_70163_u, this.field_70161_v, x, y, z), MMM.getTargetPoint(this, 64.0F));
        player.func_70097_a(AttackType.ChaosDamage, damage);
        this.field_70170_p.func_72956_a(this, ManaElements.getElementsSounds(ManaElements.Fire), 1.0F, (this.field_70170_p.field_73012_v.nextFloat() - this.field_70170_p.field_73012_v.nextFloat()) * 0.2F + 1.0F);
    }

    public static final void fakeExplosion(World world, double x, double y, double z, int size, float damage, int sendtype) {
        world.func_72908_a(x, y, z, "random.explode", 4.0F, (1.0F + (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 0.2F) * 0.7F);
        List<EntityLivingBase> list = MMM.findEntityLivingBase(world, x, y, z, size);
        for (int m = 0; m < list.size(); m++) {
            if (list.get(m) instanceof EntityPlayer) list.get(m).func_70097_a(new DamageSource("explosion").func_94540_d(), damage);
            if (list.get(m) instanceof IFriendly) list.get(m).func_70097_a(new DamageSource("explosion").func_94540_d(), damage);
        }
        if (world.field_72995_K) return;
        PacketHandlerMana.INSTANCE.sendToAllAround(new MessageExplodeFX(x, y, z, ExplodeType.flame2, ExplodeSize.Big, 10), new NetworkRegistry.TargetPoint(MMM.getDimensionID(world), x, y, z, 64.0));
    }

    public boolean isCharm() {
        return type == 7 || type == 8 || type == 9 || type == 10 || type == 48 || type == 72 || type == 73;
    }

    public boolean canCharm(EntityPlayer pEntityPlayer) {
        if (player == null) return false;
        if (pEntityPlayer.func_70005_c_().equals(player.func_70005_c_())) {
            return time > 19;
        } else return false;
    }

    public void charm_power(int LV, ManaMetalModRoot root) {
        if (player == null) return;
        if (root.specialization.getMainEffect(NbtSpecialization.MainSpecialization.bottomRight)) {
            EntityPlayer playertemp = field_70170_p.func_72856_b(this, 16.0D);
            if (playertemp != null) {
                ManaMetalModRoot roottemp = MMM.getEntityNBT(playertemp);
                if (roottemp != null) {
                    roottemp.carrer.addTemporaryHP(TemporaryHP.Specialization_Summoner_1_2, 1000, 300);
                }
            }
        }
        switch (type) {
            case 7:
                if (!field_70170_p.field_72995_K) {
                    int heal = tempspell_A100_CharmCharge.healPower + LV * tempspell_A100_CharmCharge.pre_heal_power;
                    if (EventSpell.getPassiveSpillLV2(root) > 0) heal *= 2.0F;
                    List<EntityLivingBase> list = MMM.findLivingBase(this, tempspell_A100_CharmCharge.range);
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EntityLivingBase entity = list.get(i);
                        if (entity instanceof EntityPlayer || entity instanceof IFriendly) {
                            if (entity.func_70685_l(player)) {
                                entity.func_70691_i(heal);
                                PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(4, entity.field_70165_t, entity.field_70163_u + entity.field_70131_O * 0.5F, entity.field_70161_v, 0, 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(entity.field_70170_p), entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 16.0));
                                if(entity instanceof EntityPlayer) {
                                    ManaMetalModRoot roottemp = MMM.getEntityNBT(entity);
                                    if(roottemp != null) {
                                        roottemp.carrer.addBloodData(heal);
                                    }
                                }
                            }
                        }
                    }
                    MMM.playSoundFromServer(field_70170_p, MMM.getMODID() + ":heal", new Pos(this), 3.0D, 1.0D, 16.0D);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(31, this.field_70165_t, this.field_70163_u, this.field_70161_v, ManaElements.Light.ordinal(), 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    EventSpell.addMagicSoulPower(root, ItemToolFan.FanCharmType.Light.getMagicCount());
                }
                break;
            case 8:
                int attack = (int) (damage * (tempspell_A100_CharmCharge.attack + LV * tempspell_A100_CharmCharge.per_level_attack));
                if (EventSpell.getPassiveSpillLV2(root) > 0) attack *= 1.5F;
                MMM.fakeExplosionAttack(field_70170_p, this.field_70165_t, this.field_70163_u, this.field_70161_v, tempspell_A100_CharmCharge.aoe_range, attack, false, player, elements, spelltype, weapon, ExplodeType.flame2, 16, ExplodeSize.Small, null, 0, 0, "random.explode");
                EventSpell.addMagicSoulPower(root, ItemToolFan.FanCharmType.Fire.getMagicCount());
                break;
            case 9:
                if (!field_70170_p.field_72995_K) {
                    List<EntityLivingBase> list = MMM.findMobs(this, tempspell_A100_CharmCharge.aoe_range);
                    int time = tempspell_A100_CharmCharge.time + LV * tempspell_A100_CharmCharge.getPer_level_time();
                    if (EventSpell.getPassiveSpillLV2(root) > 0) time *= 1.5F;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EntityLivingBase entity = list.get(i);
                        PotionEffectM3.addPotion(entity, PotionM3.potionFreeze, time, 0);
                        entity.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, 20 * time, 4));
                    }
                    MMM.playSoundFromServer(field_70170_p, MMM.getMODID() + ":ice1", new Pos(this), 3.0D, 1.0D, 16.0D);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(30, this.field_70165_t, this.field_70163_u, this.field_70161_v, 0, 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    EventSpell.addMagicSoulPower(root, ItemToolFan.FanCharmType.Ice.getMagicCount());
                }
                break;
            case 10:
                if (!field_70170_p.field_72995_K) {
                    List<EntityPlayer> list = MMM.findPlayers(this, tempspell_A100_CharmCharge.range);
                    int time = tempspell_A100_CharmCharge.time + LV * tempspell_A100_CharmCharge.getPer_level_time();
                    int addmana = 200, extrapower = 0;
                    if (EventSpell.getPassiveSpillLV2(root) > 0) {
                        addmana += 200;
                        extrapower += 1;
                    }
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ManaMetalModRoot roottemp = MMM.getEntityNBT(list.get(i));
                        if (roottemp != null) {
                            roottemp.mana.addPower(addmana);
                            PotionEffectM3.removePotion(roottemp, PotionM3.potionSilence);
                        }
                    }
                    MMM.playSoundFromServer(field_70170_p, MMM.getMODID() + ":magic.magic", new Pos(this), 3.0D, 1.0D, 16.0D);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(32, this.field_70165_t, this.field_70163_u, this.field_70161_v, 0, 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    EventSpell.addMagicSoulPower(root, ItemToolFan.FanCharmType.Magic.getMagicCount() + extrapower);
                }
                break;
            case 48:
                if (!field_70170_p.field_72995_K) {
                    if (EventSpell.getPassiveSpillLV2(root) > 0) damage *= 2.5F;
                    MMM.arcLightning_vanilla(field_70170_p, field_70165_t, field_70163_u, field_70161_v, damage, 255F, 0F, 0F, player, weapon, elements, spelltype, 1);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(32, this.field_70165_t, this.field_70163_u, this.field_70161_v, 0, 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    EventSpell.addMagicSoulPower(root, 8);
                }
                break;
            case 49:
                if (!field_70170_p.field_72995_K) {
                    List<EntityLivingBase> list = MMM.findMobs(player, tempspell_A201_Magician.range);
                    int time = tempspell_A201_Magician.time + LV * tempspell_A201_Magician.getPer_level_time();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EntityLivingBase entity = list.get(i);
                        PotionEffectM3.addPotion(entity, PotionM3.potionFreeze, time, 0);
                        entity.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, 20 * time, 4));
                    }
                    if (MMM.fakeExplosionAttack(field_70170_p, this.field_70165_t, this.field_70163_u, this.field_70161_v, data1, damage, false, player, elements, spelltype, weapon, ExplodeType.magic2, 16, ExplodeSize.Middle, null, 0, 0, "random.explode")) {
                        player.func_70691_i(SpellData.getData(CareerCore.Curseman, SpellID.A202_ShikigamiCut, player instanceof EntityPlayer ? (EntityPlayer) player : null).healPower);
                        EventSpell.addMagicSoulPower(root, 30);
                    }
                    player.field_70170_p.func_72908_a(this.field_70165_t, this.field_70163_u, this.field_70161_v, "mob.endermen.portal", 1.0F, 1.0F);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(32, this.field_70165_t, this.field_70163_u, this.field_70161_v, 0, 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    if (root.specialization.getMainEffect(NbtSpecialization.MainSpecialization.bottomLeft)) {
                        PotionEffectM3.addPotion(root, PotionM3.potionInvincible, 2, 0);
                    }
                }
                break;
            case 72:
                if (!field_70170_p.field_72995_K) {
                    MMM.playSoundFromServer(field_70170_p, ManaElements.getElementsSounds(ManaElements.Earthm), new Pos(this), 3.0D, 1.0D, 16.0D);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(31, this.field_70165_t, this.field_70163_u, this.field_70161_v, ManaElements.Earthm.ordinal(), 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    int time = 200;
                    if (EventSpell.getPassiveSpillLV2(root) > 0) time *= 1.3F;
                    EntityMagicObject obj = new EntityMagicObject(field_70170_p, time, 74, damage, player);
                    obj.func_70080_a(this.field_70165_t, this.field_70163_u, this.field_70161_v, 0F, 0F);
                    field_70170_p.func_72838_d(obj);
                    EventSpell.addMagicSoulPower(root, ItemToolFan.FanCharmType.Earth.getMagicCount());
                }
                break;
            case 73:
                if (!field_70170_p.field_72995_K) {
                    List<EntityLivingBase> list = MMM.findMobs(this, tempspell_A100_CharmCharge.aoe_range);
                    float dot = tempspell_A100_CharmCharge.dotDamage;
                    int extrapower = 0;
                    if (EventSpell.getPassiveSpillLV2(root) > 0) {
                        dot *= 2.0F;
                        extrapower += 2;
                    }
                    AttackType.dotAttackMobList(list, (EntityPlayer) player, (int) (damage * dot), tempspell_A100_CharmCharge.dotTime, tempspell_A100_CharmCharge.dot_elements, tempspell_A100_CharmCharge.dot_spelltype, tempspell_A100_CharmCharge.dot_weapon);
                    MMM.playSoundFromServer(field_70170_p, ManaElements.getElementsSounds(ManaElements.Dark), new Pos(this), 3.0D, 1.0D, 16.0D);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(31, this.field_70165_t, this.field_70163_u, this.field_70161_v, ManaElements.Dark.ordinal(), 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    EventSpell.addMagicSoulPower(root, ItemToolFan.FanCharmType.Dark.getMagicCount() + extrapower);
                }
                break;
        }
    }

	
	
	@Override
	public boolean func_85031_j(Entity entity)
	{
		return false;
	}

	@Override
	public boolean func_70067_L()
	{
		return false;
	}
	@Override
	protected void func_70088_a() 
	{

	}
	public void readEntityFromNBTPlayer(NBTTagCompound nbt)
	{
		if(nbt.func_150297_b("player", Constants.NBT.TAG_INT))
		{
			int ID=nbt.func_74762_e("player");
			Entity entity=field_70170_p.func_73045_a(ID);
			if(entity!=null&&entity instanceof EntityLivingBase)
			{
				player=(EntityLivingBase)entity;
			}
		}
		if(nbt.func_150297_b("targettemp", Constants.NBT.TAG_INT))
		{
			int ID=nbt.func_74762_e("targettemp");
			Entity entity=field_70170_p.func_73045_a(ID);
			if(entity!=null&&entity instanceof EntityLivingBase)
			{
				targettemp=(EntityLivingBase)entity;
			}
		}
		if(nbt.func_150297_b("move_target_entity", Constants.NBT.TAG_INT))
		{
			this.moveTargetEntityID=nbt.func_74762_e("move_target_entity");
			Entity entity=field_70170_p.func_73045_a(moveTargetEntityID);
			if(entity instanceof EntityLivingBase)
			{
				this.move_target_entity=(EntityLivingBase)entity;
			}
		}
	}
	public void writeEntityToNBTPlayer(NBTTagCompound nbt)
	{
		if(player!=null)
			nbt.func_74768_a("player", player.func_145782_y());
		if(targettemp!=null)
			nbt.func_74768_a("targettemp", targettemp.func_145782_y());
		if(move_target_entity!=null)
			nbt.func_74768_a("move_target_entity", move_target_entity.func_145782_y());
	}
	
	@Override
	public void func_70037_a(NBTTagCompound nbt)
	{
		time=nbt.func_74762_e("Time");
		Life=nbt.func_74762_e("Life");
		type=nbt.func_74762_e("type");
		client_data_1=NBTHelp.getIntSafe("client_data_1", nbt,0);
		client_data_2=NBTHelp.getIntSafe("client_data_2", nbt,0);
		client_data_3=NBTHelp.getIntSafe("client_data_3", nbt,0);
		client_data_4=NBTHelp.getIntSafe("client_data_4", nbt,0);
		client_data_5=NBTHelp.getIntSafe("client_data_5", nbt,0);
		data1=NBTHelp.getIntSafe("data1", nbt,0);
		data2=NBTHelp.getIntSafe("data2", nbt,0);
		data3=NBTHelp.getIntSafe("data3", nbt,0);
		data4=NBTHelp.getIntSafe("data4", nbt,0);
		data5=NBTHelp.getIntSafe("data5", nbt,0);
		damage=nbt.func_74760_g("damage");
		this.moveToPlayer=NBTHelp.getBooleanSafe("moveToPlayer", nbt,false);
		offsetX=nbt.func_74760_g("offsetX");
		offsetY=nbt.func_74760_g("offsetY");
		offsetZ=nbt.func_74760_g("offsetZ");
		angleBall=nbt.func_74760_g("angleBall");
		UUIDFloat=NBTHelp.getFloatSafe("UUIDFloat", nbt,0f);
		isAnimationStart=NBTHelp.getBooleanSafe("isAnimationStart", nbt,false);
	}

	@Override
	public void func_70014_b(NBTTagCompound nbt)
	{
		nbt.func_74768_a("Time", time);
		nbt.func_74768_a("Life",Life);
		nbt.func_74768_a("type",type);
		nbt.func_74768_a("client_data_1",getSyncedClientData1());
		nbt.func_74768_a("client_data_2",client_data_2);
		nbt.func_74768_a("client_data_3",client_data_3);
		nbt.func_74768_a("client_data_4",client_data_4);
		nbt.func_74768_a("client_data_5",client_data_5);
		nbt.func_74768_a("data1",data1);
		nbt.func_74768_a("data2",data2);
		nbt.func_74768_a("data3",data3);
		nbt.func_74768_a("data4",data4);
		nbt.func_74768_a("data5",data5);
		nbt.func_74776_a("damage", damage);
		nbt.func_74757_a("moveToPlayer",this.moveToPlayer);
		nbt.func_74776_a("offsetX", offsetX);
		nbt.func_74776_a("offsetY", offsetY);
		nbt.func_74776_a("offsetZ", offsetZ);
		nbt.func_74776_a("angleBall", angleBall);
		
		nbt.func_74776_a("UUIDFloat", UUIDFloat);
		nbt.func_74757_a("isAnimationStart", isAnimationStart);
	}

	@Override
	public void writeSpawnData(ByteBuf data) {
		data.writeInt(type);
		data.writeInt(Life);
		data.writeInt(getSyncedClientData1());
		data.writeInt(client_data_2);
		data.writeInt(client_data_3);
		data.writeInt(client_data_4);
		data.writeInt(client_data_5);
		data.writeInt(data1);
		data.writeInt(data2);
		data.writeInt(data3);
		data.writeInt(data4);
		data.writeInt(data5);
		data.writeBoolean(hasClientID);
		data.writeInt(clientPlayerEntityID);
		data.writeFloat(offsetX);
		data.writeFloat(offsetY);
		data.writeFloat(offsetZ);
		data.writeFloat(angleBall);
		data.writeFloat(UUIDFloat);
		data.writeBoolean(moveToPlayer);
		data.writeInt(this.move_target_entity!=null?this.move_target_entity.func_145782_y():moveTargetEntityID);
		data.writeBoolean(isAnimationStart);
		
		
	}
	
	// For type 163 with a block set, the block's ID is sent in place of client_data_1
	private int getSyncedClientData1()
	{
		if(type==163&&tempBlock!=null)
		{
			return Block.func_149682_b(tempBlock);
		}
		else
		{
			return client_data_1;
		}
	}

	@Override
	public void readSpawnData(ByteBuf data) 
	{
		type=data.readInt();
		Life=data.readInt();
		client_data_1=data.readInt();
		client_data_2=data.readInt();
		client_data_3=data.readInt();
		client_data_4=data.readInt();
		client_data_5=data.readInt();
		data1=data.readInt();
		data2=data.readInt();
		data3=data.readInt();
		data4=data.readInt();
		data5=data.readInt();
		hasClientID=data.readBoolean();
		clientPlayerEntityID=data.readInt();
		offsetX=data.readFloat();
		offsetY=data.readFloat();
		offsetZ=data.readFloat();
		angleBall=data.readFloat();
		UUIDFloat=data.readFloat();
		moveToPlayer=data.readBoolean();
		moveTargetEntityID=data.readInt();
		Entity entity=field_70170_p.func_73045_a(this.moveTargetEntityID);
		if(entity instanceof EntityLivingBase)
		{
			this.move_target_entity=(EntityLivingBase)entity;
		}
		
		isAnimationStart=data.readBoolean();
	}
	
	/**
	 * 射箭
	 */
	public void setThrowableHeading(double x, double y, double z, float speed,float inaccuracy)
	{
		float length = MathHelper.func_76133_a(x * x + y * y + z * z);
		x /= (double)length;
		y /= (double)length;
		z /= (double)length;
		x += this.field_70146_Z.nextGaussian() * 0.007499999832361937D * (double)inaccuracy;
		y += this.field_70146_Z.nextGaussian() * 0.007499999832361937D * (double)inaccuracy;
		z += this.field_70146_Z.nextGaussian() * 0.007499999832361937D * (double)inaccuracy;
		x *= (double)speed;
		y *= (double)speed;
		z *= (double)speed;
		this.field_70159_w = x;
		this.field_70181_x = y;
		this.field_70179_y = z;
		float horizontal = MathHelper.func_76133_a(x * x + z * z);
		this.field_70126_B = this.field_70177_z = (float)(Math.atan2(x, z) * 180.0D / Math.PI);
		this.field_70127_C = this.field_70125_A = (float)(Math.atan2(y, (double)horizontal) * 180.0D / Math.PI);
	}
	
	// Random offset whose magnitude is above 8, or 0 if none is found
	public int findRandomXZ()
	{
		int temp=0;
		for(int i=0;i<999;i++)
		{
			temp=field_70170_p.field_73012_v.nextInt(16)-field_70170_p.field_73012_v.nextInt(16);
			if(temp>8||temp<-8)
			{
				return temp;
			}
		}
		return 0;
	}
	
	public void sendToWorld(int ID,int range)
	{
		if(!field_70170_p.field_72995_K)
		{
			PacketHandlerMana.INSTANCE.sendToAllAround(new MessageMagicObjectFX(ID,this),new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p),field_70165_t,field_70163_u,field_70161_v,range));
		}
	}
	
	public void sendToWorldStartAnimation(int range)
	{
		if(!field_70170_p.field_72995_K)
		{
			this.isAnimationStart=true;
			sendToWorld(0,range);
		}
	}

}
