package project.studio.manametalmod.mob;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import project.studio.manametalmod.FXHelp;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.animation.AnimationLoader;
import project.studio.manametalmod.animation.AnimationState;
import project.studio.manametalmod.animation.IAnimationObject;
import project.studio.manametalmod.api.EntityTag;
import project.studio.manametalmod.api.IEntityTag;
import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.battle.EntityDamageSourceElement;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.core.ExplodeSize;
import project.studio.manametalmod.core.Particle;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.fx.ExplodeType;
import project.studio.manametalmod.hudgui.HUDFXScriptType;
import project.studio.manametalmod.items.ItemToolBlowingArrows;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.network.MessageFX;
import project.studio.manametalmod.network.MessageHUDFXScript;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;
import project.studio.manametalmod.spell.EventSpell;
import project.studio.manametalmod.spell.Spell;
import project.studio.manametalmod.spell.SpellData;
import project.studio.manametalmod.spell.SpellID;
import project.studio.manametalmod.spell.SpellType;

/**
 * One entity class serves many magic effects. type selects the block that update2 runs each tick.
 */
public class EntityMagicObject extends Entity implements IEntityAdditionalSpawnData,IAnimationObject
{
	public int time = 0;
	public int Life = 0;
	public float damage = 0; 
	public int type = 0;
	public EntityLivingBase player = null;
	public boolean moveToPlayer = false;
	public ManaElements elements = ManaElements.Magic;
	public WeaponType weapon = WeaponType.Magic;
	public SpellType spelltype = SpellType.Base;
	
	/**
	 * The meaning of data1..data5 depends on type. Where one is used as a tick modulus it is
	 * checked to be > 0 first.
	 */
	public int data1 = 0;
	public int data2 = 0;
	public int data3 = 0;
	public int data4 = 0;
	public int data5 = 0;
	/**
	 * client_data values are only read by visuals, for example the block id and metadata of
	 * debris.
	 */
	public int client_data_1 = 0;
	public int client_data_2 = 0;
	
	public EntityLivingBase move_target_entity = null;
	/**
	 * -1 means no target id is set.
	 */
	public int moveTargetEntityID = -1; 
	
	public float moveYHight = 0F;
	
	public float offsetX = 0;
	public float offsetY = 0;
	public float offsetZ = 0;
	
	/**
	 * Reused per type: a hit counter for 137, and a ring step 0..9 for 145.
	 */
	public int attackcount = 0;
	public boolean deadSmoke = true;
	public EntityLivingBase targettemp = null;
	
	public int true_physical_attack = 0;
	public int true_magic_attack = 0;
	public AnimationState animationState = null;
	public boolean isAnimationStart = false;

	/**
	 * Type 177 keeps its laser direction here, and type 179 keeps its smoothed client target.
	 */
	public double render_data_1=0.0D;
	public double render_data_2=0.0D;
	public double render_data_3=0.0D;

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
						// Each offset lies within ±1.265, that is (-0.5..0.5) * 2.53.
						float fx = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *2.53F;
						float fy = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *2.53F;
						float fz = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *2.53F;		
						float my=this.field_70170_p.field_73012_v.nextFloat()*0.33F;
						// Particle size ranges from 1 to 3.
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
				
				// Hits wait until time 5, after the client rock burst of ticks 0 to 3. data1 > 0
				// is checked above so the modulus never divides by zero.
				if(this.time>4){
					if(player!=null&&data1>0&&data2>0){
						if(time%data1==0){
							List<EntityLivingBase> list=MMM.findMobsCanSee(this, data2);
							// This return leaves update2 for the whole tick. That is harmless,
							// since no later block matches type 126.
							if(list==null||list.isEmpty()==true){return;}
							for(int s=0;s<list.size();s++){
								EntityLivingBase temp=list.get(s);
								// Non-boss mobs below 30% of max health are killed outright. For
								// example, max 100 with health 29 qualifies. The damage call below
								// still runs on the same mob.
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
					// Every 40 ticks the caster gets potionGuardianLink again with 5 and data1.
					if(time%40==0){
						PotionEffectM3.addPotion(player, PotionM3.potionGuardianLink, 5,data1);
					}
				}
				// The link start is sent once, at time 1, and only when both caster and target
				// exist.
				if(this.time==1&&player!=null&&targettemp!=null){
					//初始化
					this.sendToWorld(1, 32);
				}
				if(player==null) {this.func_70106_y();}
			}
			if(this.field_70170_p.field_72995_K)
			{
				// Client only: the link line is drawn every 15 ticks while the two ends are less
				// than 16 blocks apart.
				if(player!=null&&targettemp!=null&&time%15==0&&player.func_70032_d(targettemp)<16){
					// The client's own player uses a -0.25 height offset, and every other entity
					// is measured from mid-body.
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
				
				// Client only: mob positions feed the visuals. Each mob has a 40% chance per tick
				// to stream particles to a point 2 above the centre.
				List<EntityLivingBase> list=MMM.findMobsCanSee(this, data2);
				if(list!=null&&list.isEmpty()==false){
					for(int s=0;s<list.size();s++){
						if(field_70170_p.field_73012_v.nextInt(100)<40){
						EntityLivingBase target=(EntityLivingBase) list.get(s);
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
								// Each axis gets a fixed 0.04 nudge toward this object, whatever
								// the distance. Only the sign of the offset matters, and the
								// vertical aim is this object's mid-height.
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
									// data5 == 1 doubles each hit: damage 10 deals 20.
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
							

							// The throwable starts 8 blocks above this object, spread up to ±2.5
							// on X and Z, and is aimed at the chosen mob.
							Entity3DThrowable arrow=new Entity3DThrowable(this.field_70170_p, player, (int)damage, this.elements, 50, 150);						
							arrow.setSize3DThrowable(2F,2F);
							

						    double px=this.field_70165_t + (this.field_70170_p.field_73012_v.nextFloat()- 0.5F)* 5F;
						    double py=this.field_70163_u + 8D;
						    double pz=this.field_70161_v + (this.field_70170_p.field_73012_v.nextFloat()- 0.5F)* 5F;

						    arrow.func_70080_a(px, py, pz, 0.0F, 0.0F);

						    // The aim point is mid-body, jittered with a Gaussian of SD 0.75
						    // horizontally and 0.35 vertically.
						    double tx=target.field_70165_t + this.field_70170_p.field_73012_v.nextGaussian() * 0.75D;
						    double ty=target.field_70163_u + (double)target.field_70131_O * 0.5D + this.field_70170_p.field_73012_v.nextGaussian() * 0.35D;
						    double tz=target.field_70161_v + this.field_70170_p.field_73012_v.nextGaussian() * 0.75D;
						    arrow.func_70186_c(tx - px, ty - py, tz - pz, 1.2F, 5F);
						    // The projectile carries data1..3 and the spell metadata forward from
						    // this object.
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
				
				// client_data_1 == 1 widens the rain from 5.5 to 7.0 blocks.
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
					// Non-player casters pass null for the spell lookup.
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
				// Runs once at time 59: explosion, the follow-up object built with 100 and 136,
				// and disease on mobs within data2. func_70106_y then runs even when player is
				// null.
				if(this.time==59) {
					if(this.player!=null) {
						MMM.fakeExplosionAttack(field_70170_p, field_70165_t, field_70163_u, field_70161_v, data2, damage, false, player, elements, spelltype, weapon, ExplodeType.magic2, 16, ExplodeSize.Middle, null, 0, 0, "random.explode");
						
						// The follow-up receives data1/data2 and the spell metadata, which the
						// type 136 block reads as its interval and radius.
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
				// Unlike the other rain, the hit radius here is fixed at 12, yet data2 must still
				// be positive to pass the guard.
				List<EntityLivingBase> list=MMM.findMobsCanSee(this,12.0D);	
				if(list.isEmpty()==false) {
					
					AttackType.attackListEntityMob(list, AttackType.getDamage(player, elements, spelltype, weapon,true,true), damage);
					PotionEffectM3.addPotionList(list, PotionM3.potionHighlyToxicAcidRain, data3, 0);
					
					EntityLivingBase entity=MMM.getRandomItemFromList(list);
				    
					
					if(player!=null) {
						
						// attackcount counts hit rounds. Once it reaches 13 it restarts at a
						// random 0..19, so the next special strike comes after 13 minus that value
						// more rounds. A restart at 13 or more triggers again on the very next
						// round. A restart at 5 waits 8 rounds.
						attackcount++;
						if(attackcount>=13){
							attackcount=field_70170_p.field_73012_v.nextInt(20);
							// On a special strike, it is 50/50 between arc lightning at the chosen
							// mob and a spawned bolt object, which always comes with a direct hit
							// on that mob.
							if(field_70170_p.field_73012_v.nextBoolean()==true){
								MMM.arcLightning_vanilla(this.field_70170_p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, damage, 87.0F, 0.0F, 130.0F, player, weapon, elements, spelltype, 1);
							}else{
								MMM.playSoundFromServer(this.field_70170_p, MMM.getMODID()+":thunder4", field_70165_t, field_70163_u, field_70161_v, 8D, 0.8F+this.field_70170_p.field_73012_v.nextFloat()*0.2F, 64.0D);
								EntityMagicObject obj=new EntityMagicObject(field_70170_p, 6, 102, damage,player);
								float fx = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *10.5F;
								float fz = (-0.5F + this.field_70170_p.field_73012_v.nextFloat()) *10.5F;

								obj.func_70080_a(field_70165_t + fx, field_70163_u + 4.0D, field_70161_v + fz, 0.0F, 0.0F);
								// The spawned bolt receives the struck mob's mid-body position
								// through setOffset, plus targettemp.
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
				// The arc only starts once field_70173_aa reaches 16, and it is redrawn every 5
				// ticks.
				if(this.field_70173_aa*2>=32){
					int segments=16;
					List<Vec3> list=this.getRainbowArcPoints(field_70165_t, field_70163_u, field_70161_v, offsetX, offsetY, offsetZ, 3.5D, segments);
					int size=list.size();
					for(int s=0;s<size;s++){
						Vec3 vec3=(Vec3)list.get(s);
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
			            // There are count - 1 steps, so both ends of the segment are sampled. With
			            // 12 points, s = 0 gives 0, s = 11 gives 1.0, and the step is about 0.091.
			            double trailFactor=(double)s/(double)(count - 1);
			            double tx=field_70165_t + (offsetX - field_70165_t) * trailFactor;
			            double ty=field_70163_u + (offsetY - field_70163_u) * trailFactor;
			            double tz=field_70161_v + (offsetZ - field_70161_v) * trailFactor;
			            // A zero-size box grown by 1 on each axis gives a 2x2x2 cube centred 0.5
			            // above the sample point. Neighbouring cubes overlap, so one mob can be
			            // hit by several points in the same tick.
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
					// Touch range: mobs within 2 blocks are hit every 5 ticks.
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
					// The object follows move_target_entity at feet + 1.25.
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
							// Players in range are healed by data3.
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
		        // The ring radius is 1 + attackcount + 3. attackcount cycles 0..9 once every 4
		        // ticks, so the radius grows from 4 to 13 blocks and a full sweep takes 40 ticks.
		        // With attackcount 2 the radius is 6.
		        List<Pos> list=this.getRingXZ(x, y, z, 1+this.attackcount+3, 0.5F);
		        Pos pos=null;
		        Block block=null;
		      
		        for(int s=0;s<list.size();s++){
		        	if(field_70170_p.field_73012_v.nextInt(100)<50){
		        	pos=(Pos)list.get(s);
		        	block=pos.getPosBlock(field_70170_p);  
		        	// Debris only rises from non-air blocks whose block directly above fails
		        	// func_149721_r.
		        	if(block!=Blocks.field_150350_a&&!pos.getPosBlock(field_70170_p,0,1, 0).func_149721_r()){
		        		EntityMagicObject obj=new EntityMagicObject(field_70170_p, 15, 106,0,player);
			        	// client_data_1/2 carry the block id and metadata of the ground block to
			        	// the spawned debris object.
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
				// The rings rotate by time/10 radians and their radius grows as time/10, so time
				// 30 gives radius 3. The 16 lines are π/8 apart around the circle.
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
				
				// Exact comparison: this end is reached only when time equals Life on this tick.
				if(this.time==this.Life) {
					this.func_70106_y();
				}
				// Every 2 ticks the object moves to the point MMM.getLookTargetNoY gives at 1.5,
				// at the target's feet + 1.25.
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
				
				// While the block below is air, the object sinks 0.28 per tick. The first non-air
				// block triggers the radius 7 explosion.
				if(this.field_70170_p.func_147439_a((int)this.field_70165_t,(int)this.field_70163_u-1,(int)this.field_70161_v)==Blocks.field_150350_a) {
					this.field_70163_u-=0.28F;
				}else {
					MMM.fakeExplosionAttack(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 7, damage, false, player, elements, spelltype, weapon, ExplodeType.flame2, 16, ExplodeSize.Big, null, 0, 0, "random.explode");
					// On impact the object is replaced by one built with 200 and 150, whose data2
					// sets the lingering damage radius.
					EntityMagicObject obj=new EntityMagicObject(field_70170_p, 200,150, damage,player);
					obj.deadSmoke=false;
					obj.func_70107_b(field_70165_t ,field_70163_u,field_70161_v );
					obj.data2=data2;
					obj.spelltype=spelltype;
					obj.weapon=weapon;
					obj.elements=elements;
					field_70170_p.func_72838_d(obj);
					// The effect packet only reaches players within 32 blocks of the impact.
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
				// Timeline: ticks 0-199 channel, with a swing and slash visual every 2 ticks, area
				// damage every tick and a sound every 12 ticks. Tick 199 plays the finish. Ticks
				// 200-234 do nothing. From 235 the hits are doubled every tick.
				if(this.player!=null&&player instanceof EntityPlayer) {
					
					if(time<200){
						if(time%2==0){
									this.player.func_71038_i();
									
									EntityMagicObject obj=new EntityMagicObject(field_70170_p, 5, 153, 100,player);
									obj.deadSmoke=false;
									obj.func_70107_b(player.field_70165_t ,player.field_70163_u+1D,player.field_70161_v );
									obj.client_data_1=this.field_70170_p.field_73012_v.nextInt(360);
									// nextInt(41) - 20 gives an integer from -20 to 20.
									obj.client_data_2=this.field_70170_p.field_73012_v.nextInt(41)-20;
									field_70170_p.func_72838_d(obj);
							
						}
					}
					
					if(time<200){
						if(data2>0){
							List<EntityLivingBase> list=MMM.findMobs(this.field_70170_p, this.player.field_70165_t, this.player.field_70163_u+1D, this.player.field_70161_v, data2);
							
							AttackType.attackListEntityMob(list, AttackType.getDamage(player, elements, spelltype, weapon, true, true), (float)damage);
						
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
						// This is a 25-tick effect at amplifier 6, applied to the caster right as
						// the channel ends.
						player.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, 25, 6));
						
					}
					
					if(time>=235){
						if(data2>0){
							
							List<EntityLivingBase> list=MMM.findMobs(this.field_70170_p, this.player.field_70165_t, this.player.field_70163_u+1D, this.player.field_70161_v, data2);
							
							AttackType.attackListEntityMob(list, AttackType.getDamage(player, elements, spelltype, weapon, true, true).setMaxDamageEffectMultiplier(1.0F), damage*2.0F);
						
							// The object only ends at 250 inside the data2 > 0 branch.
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
				// data4 sets the interval, defaulting to 4. The same value is passed on to the
				// beam check.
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
				// Damage starts at time 100 and repeats every 5 ticks.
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
			// Resolves once at exactly time 120, then ends.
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
			// Strikes once at time 60 and ends. With damage at 0 or less it does not end here.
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
				// No damage is dealt in the last 20 ticks of Life. The radius shrinks with
				// progress. With data1 at 0 the base is 256, so Life 200 and time 100 give 256 *
				// 0.5 * 0.5 = 64.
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
			// Each cycle is 140 ticks and starts at time 1, so time 1 and time 141 both give phase
			// 0. floorMod keeps the phase non-negative: time 0 gives 139, not -1. The target is
			// locked at phase 0, and damage can only land from phase 40 to 99, which is time 41 to
			// 100 of the first cycle.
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
			// data1 is the speed in hundredths of a block per tick, so 25 gives 0.25. The default
			// is 0.15. Yaw 0 moves toward +Z.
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
				// The count starts at time 1, so the first call is at time 1 with index 0. With
				// interval 2, time 5 gives index 2. The interval is never below 1.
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
				// If the end point in offsetX/Y/Z is within 1.0E-8 squared distance of the start,
				// there is no path to follow. The object calls func_70106_y on its first tick and
				// returns.
				if(this.func_70092_e(offsetX, offsetY, offsetZ)<1.0E-8D){
					this.func_70106_y();
					return;
				}
				this.initializeMagicMissilePath();
			}
			// Progress is clamped to 0..1, and a Life of 0 or less counts as 1. For example, with
			// Life 20 and time 5, the previous progress is 0.2 and the current one is 0.25. The
			// missile moves along the path by that slice each tick.
			double previousProgress=MathHelper.func_151237_a((double)(this.time-1)/ (double)Math.max(1, this.Life),0.0D,1.0D);
			double currentProgress=MathHelper.func_151237_a((double)this.time/ (double)Math.max(1, this.Life),0.0D,1.0D);
			double previousX=this.getMagicMissilePathX(previousProgress);
			double previousY=this.getMagicMissilePathY(previousProgress);
			double previousZ=this.getMagicMissilePathZ(previousProgress);
			double currentX=this.getMagicMissilePathX(currentProgress);
			double currentY=this.getMagicMissilePathY(currentProgress);
			double currentZ=this.getMagicMissilePathZ(currentProgress);
			// Motion is set to this tick's path delta, and the same previous-to-current segment is
			// what attackPlayersAlongMagicMissile checks. Both must use the same two progress
			// values.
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
			// Damage starts at time 101, and the object ends at time 200. With the default
			// interval of 5, hits land at 101, 106, ... 196, which makes 20 hits.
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
				// Client smoothing: the first tick snaps to the target, and after that each tick
				// closes 45% of the remaining gap. A gap of 10 becomes 5.5, then 3.025.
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
			// Without moveToPlayer the object is removed at once.
			if(!this.moveToPlayer){
				this.func_70106_y();
				return;
			}
			// When only moveTargetEntityID is known, the living entity is looked up by that id.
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
			// The object rides at the target's mid-height plus moveYHight.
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
			
			// Unlike type 181, a missing or dead target here only skips the tick, and the object
			// is not removed.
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
			
			// The old yaw and pitch go into field_70126_B/field_70127_C before the target's values
			// are copied.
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
				// With data4 at 0 or less, the pull runs every tick.
				int interval=data4>0?data4:1;
				if(this.time%interval==0) {
					this.pullPlayersIntoStickyWeb();
				}
			}
		}
	}
}
