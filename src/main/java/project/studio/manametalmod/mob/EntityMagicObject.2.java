package project.studio.manametalmod.mob;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import project.studio.manametalmod.FXHelp;
import project.studio.manametalmod.Lapuda.BossAstrid;
import project.studio.manametalmod.Lapuda.BossMasadabahHard;
import project.studio.manametalmod.Lapuda.BossTimeHard;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.animation.AnimationState;
import project.studio.manametalmod.animation.IAnimationObject;
import project.studio.manametalmod.api.EntityTag;
import project.studio.manametalmod.api.IEntityTag;
import project.studio.manametalmod.api.IFriendly;
import project.studio.manametalmod.atlantis.EntityBossOmicronTower;
import project.studio.manametalmod.atlantis.OmicronTowerType;
import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.BallSummonType;
import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.core.ExplodeSize;
import project.studio.manametalmod.core.Particle;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.core.TemporaryHP;
import project.studio.manametalmod.core.Vector3;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.entity.nbt.NbtSpecialization;
import project.studio.manametalmod.event.EventFx;
import project.studio.manametalmod.fx.ExplodeType;
import project.studio.manametalmod.fx.thunder.FXThunderEffect;
import project.studio.manametalmod.instance_dungeon.MobDunageonHeroTemple;
import project.studio.manametalmod.itemAndBlockCraft.ItemCraft10;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.network.MessageExplodeFX;
import project.studio.manametalmod.network.MessageFX;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;
import project.studio.manametalmod.spell.EntitySkill2DObjFX;
import project.studio.manametalmod.spell.EventSpell;
import project.studio.manametalmod.spell.Spell;
import project.studio.manametalmod.spell.SpellData;
import project.studio.manametalmod.spell.SpellID;
import project.studio.manametalmod.spell.SpellType;

/**
 * One entity class whose per-tick behaviour is chosen by type; time counts its ticks and the
 * object is removed once time exceeds Life, unless a branch changes time itself.
 */
public class EntityMagicObject extends Entity implements IEntityAdditionalSpawnData,IAnimationObject
{
	/** 存在时间 */
	public int time = 0;
	/** 时限 */
	public int Life = 0;
	/** 伤害 */
	public float damage = 0;
	/** 类型 */
	public int type = 0;
	/**
	 * Owner used as the attacker for damage. Most attack branches do nothing while it is null, and
	 * types 37 and 71 assign it themselves.
	 */
	public EntityLivingBase player = null;
	/** 是否跟随玩家 */
	public boolean moveToPlayer = false;
	/** 是否有音效 */
	public boolean sound = false;
	/** 元素类型 */
	public ManaElements elements = ManaElements.Magic;
	/** 武器类型 */
	public WeaponType weapon = WeaponType.Magic;
// 法术类型		
	public SpellType spelltype = SpellType.Base;
// 数据	
	public int data1 = 0;
	/** 数据[2] 通常表示攻击范围 */
	public int data2 = 0;
	/**
	 * Like data1 and data2, the meaning of data3..data5 depends on type.
	 */
	public int data3 = 0;
	public int data4 = 0;
	public int data5 = 0;
	public int client_data_1 = 0;
	public int client_data_2 = 0;
	public int client_data_3 = 0;
	public EntityLivingBase move_target_entity=null;
	/**
	 * Shot charges for type 39; each ball spends one.
	 */
	public int fire0;
	public float moveYHight=0.0F;
	public float angleBall=0.0F;
	public float offsetX=0.0F;
	public float offsetY=0.0F;
	public float offsetZ=0.0F;
	/**
	 * Per-type countdown or sound throttle, depending on type.
	 */
	public int attacktime=0;
	public int attackcount=0;
	public int timeParticles=0;
	public boolean deadSmoke=true;
	public EntityLivingBase targettemp=null;
	/**
	 * Orbit radius used by type 84.
	 */
	public double orbitRadius;
	public int true_physical_attack=0;
	public AnimationState animationState=null;
	public boolean isAnimationStart=false;
	public int timeAnimation=0;
	public double render_data_1=0;
	public double render_data_2=0;
	public double render_data_3=0;
	@SideOnly(Side.CLIENT)
	public EntityLivingBase playerClient;
	/**
	 * Shared spell data read by type 74; must be set before such an object ticks.
	 */
	public static Spell tempspell_A100_CharmCharge=null;
	/**
	 * Immutable point on a ring with its angle, yaw and direction vectors, as returned by
	 * computeRuneFaces.
	 */
	public static class RuneFace {
		public final double x, y, z;
		public final double thetaRad;     // 绕Y的角度（弧度）
		public final float yawToCenter;   // 朝向中心的yaw

	    public final Vec3 normalToCenter; // 朝向中心的法线
	    public final Vec3 right;

		public RuneFace(double x, double y, double z, double thetaRad, float yawToCenter, Vec3 normalToCenter,
				Vec3 right) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.thetaRad = thetaRad;
			this.yawToCenter = yawToCenter;
			this.normalToCenter = normalToCenter;
			this.right = right;
		}
	}
	@Override
	public void func_70071_h_()
	{
		super.func_70071_h_();
		time ++;
		

		if(time > this.Life )
		{	
			// The expiry smoke is skipped for these types and when deadSmoke is false. The packet
			// is sent only when field_72995_K is false.
			if(type!=7 && type!=8 && type!=9 && type!=10 && type!=13&& type!=48&& type!=49)
			if(!field_70170_p.field_72995_K&&this.deadSmoke){
				PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(18,field_70165_t,field_70163_u,field_70161_v,0,0,0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t,field_70163_u,field_70161_v, 32D));
			}
			
			
			// Type 14 ends with an explosion, and only when it has an owner.
			if(type==14&&this.player!=null&&!field_70170_p.field_72995_K)
			{
				MMM.fakeExplosion(this.field_70170_p, field_70165_t, field_70163_u, field_70161_v, 4, this.damage, true, this.player);
			}
			
			
			if(type == 13 && this.field_70170_p.field_72995_K) {
				for(int s=0;s<12;s++) {
					FXHelp.spawnParticle(this.field_70170_p, Particle.manaFire, field_70165_t + field_70170_p.field_73012_v.nextFloat() - field_70170_p.field_73012_v.nextFloat(), field_70163_u + field_70170_p.field_73012_v.nextFloat() - field_70170_p.field_73012_v.nextFloat(), field_70161_v + field_70170_p.field_73012_v.nextFloat() - field_70170_p.field_73012_v.nextFloat());
				}
			}
			
			
			// Removed on expiry. The return keeps any type branch from running on the same tick.
			this.func_70106_y();
			
			return;
		}
		
		if(field_70170_p.field_72995_K&&isAnimationStart) {
			timeAnimation++;
			if(animationState!=null) {
				animationState.tick();
			}
		}
		
		

		// Objects with moveToPlayer stay 2+moveYHight above the owner. Type 181 is left out of
		// this, and a lost owner removes the object but the rest of the tick still runs.
		if(moveToPlayer&&type!=181&&!field_70170_p.field_72995_K)
		{
			if(player==null||player.field_70128_L)
			{
				this.func_70106_y();
			}else {
				this.func_70107_b(player.field_70165_t, player.field_70163_u+2+moveYHight, player.field_70161_v);
			}
		}
		
		// Idle particles for these types are drawn every third tick only.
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
				MMM.arcLightning_vanilla(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 100f, 0f, 90f, 255f);
			}
		}
		else if(type == 0) {
			if(this.player != null && time % 25 == 0) {
				List<EntityLivingBase> list = MMM.findMobs(this, 2D);
				DamageSource DS = AttackType.getDamage(player, ManaElements.Light,SpellType.Holy, WeaponType.Magic, true, true);
		        AttackType.attackListEntityMob(list, DS, this.damage);
			}
		}else if(type == 2) {
			if(this.player != null && time % 25 == 0) {
				List<EntityLivingBase> list = MMM.findMobs(this, 2D);
				DamageSource DS = AttackType.getDamage(player, ManaElements.Dark,SpellType.Puncture, WeaponType.PhysicalMelee, true, true);
		        AttackType.attackListEntityMob(list, DS, this.damage);
			}
		}
		else if(this.type==3)
		{
			// A zero data1 turns the pulse off; the guard also keeps % from dividing by zero.
			if(data1 > 0){
				if(time%data1==0) {
					MMM.arcLightning_vanilla(field_70170_p, field_70165_t, field_70163_u, field_70161_v, damage, 0f, 90f, 255f,player,weapon,elements,spelltype, 1);
				}
			}
		}
		else if(this.type==4)// 魔力护盾
		{
			
			this.field_70158_ak=true;
			if(time%80==0) {
				this.func_85030_a(MMM.getMODID()+":magic_shield", 1, 1);
			}
		}
		else if(this.type==5)
		{
			if(!sound){
				sound=true;
				this.func_85030_a(MMM.getMODID()+":k3", 5F, 0.90F);
			}
			// One burst at time 2: every mob found takes damage and gets 0.6 upward speed.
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
			// Non-boss mobs take 1.3× damage, e.g. 100 becomes 130. Bosses take the base value.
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
			List<EntityLivingBase> list = MMM.findMobs(this, 2.5D);
			// The pull adds a fixed step per axis chosen only by sign, so it is 0.02 per tick
			// whatever the distance.
			double speed=0.02F;
			for (int s = 0; s < list.size(); s = s + 1)
			{
				EntityLivingBase target=list.get(s);
				if(target.func_70685_l(this)&&!IEntityTag.hasTagEntity(EntityTag.NotTowable, target)) {
					 target.field_70159_w += (double)((this.field_70165_t - target.field_70165_t) < 0 ? -speed : speed);
					 target.field_70181_x += (double)(((this.field_70163_u+field_70131_O/2) - target.field_70163_u) < 0 ? -speed : speed);
					 target.field_70179_y += (double)((this.field_70161_v - target.field_70161_v) < 0 ? -speed : speed);
				}
								
			}
			
		}
		else if(this.type==6)
		{
			// Type 6 roles: data1 pulse interval, data2 search range, data3 1 adds
			// potionPureSpring.
			if(this.data1>0&&this.time%data1==0)
			{
			
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, data2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = (EntityLivingBase) list.get(s);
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
			
			if(time%100==0)
	        {
	            this.func_85030_a(MMM.getMODID()+":p2", 1.0F, 1.0F);
	        }
		}

		
		else if(this.type==11)
		{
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
			// Type 11 roles: data3 pulse interval, data1 player search range, data2
			// potionFanLightS time.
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
	            		// Mana gained is half the damage value, truncated: 25 gives 12.
	            		root.mana.addPower((int)(damage*0.5F));
	            		PotionEffectM3.addPotion(root, PotionM3.potionFanLightS, data2, 0);
	            	}
	            }
			}
		}
		else if(this.type==12)
		{
			if(this.field_70170_p.field_72995_K)
			{
				FXHelp.spawnParticle(this.field_70170_p, Particle.smoke2, field_70165_t+2-this.field_70170_p.field_73012_v.nextInt(5), field_70163_u+2-this.field_70170_p.field_73012_v.nextInt(5), field_70161_v+2-this.field_70170_p.field_73012_v.nextInt(5),
						 0,0.05F,0, 2.0F);
				if(this.field_70170_p.field_73012_v.nextInt(5)==0)
				{
					FXHelp.spawnParticle(field_70170_p, Particle.leaves, field_70165_t+2-this.field_70170_p.field_73012_v.nextInt(5), field_70163_u+this.field_70170_p.field_73012_v.nextInt(4), field_70161_v+2-this.field_70170_p.field_73012_v.nextInt(5));
				}
				
			}
			// Type 12 roles: data2 pulse interval, data3 search range, data1 potionGrass time.
			if(data2>0&&this.time%data2==0)
			{
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, data3);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = (EntityLivingBase) list.get(s);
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
			if(this.time%40==0)
			{
				int dx=18-field_70170_p.field_73012_v.nextInt(36);
				int dz=18-field_70170_p.field_73012_v.nextInt(36);
				// Spawns one type 16..18 object every 40 ticks, 3 above, offset -17..18 on X and
				// Z.
				EntityMagicObject obj=new EntityMagicObject(this.field_70170_p,999,16+field_70170_p.field_73012_v.nextInt(3),3000,player);
				obj.func_70080_a(field_70165_t+dx, field_70163_u+3, field_70161_v+dz, 0.0F, 0.0F);
				 if(!this.field_70170_p.field_72995_K)
			     this.field_70170_p.func_72838_d(obj);
			}
		}
		
		
		else if(this.type==16||this.type==17||this.type==18)
		{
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
			// Any block other than Blocks.field_150350_a at the current position ends the fall
			// with an explosion.
			if (this.field_70170_p.func_147439_a((int)field_70165_t, (int)field_70163_u, (int)field_70161_v)!=Blocks.field_150350_a) {
				fakeExplosion(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 3, 2000F, 3);
				this.func_70106_y();
			}
		}
		else if(this.type==19)
		{
			if(this.field_70170_p.field_72995_K){
				 FXHelp.spawnParticle(field_70170_p, Particle.BubbleM3, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			if(this.time%5==0){
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = (EntityLivingBase) list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
		            	  PotionEffectM3.addPotion(list.get(s), PotionM3.potionPoison, 16, 0);
	            	 }
		             
	            }
			}
		}
		else if(this.type==20)
		{
			if (this.field_70170_p.field_72995_K) {
				FXHelp.spawnParticle(field_70170_p, Particle.fire, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			if (this.time % 4 == 0) {
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = (EntityLivingBase) list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 PotionEffectM3.addPotion(list.get(s), PotionM3.potionMissed, 16, 0);
	            		 list.get(s).func_70097_a(DamageSource.field_76372_a, 150);
	            	 }
		             
	            }
			}
		}
		else if(this.type==21)
		{
			if (this.field_70170_p.field_72995_K) {
				FXHelp.spawnParticle(field_70170_p, Particle.dark, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			if (this.time % 4 == 0) {
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = (EntityLivingBase) list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 PotionEffectM3.addPotion(list.get(s), PotionM3.potionFireDisabled, 30, 0);
	            	 }
		             
	            }
			}
		}
		else if(this.type==22)
		{
			this.field_70158_ak=true;				
			if(this.player!=null) {
				
				// A zero data2 turns the pulse off and keeps % from dividing by zero; data3 is the
				// half-width of the box.
				if(this.data2!=0&&this.time%data2==0) {
					List<EntityLivingBase> entitys = new ArrayList();
					List<EntityLivingBase> traget = new ArrayList();
					// The box reaches 48 below this object and no higher than it, data3 to each
					// side on X and Z.
					AxisAlignedBB axisalignedbb = AxisAlignedBB.func_72330_a((double)this.field_70165_t - this.data3, (double)this.field_70163_u-48, (double)this.field_70161_v - this.data3,  (double)this.field_70165_t + this.data3, (double)this.field_70163_u, (double)this.field_70161_v + this.data3);
					entitys = this.field_70170_p.func_72872_a(EntityLivingBase.class, axisalignedbb);
					if(!entitys.isEmpty()) {
						for(int s=0;s<entitys.size();s++) {
							if(entitys.get(s) instanceof EntityMob || entitys.get(s) instanceof IMob){
								traget.add(entitys.get(s));
							}
							
						}
					}
	            	DamageSource DS = AttackType.getDamage(player, elements, spelltype, weapon, true, true);
	            	AttackType.attackListEntityMob(traget, DS, damage);
				}
				
				
				// While an owner is set, five falling balls are spawned every tick within -11..12
				// on X and Z.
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
			
			this.field_70158_ak=true;
			// Type 24 roles: data1 pulse interval, data3 search range, data2 potionC16 time.
			if(player!=null&&this.data1!=0&&this.time%data1==0)
			{
				List<EntityLivingBase> entitys=MMM.findMobs(this, data3);
				if(!entitys.isEmpty())
				{
					EntityLivingBase target=MMM.getRandomItemFromList(entitys);
					PotionEffectM3.addPotion(target, PotionM3.potionC16, data2, 0);
					// The six cases differ only in the colour arguments.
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
			if(player!=null)
			{
				// MessageFX 9 is sent once, at time 91.
				if(time==91){
					if(!field_70170_p.field_72995_K){
						PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(9,0,0,0,0,0,0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t,field_70163_u,field_70161_v, 32D));
					}
				}
				// A pillar effect every other tick, offset -8..9 on X and Z.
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
			if(!this.field_70170_p.field_72995_K)
			{
				// Follows move_target_entity one block above it until the target is cleared.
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
						// dx and dz fall in -2..3.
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
						// The target is dropped only after a ball has been fired at it, once it is
						// dead.
						if(move_target_entity.field_70128_L)move_target_entity=null;
					}
				}
			}
			
			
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
			
			// Sinks 0.3 per tick while the block below is Blocks.field_150350_a.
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
							 target.field_70159_w += (double)((this.field_70165_t - target.field_70165_t) < 0 ? -speed : speed);
							 target.field_70181_x += (double)(((this.field_70163_u+field_70131_O/2) - target.field_70163_u) < 0 ? -speed : speed);
							 target.field_70179_y += (double)((this.field_70161_v - target.field_70161_v) < 0 ? -speed : speed);
						}	
											
						 // Damage also needs the target to be closer than 4.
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
			            	// Every mob near the chosen target takes three separate hits.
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
			            // Each pulse also leaves a type 51 child at the target with 5% of this
			            // damage and Life 175, copying the data values.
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
				
				// At exactly tick 1200 the players in the StarBash spell range lose
				// potionFireDisabled and potionSilence.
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
			if(this.field_70170_p.field_72995_K){
				 FXHelp.spawnParticle(field_70170_p, Particle.red_bubble, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			if(this.time%4==0){
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = (EntityLivingBase) list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 entity.func_70097_a(DamageSource.field_76376_m, this.damage);
	            		 entity.func_70690_d(new PotionEffect(2, 100, 2));
	            	 }
		             
	            }
			}
		}
		else if(this.type==32)// 领域 金属
		{
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			if(this.field_70170_p.field_72995_K)
			{
				FXHelp.spawnParticle(field_70170_p, Particle.magic, field_70165_t, field_70163_u, field_70161_v,(-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F,2.0F);
			

				FXHelp.spawnParticle(field_70170_p, Particle.shining, field_70165_t, field_70163_u, field_70161_v,0,1,0,3.0F);
			}	
			// After 260 ticks every player found takes 20000 ChaosDamage, then the object blows up
			// and is removed.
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
					// Only players farther than 6 from the object are hit.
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
			if(this.field_70170_p.field_72995_K)
			{
				FXHelp.spawnParticle(field_70170_p, Particle.magic, field_70165_t, field_70163_u+0.5D, field_70161_v,(-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F,2.0F);
			}
			// time goes back to 0 every tick, so the expiry check at the top never fires for this
			// type.
			this.time=0;	
		}
		else if(this.type==36)// 黑暗脉冲
		{
			if(this.field_70170_p.field_72995_K)
			{
				FXHelp.spawnParticle(field_70170_p, Particle.dark, field_70165_t, field_70163_u+0.5D, field_70161_v,(-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F, (-0.5F + field_70146_Z.nextFloat())*0.30F,2.0F);
			}
			// time goes back to 0 every tick, so the expiry check at the top never fires for this
			// type.
			this.time=0;	
		}
		else if(this.type==37)// 噬魂
		{
			if(this.time>50)
			{
				// time returns to 0 each time it passes 50. With Life above 50 this type never
				// reaches the expiry check.
				this.time=0;
				
				if(!this.field_70170_p.field_72995_K)
				if(this.player!=null)
				{
					// This local player shadows the owner field: the ball is owned by this.player
					// and aimed at the player found here.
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
					// With no owner, the object adopts the first MobDunageonHeroTemple of type 4
					// it finds as owner and ends the tick at once.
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
			// At time 100 it is replaced by a type 39 object with the same Life and damage.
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
					// The cast needs the owner to be an EntityPlayer.
					if(root!=null&&CareerCore.getPlayerCarrer((EntityPlayer)this.player)==CareerCore.Curseman) {
						EventSpell.addMagicSoulPower(root, 1);
					}
	            }
	            
				// Balls fire only while fire0 is positive, and one charge is spent per shot.
				if(this.player!=null&&!this.field_70170_p.field_72995_K&&fire0>0) {
					Spell spell=SpellData.getData(CareerCore.Curseman, SpellID.A203_GuardianBarrier,this.player instanceof EntityPlayer?(EntityPlayer)this.player:null);
					EntityLivingBase target=null;
					
					// Prefers the owner's func_110144_aD while it is alive and closer than
					// aoe_range, else a random mob. Each shot spends one fire0 charge.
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
		            		// Base cap 10, 3 per pulse, effect level cap 4; the passives raise
		            		// these below.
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
		            		// The resource rises by replenish but never past max. Base is 3 up to
		            		// 10; the LV2 passive makes it 5 up to 20, and LV3 lifts the cap to
		            		// 30.
		            		for(int power=0;power<replenish;power++)
		            		{
		            			if(root.carrer.career_resource[0]<max)root.carrer.career_resource[0]++;
		            		}
		            		PotionEffectM3.addPotionUpLV(root, PotionM3.potionJunterTrack, data1, maxEffect);
		            		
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
		            		PotionEffectM3 effect=PotionEffectM3.getPotionEffectM3(root, PotionM3.potionHerbalSpecialization);
		            		if(effect!=null)
		            		{
		            			// LV stops at 9. The checks below fire on the pulse where LV
		            			// becomes 3 or 6, not again while it stays there.
		            			if(effect.LV<9)effect.LV++;
		            			effect.TIME=data3;
		            			if(effect.LV==3)
		            			{
		            				Spell spell1=SpellData.getData(CareerCore.Hunter, SpellID.A102_SilverJavelin, this.player instanceof EntityPlayer?(EntityPlayer)this.player:null);
		            				Spell spell2=SpellData.getData(CareerCore.Hunter, SpellID.A103_BurstJavelin, this.player instanceof EntityPlayer?(EntityPlayer)this.player:null);
			            			// Both cooldowns drop by a full spell CD and are clamped at 0
			            			// so they never go negative.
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
		            					// At LV 6 with this specialization the effect is removed,
		            					// so the next pulse finds no effect and the climb starts
		            					// over.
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
		            		if(EventSpell.getPassiveSpillLV3(root)>0&&root.carrer.careerUseLV3_1<10)
		            		{
		            			root.carrer.careerUseLV3_1++;//制作次数
		            		}
		            		// Removes every type 40 object with the same owner found by
		            		// findEntity, this one included, so one pickup consumes all of them.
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
		            	    if(data5==1&&this.player instanceof EntityPlayer)
		            	    {
		            	    	//没有死亡快捷
		            	    	if(root.carrer.getCareerUse1()==0){
		            	    		root.carrer.setCareerUse1(306);
		            	    	}
		            	    	
		            	    	if(PotionEffectM3.isPotion(root, PotionM3.potionDeathHunt))
		            	    	{
		            	    		root.carrer.careerUseLV3_5++;
		            	    		// Every 12th pulse under potionDeathHunt resets the counter
		            	    		// and removes that effect.
		            	    		if(root.carrer.careerUseLV3_5>=12)
		            	    		{
		            	    			root.carrer.careerUseLV3_5=0;
		            	    			PotionEffectM3.removePotion(root, PotionM3.potionDeathHunt);
		            	    			
		            	    		}
		            	    		Spell spell=SpellData.getData(CareerCore.Hunter, SpellID.A306_DeathHunt, this.player instanceof EntityPlayer?(EntityPlayer)this.player:null);
		            	    		int attack=(int)(EventSpell.getattack(spell.weapon,root.carrer, 0,(EntityPlayer)this.player)*(spell.attack+ EventSpell.getSpellLV3ToFloat(root.carrer, spell.index, spell.per_level_attack, 0)));
		            	    		//召唤出死神
		            	    		EntityMagicObject obj=new EntityMagicObject(field_70170_p,85,132,attack,this.player);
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
		            	    
		            	    
		            	    // Only raised while the value is between 1 and 1199. It can end above
		            	    // 1200: 1150 becomes 1250.
		            	    if(root.carrer.careerUseLV3_3>0&&root.carrer.careerUseLV3_3<1200)
		            	    {
		            	    	root.carrer.careerUseLV3_3+=100;
		            	    }
		            	    
		            	    root.carrer.send2();
		            	    // The cast needs the owner to be an EntityPlayer on this path.
		            	    EventSpell.spawnArea(root.carrer, CareerCore.Hunter, 0,(EntityPlayer)this.player, PotionEffectM3.isPotion(root, PotionM3.potionDeathHunt)?1:0);
		            	    
		            	    //提升速度
		            	    if(root.specialization.getMainEffect(NbtSpecialization.MainSpecialization.bottomRight))
		            	    	this.player.func_70690_d(new PotionEffect(1, 200, 1));
		            	    else
		            	    	this.player.func_70690_d(new PotionEffect(1, 100, 0));
		            	    
		            	}
	            		this.func_85030_a(MMM.getMODID()+":bowc", 1, 1);
	            		this.func_70106_y();	            		
	            		// Returns right after removal, so the effects above apply at most once
	            		// even if the owner appears twice in the list.
	            		return;
	            	}
	            }
			}
		}
		else if(this.type==41)//群体韧命
		{
			// Type 41 roles: data1 pulse interval, data2 search range. The owner heals data3 once
			// per pulse that finds mobs.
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
			// This type checks the block at its own Y, not the one below.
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
				// Every mob found is pulled, with no line-of-sight or NotTowable check.
				List<EntityLivingBase> list = MMM.findMobs(this, 16);
				double speed=0.04D;
				for (int s = 0; s < list.size(); s = s + 1){
					EntityLivingBase target=list.get(s);
					
					{
						 target.field_70159_w += (double)((this.field_70165_t - target.field_70165_t) < 0 ? -speed : speed);
						 target.field_70181_x += (double)(((this.field_70163_u+field_70131_O/2) - target.field_70163_u) < 0 ? -speed : speed);
						 target.field_70179_y += (double)((this.field_70161_v - target.field_70161_v) < 0 ? -speed : speed);
					}		
										
					 if(data2>0&&this.time%data2==0)
					 {
						 if(this.player!=null&&target.func_70011_f(field_70165_t, field_70163_u, field_70161_v)<data3)
						 {
							 target.func_70097_a(AttackType.getDamage(player, elements, spelltype, weapon, true, true), damage);
							 // The potion duration is data1×20, e.g. data1 3 gives 60.
							 target.func_70690_d(new PotionEffect(2, data1*20, 1));
						 }
						
					 }			
				}
			}
		}
		else if(this.type==43)// 致眩光
		{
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
			// time is raised a second time here, so this type ages two per tick. With Life 200 the
			// expiry check fires on about tick 101, and the ring radius time/10 grows to about 20
			// by then.
			time++;
			double dist = time / 10.0F;
			// timeeffect is data1×20, e.g. data1 3 gives 60.
			int timeeffect=data1*20;
			
			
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
		        		
		        		// The debuff time is 5% of data1, truncated: data1 200 gives 10.
		        		int potionEffectTime=(int)(data1*0.05F);
		        		
		        		List<EntityLivingBase> entitys = new ArrayList();
		        		List<EntityLivingBase> tragetattack = new ArrayList();
						// The box spans from 3 below to 10 above, data2 to each side, and only
						// mobs that can see this object are kept.
						AxisAlignedBB axisalignedbb = AxisAlignedBB.func_72330_a((double)this.field_70165_t - data2, (double)this.field_70163_u-3, (double)this.field_70161_v - data2,  (double)this.field_70165_t + data2, (double)this.field_70163_u+10, (double)this.field_70161_v + data2);					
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
			// Without an owner, or when the owner's world has field_72995_K set, the whole branch
			// is skipped.
			if(this.player==null||this.player.field_70170_p.field_72995_K) return;
			
		// At time 80 it explodes and leaves a type 49 object with Life 600, then removes itself.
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
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			if(this.time%30==0)
			{
				// Offsets -20..20; children are type 56..58 and spawn 3 above.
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
			// Any block other than Blocks.field_150350_a at the current position ends the fall
			// with a 42500 explosion.
			if (this.field_70170_p.func_147439_a((int)field_70165_t, (int)field_70163_u, (int)field_70161_v)!=Blocks.field_150350_a) {
				fakeExplosion(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 3, 42500F, 3);
				this.func_70106_y();
			}
		}
		else if(type==59)
		{
			if(this.field_70170_p.field_72995_K){
				 FXHelp.spawnParticle(field_70170_p, Particle.dark, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
				 FXHelp.spawnParticle(field_70170_p, Particle.lava, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			
			if(this.time%4==0){
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = (EntityLivingBase) list.get(s);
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
			this.field_70163_u+=0.15F;
			// At time 53 it is replaced by a type 61 object with Life 5000000, so that object
			// outlasts any normal fight.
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
					List<EntityPlayer> list=BossMasadabahHard.findPlayersNoCreate(this, 100);
					int Length=list.size();
					for(int s=0;s<Length;s+=1)
					{
						EntityPlayer target=list.get(s);
						// damage is compared with the target's Y here and data1 serves as a second
						// Y threshold. The first player above damage is always lasered; players
						// not below data1 are lasered with chance 1/140; at most one laser fires
						// per even tick.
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
				if (this.time % 2 == 0) {
					if( this.field_70170_p.field_73012_v.nextInt(130) == 0 )
					{
						// With chance 1/130 per even tick a burst of 3..6 fireballs is loaded. One
						// fires per even tick at a random player above data1 until data2 reaches
						// 0.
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
				
				
				// Every 10 ticks there is a 1/32 chance to give one random player above data1 one
				// of six debuffs for 20.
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
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			
			// Moves 0.25 per tick down and toward -Z.
			this.field_70163_u-=0.25D;
			this.field_70161_v-=0.25D;
			
			// The block checked is 0.1 below and 0.1 toward -Z of the position.
			Block block=this.field_70170_p.func_147439_a((int)field_70165_t, (int)(field_70163_u - 0.1F), (int)(field_70161_v - 0.1F));
			if(block!=Blocks.field_150350_a)
			{
				this.func_70106_y();
				if(M3Config.DEBUG) MMM.addMessageWorld(this.field_70170_p, "time : "+time);
			}
		}

		else if(type==63)//地狱秘术剑
		{			
			if(this.field_70170_p.field_72995_K)
			{
				FXHelp.spawnParticle(field_70170_p,Particle.dark, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);

				FXHelp.spawnParticle(field_70170_p,Particle.lava, field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2, field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F, field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);

		
			}
			
			
			if(this.time%4==0){
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = (EntityLivingBase) list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 
	            		 PotionEffectM3.addPotion(list.get(s), PotionM3.potionFireDisabled, 30, 0);
		            	 PotionEffectM3.addPotion(list.get(s), PotionM3.potionPoison, 30, 0);
		            	 PotionEffectM3.addPotion(list.get(s), PotionM3.potionFireTwitch, 30, 0);
		            	 // Each player hit also drains the boss hourglass by 1 when the owner is a
		            	 // BossTimeHard.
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
			// The time>0 guard keeps the count from running at time 0.
			if(!this.field_70170_p.field_72995_K&&this.time>0&&this.time%20==0)
			{
				// count is 0 at time 20, 1 at time 40, and so on. The four pillars sit at
				// ±1.2×(count+1): 1.2, 2.4, 3.6, and findMobs gets 2+1.2×count.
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
			if(!this.field_70170_p.field_72995_K)
			{
				List<EntityLivingBase> list = MMM.findMobs(this,data2);
				double speed=0.04D;
				for (int s = 0; s < list.size(); s = s + 1)
				{
					EntityLivingBase entity = list.get(s);
					entity.field_70159_w += (double)((this.field_70165_t - entity.field_70165_t) < 0 ? -speed : speed);
					entity.field_70181_x += (double)(((this.field_70163_u+field_70131_O/2) - entity.field_70163_u) < 0 ? -speed : speed);
					entity.field_70179_y += (double)((this.field_70161_v - entity.field_70161_v) < 0 ? -speed : speed);
				}
			}
			
		}
		else if(type==66)
		{	
			if(this.field_70170_p.field_72995_K)
			{		
				for(int s=0;s<5;s++){
					float xSpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					float ySpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					float zSpeed=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.2F;
					FXHelp.spawnParticle(this.field_70170_p, Particle.fire, field_70165_t, field_70163_u, field_70161_v, xSpeed, ySpeed, zSpeed, 0.85F);
				}		
			}
			// This fires one tick before the last live tick (Life-1), and the object removes
			// itself right after the burst.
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
			if (this.field_70170_p.func_147439_a((int)field_70165_t, (int)field_70163_u-1, (int)field_70161_v)==Blocks.field_150350_a) {
				this.field_70163_u-=0.3F;
			}
			// data1 grows by 1 every 40 ticks and is used both as the search value and for
			// particle spread. From 2, after 120 ticks it is 5, giving 10 particle pairs.
			if(this.time%40==0)data1+=1;
			if(this.field_70170_p.field_72995_K)
			{		
				int coute=data1*2;
				for(int s=0;s<coute;s++){
					FXHelp.spawnParticle(this.field_70170_p,Particle.fire,field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*data1,field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F,field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*data1);	
					FXHelp.spawnParticle(this.field_70170_p,Particle.lava,field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*data1,field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F,field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*data1);
				}
			}
			
			if(time%3==0)
			{
				this.field_70170_p.func_72980_b(field_70165_t, field_70163_u, field_70161_v, "fire.fire", 1.0F + this.field_70170_p.field_73012_v.nextFloat(), this.field_70170_p.field_73012_v.nextFloat() * 0.7F + 0.3F, false);
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, data1);
		            int size = list.size();
		            for (int s = 0; s < size; s = s + 1) {
		            	EntityLivingBase entity = (EntityLivingBase) list.get(s);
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
				            		// Each player hit that lands lowers the boss's combat value by
				            		// 2.
				            		boss.combat-=2;
				            		boss.setCombat(boss.combat);
				            	}
				            	if(data3>0)
				            	{
				            		// The removeHP argument is 0.01×data3, e.g. data3 5 gives
				            		// 0.05.
				            		MMM.removeHP(entity, 0.01F*data3);
				            	}
			            	}
		            	}
		            	
		            }
			}
		}
		else if(type==69)// 铁之庇护
		{
			if(this.field_70170_p.field_72995_K){
				FXHelp.spawnParticle(this.field_70170_p,Particle.smoke_black,field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2,field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F,field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
				FXHelp.spawnParticle(this.field_70170_p,Particle.lava,field_70165_t+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2,field_70163_u+this.field_70170_p.field_73012_v.nextFloat()*0.3F,field_70161_v+(this.field_70170_p.field_73012_v.nextFloat()-this.field_70170_p.field_73012_v.nextFloat())*2);
			}
			
			if(this.time%4==0){
				List<EntityLivingBase> list = MMM.findEntityLivingBase(field_70170_p, field_70165_t,field_70163_u, field_70161_v, 2);
	            int size = list.size();
	            for (int s = 0; s < size; s = s + 1) {
	            	 EntityLivingBase entity = (EntityLivingBase) list.get(s);
	            	 if(entity instanceof EntityPlayer||entity instanceof IFriendly) {
	            		 PotionEffectM3.addPotion(list.get(s), PotionM3.potionFireDisabled, 10, 0);
		            	 PotionEffectM3.addPotion(list.get(s), PotionM3.potionPoison, 10, 0);
		            	 PotionEffectM3.addPotion(list.get(s), PotionM3.potionSilence, 10, 0);
		            	
	            	 }
		             
	            }
			}
			
			if(this.time%100==0)
			{
				int x=(int)field_70165_t;
				int y=(int)field_70163_u;
				int z=(int)field_70161_v;
				for(int dx=-2;dx<3;dx++) {
					for(int dz=-2;dz<3;dz++) {
						for(int dy=-2;dy<2;dy++) {
							// Every 100 ticks grass in a 5×4×5 box (Y from -2 to +1) becomes
							// blockDeadGrassBlock.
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
			
			if(time%4==0)
			{
				// Every 4 ticks players found with 1.15 are hit. Only hits that land add armour
				// break and the removeHP cut.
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
								// The loop keeps overwriting, so the last listed player above
								// data1 becomes the chase target.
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

			        // The object moves 0.08 per tick along the unit vector toward the target,
			        // aiming 0.2 above its feet.
			        float speed = 0.08F;

			        
			        double deltaX = this.player.field_70165_t - this.field_70165_t;
			        double deltaY = (this.player.field_70163_u+0.2F) - this.field_70163_u;
			        double deltaZ = this.player.field_70161_v - this.field_70161_v;
			        
			        
			        double distance = (double)Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
			        
			        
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
				// tempspell_A100_CharmCharge must be assigned before any type 74 object ticks. The
				// value passed to findMobs is twice its aoe_range.
				List<EntityLivingBase> list = MMM.findMobs(this,tempspell_A100_CharmCharge.aoe_range*2);
				double speed=0.03F;
				for (int s = 0; s < list.size(); s = s + 1)
				{
					EntityLivingBase target=list.get(s);
					if(target.func_70685_l(this)&&!IEntityTag.hasTagEntity(EntityTag.NotTowable, target)) {
						 target.field_70159_w += (double)((this.field_70165_t - target.field_70165_t) < 0 ? -speed : speed);
						 target.field_70181_x += (double)(((this.field_70163_u+this.field_70131_O/2) - target.field_70163_u) < 0 ? -speed : speed);
						 target.field_70179_y += (double)((this.field_70161_v - target.field_70161_v) < 0 ? -speed : speed);
					}

				}
			}
		
			
		}
		else if(type==75)
		{
			this.field_70158_ak=true;
			// moveYHight 2 makes the follow height 4 above the owner.
			this.moveYHight=2;
			
				
				// Every 20 ticks only the first mob that can see this object is shot at.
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
			// Every 20 ticks only the first mob that can see this object is shot at.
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
				// Players found with 0.5 take half damage and poison every 10 ticks.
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
			// time==Life is the last tick before the expiry check removes the object, so the burst
			// runs once.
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
			// As in type 45, time is raised twice per tick, so this type lasts about half its Life
			// and its particle ring radius time/10 grows twice as fast.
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
							// Each player gets a 1/100 chance per even tick, and the loop stops
							// after the first laser.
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
						// With chance 1/100 per even tick a burst of 5..9 balls is loaded. One
						// fires per even tick at a random player until data2 reaches 0.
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
					// 0.15 rad per tick gives one full orbit of radius 3 about every 42 ticks.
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
						List<EntityLivingBase> list = MMM.findLivingBase(this,0);
						if(!list.isEmpty())
						{
							AttackType.attackListEntityMob(list, AttackType.getDamage(player, elements, spelltype, weapon, true, true),this.damage);						
							// attacktime throttles the sound: each hitting tick adds 2 and every
							// tick takes 1, so the sound plays only after a quiet spell.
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
						// The next volley comes in 10..20 ticks.
						attacktime=10+field_70170_p.field_73012_v.nextInt(11);
						List<EntityLivingBase> list=MMM.findMobs(this,20);
						if(list!=null&&!list.isEmpty())
						for(int s=0;s<list.size();s++)
						{
							// Each attempt draws a random mob, so the same mob may be tried again.
							// At most list.size() attempts are made, and the first visible one is
							// fired at.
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
		        				// data3 0 makes the balls melee, anything else ranged.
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
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;

			List<EntityLivingBase> list = MMM.findMobs(this,16);
			double power=0.03F;
			for (int s = 0; s < list.size(); s = s + 1)
			{
				EntityLivingBase target=list.get(s);
				if(target.func_70685_l(this)) {		
					if(!IEntityTag.hasTagEntity(EntityTag.NotTowable, target)) {
						target.field_70159_w += (double)((this.field_70165_t - target.field_70165_t) < 0 ? -power : power);
						target.field_70181_x += (double)(((this.field_70163_u+this.field_70131_O/2) - target.field_70163_u) < 0 ? -power : power);
						target.field_70179_y += (double)((this.field_70161_v - target.field_70161_v) < 0 ? -power : power);			
					}			
					// Damage also needs the target to be closer than 2.5.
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
		        angleBall += 0.04f ;
		        double radius=orbitRadius;
		        double base=angleBall;
		        // 2.0943951023931953 is 2π/3, so three objects with data4 0, 1 and 2 orbit the
		        // same centre 120 degrees apart.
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
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			// No balls fall during the first 3 ticks.
			if(this.player!=null&&this.time>3&&data1>0&&this.time%data1==0)
			{
				
				// Balls drop from 8 above, offset -3..3, and stop at this object's floored Y.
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
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			// This type does not advance angleBall itself; it only wraps it and places the offset
			// point 30 out.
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
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			if(!this.field_70170_p.field_72995_K) {
					
				if(this.data1>0&&this.time%data1==0&&data3>0&&player!=null)
				{
					List<EntityLivingBase> list=MMM.findMobs(this,data3);
					Entity target=null;
					if(!list.isEmpty())target=MMM.getRandomItemFromList(list);
					 EntityMagicBallNew ball=new EntityMagicBallNew(this.field_70170_p,this.player,(int)this.damage,elements,0,target);
					                		 
					// Balls start 8 above within -9..9 and may have no target when no mob is
					// found.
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
					
					// A type 89 slowing patch every 16 ticks, within -8..8.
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
					// data5 is redrawn to 2..5 every 5 ticks.
					data5=field_70170_p.field_73012_v.nextInt(4)+2;
					MMM.playSoundFromServer(field_70170_p, field_70170_p.field_73012_v.nextBoolean()?MMM.getMODID()+":ice1":ManaElements.getElementsSounds(ManaElements.Ice), this, 1D, 1F+field_70170_p.field_73012_v.nextFloat() * 0.3F, 24D);
				}
			}	
			
			
			if(this.field_70170_p.field_72995_K) {
				this.timeParticles++;
				// timeParticles cycles 0..140, so the particle ring radius timeParticles/10 grows
				// to 14 and snaps back.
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
			this.field_70155_l=1.0D;
			this.field_70158_ak=true;
			// The potion is applied once, at time 1.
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
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			// The offset point circles 10 out at 0.05 rad per tick, about 126 ticks per turn.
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
			this.field_70155_l=4.0D;
			this.field_70158_ak=true;
			   
	        if(!field_70170_p.field_72995_K)
	        {
	        	// Kept in front of an EntityPlayer owner and removed once func_71039_bw returns
	        	// false.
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
			// Particles only for the first 16 values of field_70173_aa.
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
				// The explosion uses data3 and data5 set by the type 97 spawner. It returns at
				// once so the arrow check below does not run on the same tick.
				if(field_70163_u<data2) { 
					this.func_70106_y();
					MMM.fakeExplosionAttack(this.field_70170_p,this.field_70165_t, this.field_70163_u, this.field_70161_v, data3, data5,false,player,elements,spelltype,weapon,ExplodeType.flame1, 10,ExplodeSize.Big,null,0,0,"random.explode");
					return;
				}
				else
				{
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
									// Only a live arrow from the owner that still passes the
									// field_70254_i check sets off the early blast.
									if(!arrow.field_70254_i&&!arrow.field_70128_L&&arrow.getShootingEntity()!=null&&arrow.getShootingEntity()==this.player)
									{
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
											// The break runs after the spawn when index exceeds
											// 10, so at most 12 balls are launched.
											if(index>10)break;
										}
										
										ManaMetalModRoot root=MMM.getEntityNBT(this.player);
										if(root!=null&&CareerCore.getPlayerCarrer(root)==CareerCore.Ranger&&root.carrer.getSpellCD_LV3()[2]>0)
										{
											Spell spell=SpellData.getData(CareerCore.Ranger,SpellID.A302_FallingStarArrow,player instanceof EntityPlayer?(EntityPlayer)player:null);
											// Cuts the Ranger cooldown by 30% of the spell CD,
											// e.g. CD 400 gives 120, clamped at 0.
											int data=(int)(spell.CD*0.3F);
											root.carrer.getSpellCD_LV3()[2]-=data;
											if(root.carrer.getSpellCD_LV3()[2]<0)root.carrer.getSpellCD_LV3()[2]=0;
											root.carrer.send2();
										}
										
										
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
				
				// No area damage during the first 4 ticks.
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
				// While damage is positive, one ball falls every tick from 7 above, within -2..2
				// plus jitter.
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
				
				// Every 12 ticks a type 110 fireball falls from 10 above within -3..3 and stops at
				// this object's floored Y.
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
				
				
				if(this.time==199)
				{
					EntityMagicObject obj=new EntityMagicObject(field_70170_p,2000,96,damage,player);
					// nextInt(4) gives 0..3, so dx and dz fall in -3..0 around the spawn point.
					int dx=-3+field_70170_p.field_73012_v.nextInt(4);
					int dz=-3+field_70170_p.field_73012_v.nextInt(4);
			            obj.func_70080_a(field_70165_t+0.5D+dx, field_70163_u+20, field_70161_v+0.5D+dz, 0.0F, 0.0F);
			            obj.data1=20;
			            // The falling type 96 object is placed 20 above and explodes once its Y
			            // drops below data2, one above this object's floored Y. At 0.1 per tick
			            // that is about 190 ticks.
			            obj.data2=(int)field_70163_u+1;
			            obj.data3=this.data3;
			            obj.data4=this.data4;
			            // data5 carries the explosion damage for type 96 as an int, truncating
			            // damage.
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
				
				if(this.player!=null)
				{
					this.attacktime--;
					if(attacktime<=0) {
						// The next shot comes in data2 plus 0..10 ticks.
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
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			
			if(this.field_70170_p.field_72995_K)
			{
				float xx=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.3F;
				float yy=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.3F;
				float zz=(0.5F-this.field_70170_p.field_73012_v.nextFloat())*0.3F;
				FXHelp.spawnParticle(field_70170_p, Particle.fire, field_70165_t, field_70163_u, field_70161_v, xx*2F, 0.0D, zz*2F, -1F);
				
				// The effect at the offset point starts once field_70173_aa passes 9, matching the
				// damage start below.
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
					if(this.time>9&&data1>0&&this.time%data1==0)
					{
						List<EntityLivingBase> list = MMM.findMobs(this.field_70170_p ,offsetX ,offsetY,offsetZ,2D);
						DamageSource DS= AttackType.getDamage(this.player, elements, spelltype, weapon, true, true);
						EntityLivingBase entity=null;
	                    float damagemonster=this.damage*1.5F;
						for(int s=0;s<list.size();s++)
						{
							entity=list.get(s);
							
							// With data3 1, a non-boss whose func_110143_aJ is under 40% of
							// func_110138_aP is killed outright before the hit.
							if( data3==1 && !MMM.isEntityBoss(entity) && entity.func_110143_aJ()<entity.func_110138_aP()*0.4F)
							{
								EventSpell.immediatelyKill(entity);
							}
							
							// Non-boss mobs take 1.5× damage; bosses take the base value.
							entity.func_70097_a(DS, !MMM.isEntityBoss(entity) ?damagemonster:this.damage);
							PotionEffectM3.addPotion(entity, PotionM3.potionCelestialSanction, data2, data4);
                        	
							
						}						                    
					}
					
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
					

					
					
					// The top of the method removes the object once time exceeds Life, so
					// time==Life is the last tick this body runs.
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
				// Type 100 roles: data1 pulse interval, data2 base heal, data3 player search
				// range, data4 bonus per mille.
				if(data1>0&&data2>0&&data3>0 && this.time%data1==0)
				{
					if(this.player!=null)
					{
						List<EntityPlayer> list = MMM.findPlayers(this.field_70170_p, field_70165_t, field_70163_u, field_70161_v, data3);
						EntityPlayer temp=null;
						
						float baseheal2=0.3F;
						// heal2 = data2 × (0.3 + data4 × 0.001). For data2 100 and data4 200 that
						// is 100 × 0.5 = 50.
						baseheal2+=data4*0.001F;
						float heal2=this.data2*baseheal2;
						
						for(int s=0;s<list.size();s++)
						{
							temp=list.get(s);
							ManaMetalModRoot root=MMM.getEntityNBT(temp);
			            	if(root!=null)
			            	{
			            		// Players that pass canVampire get the full data2. Others are
			            		// added to allowHealList first and get heal2.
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
						
						ManaMetalModRoot root=MMM.getEntityNBT(this.player);
						if(root!=null&&CareerCore.getPlayerCarrer(root)==CareerCore.Priest)
						{
							int spellID=0;
							// Each pulse takes one tick off the owner's first LV1 cooldown when
							// the owner is a Priest.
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
			
			if(!this.field_70170_p.field_72995_K) {
				// Type 101 roles: data1 base shot delay, data2 mob search range.
				if(this.player!=null&&data1>0&&data2>0) {
					this.attacktime--;
					if(attacktime<=0) {
						// The next ball comes in data1 plus 0..10 ticks.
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
	                				// Every fifth ball also spawns a type 102 object that lives 6
	                				// ticks and hits targettemp on even ticks, so 3 extra hits at
	                				// times 2, 4 and 6.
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
								
				// Hits every even tick. The hit at time 6 lands before the removal check on the
				// same tick.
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
			// Type 103 roles: data3 pulse interval, data2 player search range, data1 heal amount.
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
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			if(!this.field_70170_p.field_72995_K&&this.time==this.Life)
			{
				this.func_70106_y();
			}
			
			if(field_70173_aa<20) {
				// Vertical motion is applied by hand while field_70173_aa is under 20. Starting
				// from 0.45 and losing 0.05 per tick, the fragment rises 2.25 blocks over 9 ticks,
				// then falls.
				this.field_70163_u+=field_70181_x;
				field_70181_x-=0.05F;
			}
			
			
			if(field_70170_p.field_72995_K)
			{
				if(this.field_70173_aa==1)
				{
					this.render_data_1=-180;
					this.render_data_2=0;
					this.render_data_3=-180;
				}
				

				
				// Each render_data value climbs by 12 per tick from -180 until it reaches its
				// client_data value. Reaching 0 takes 15 ticks.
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
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			
			if(!this.field_70170_p.field_72995_K&&this.time==this.Life)
			{
				this.func_70106_y();
			}
			
			
			
			
			// Every 3 ticks a ring of nearby blocks is thrown up.
			if(this.time%3==0)
			{
				MMM.playSoundFromServer(field_70170_p, ManaElements.getElementsSounds(ManaElements.Earthm), this.field_70165_t, this.field_70163_u+attackcount*1.5F, this.field_70161_v, 1D, 0.65F, 16D);
				

				int x=(int)this.field_70165_t;
				int y=(int)this.field_70163_u-1;
				int z=(int)this.field_70161_v;

				// attackcount cycles 0..9, so the ring radius steps through 6..15 and then starts
				// again.
				List<Pos> list=getRingXZ(x, y, z, 1+attackcount+5, 0.5F);
				Pos pos=null;
				Block block=null;
				for(int s=0;s<list.size();s++)
				{
					// Each ring block has a 50% chance. It must not be Blocks.field_150350_a, and
					// the block above must fail func_149721_r.
					if(field_70170_p.field_73012_v.nextInt(100)<50)
					{
						pos=list.get(s);
						block=pos.getPosBlock(field_70170_p);
						if(block!=Blocks.field_150350_a&&!pos.getPosBlock(field_70170_p, 0, 1, 0).func_149721_r())
						{
							EntityMagicObject obj=new EntityMagicObject(field_70170_p,15,106,0,player);
							// The block id and metadata ride in client_data_1/2 so the type 106
							// fragment can show the block it came from.
							obj.client_data_1=Block.func_149682_b(block);
							obj.client_data_2=pos.getMetadata(field_70170_p);
							obj.func_70107_b(pos.X+0.5F, pos.Y+0.5F+field_70170_p.field_73012_v.nextFloat()*0.3F, pos.Z+0.5F);
							obj.field_70181_x=0.45F;
							if(!field_70170_p.field_72995_K)
							this.field_70170_p.func_72838_d(obj);
							
							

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
			

			// Only an EntityPlayer owner triggers the pulse, since the cast below needs one.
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
				ManaMetalModRoot root=MMM.getEntityNBT(this.player);
				if(root!=null)
				{
					Spell spell=SpellData.getData(CareerCore.Knight, SpellID.A202_FlameOfPurgatory,player instanceof EntityPlayer?(EntityPlayer)player:null);
					
					MMM.playSoundFromServer(this.player.field_70170_p, MMM.getMODID()+":k6", field_70165_t, field_70163_u, field_70161_v, 1D, 1D, 4D);	
					int attack=(int)(EventSpell.getattack(spell.weapon,root.carrer, 0,(EntityPlayer)this.player)*(spell.attack+ EventSpell.getSpellLV2ToFloat(root.carrer, 2, spell.per_level_attack, 0)));
					// Duration is the spell time plus one per_level_time step for each level in
					// LV2 slot 2.
					int time= spell.time+ root.carrer.getSpellLV_2()[2]*spell.getPer_level_time();
					int dotattack=(int)(EventSpell.getattack(spell.weapon, root.carrer, 0, (EntityPlayer)player)*spell.dotDamage);
					// The last argument gives the needle a random angle of -180..179.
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
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			
			if(!this.field_70170_p.field_72995_K)
			{
				// Children spawned during the first 24 ticks get Life 200-time, so they all end
				// together. One spawned at time 1 lives 199 ticks; one spawned at time 24 lives
				// 176.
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
				
				if(data1>0&&data2>0&&data3>0 && this.player!=null &&this.time%data1==0)
				{
					List<EntityLivingBase> list= MMM.findMobs(this, data2);
					if(list!=null&&!list.isEmpty())
					{
						// true_physical_attack is passed on to the damage source for this type.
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
								entity.field_70159_w += (double)((this.field_70165_t - entity.field_70165_t) < 0 ? -power : power);
								entity.field_70181_x += (double)(((this.field_70163_u+this.field_70131_O/2) - entity.field_70163_u) < 0 ? -power : power);
								entity.field_70179_y += (double)((this.field_70161_v - entity.field_70161_v) < 0 ? -power : power);				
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
				
				
				// Final burst on the last live tick (time==Life): explosion, three rounds of
				// damage, then a damage-over-time pass.
				if(this.time==Life)
				{
					if(data2>0&& this.player!=null&& this.player instanceof EntityPlayer)
					{
						MMM.fakeExplosionAttack(this.field_70170_p,this.field_70165_t, this.field_70163_u, this.field_70161_v, data2, damage,false,player,elements,spelltype,weapon,ExplodeType.magic1, 12,ExplodeSize.Big,null,0,0,"random.explode");
						List<EntityLivingBase> list = MMM.findMobs(this, data2);
						if(list!=null&&!list.isEmpty())
						{
							
							DamageSource source=AttackType.getDamage(player, elements, spelltype, weapon, true, true);
							
							
							// The same list is hit three times with one damage source.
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
					// 0.15 rad per tick gives one full orbit of radius 3 about every 42 ticks.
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
			this.field_70158_ak=true;
			this.field_70155_l=4.0D;
			
			if(this.time>99)
			{
				this.field_70163_u-=1.5D;
				// From time 100 on it drops 1.5 per tick and explodes at three times damage on the
				// first non-air block.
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
							// data3 above 0 adds damage; potionLifeRegenerationBlock is applied
							// either way.
							if(data3>0) {
								temp=list.get(s);
								temp.func_70097_a(source, damage);
							}
							PotionEffectM3.addPotion(list.get(s), PotionM3.potionLifeRegenerationBlock, 30, 0);
						}
					}
				}			

				// With data3 0 this type also buffs the players found with data2.
				if(data3==0&&data1>0&&data2>0&&this.time%data1==0)
				{
					List<EntityPlayer> list= MMM.findPlayers(this, data2);
					PotionEffectM3.addPotionList(list, PotionM3.potionGodOFWarDomain, 5, 0);
				}
			}
		}
		
		else if(type==114)// 雷电领域
		{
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
				
				if(data1>0&&data2>0&&this.player!=null) {
					List<EntityLivingBase> mobs=MMM.findMobs(this, data2);
					if(mobs!=null&&!mobs.isEmpty())
					{
						List<RuneFace> list=computeRuneFaces(field_70165_t,field_70163_u,field_70161_v,8.5D,8,this.field_70173_aa,0.02F);
						RuneFace RF=null;
						for(int s=0;s<list.size();s++)
						{
							// Each face returned fires with chance 1/data1 per tick, so a smaller
							// data1 fires more often.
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
			this.field_70158_ak=true;
			this.field_70155_l=2.0D;
			if(!field_70170_p.field_72995_K&&data1>0&&data2>0&&this.player!=null&&this.time%data1==0)
			{
					EntityLivingBase target=null;
					Entity temp=null;
					ManaMetalModRoot root=MMM.getEntityNBT(player);
					if(root!=null) {
				        // Target order: the Summoner's entity id in careerUseLV2_2 (when not -1),
				        // then the owner's func_110144_aD if close enough and able to see this
				        // object, then a random mob that findMobsCanSee returns.
				        if(root.carrer.careerUseLV2_2!=-1&&CareerCore.getPlayerCarrer(root)==CareerCore.Summoner)
				        {
				        		temp=this.player.field_70170_p.func_73045_a(root.carrer.careerUseLV2_2);
				        		if(temp!=null&&!temp.field_70128_L&&temp instanceof EntityLivingBase) {
				        			target=(EntityLivingBase)temp;
				        		}
				        }
					}
					// The owner's func_110144_aD is used only if alive, within data2 and able to
					// see this object.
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
			
			// Type 123 roles: data3 pulse interval, data2 value for findMobsCanSee.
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
								// The next throw comes in 30..40 ticks.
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
					// The launch point steps 0.3 rad around the owner per shot, 2 blocks out at
					// 0.7 of the owner's height.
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
					// data4 counts remaining shots. Each pulse that finds a mob spends one, and
					// the object removes itself at 0.
					this.data4--;
					if(data4<=0)this.func_70106_y();
				}
				
			}
			
			
			
		}
		
		
		else{
			// Types with no branch here fall through to update2.
			update2();
		}
		
				
	}
	

}
