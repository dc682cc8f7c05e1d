package project.studio.manametalmod.mob;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import project.studio.manametalmod.animation.AnimationState;
import project.studio.manametalmod.animation.IAnimationObject;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.spell.Spell;
import project.studio.manametalmod.spell.SpellData;
import project.studio.manametalmod.spell.SpellID;
import project.studio.manametalmod.spell.SpellType;

public class EntityMagicObject extends Entity implements IEntityAdditionalSpawnData, IAnimationObject
{
	public int time = 0;
	public int Life = 0;
	public float damage = 0;
	public int type = 0;
	public EntityLivingBase player = null;
	
	public boolean moveToPlayer = false;
	public boolean sound = false;
	public float[] mxfloat;
	public ManaElements elements = ManaElements.Magic;
	public WeaponType weapon = WeaponType.Magic;
	public SpellType spelltype = SpellType.Base;

	public int data1 = 0;
	public int data2 = 0;
	public int data3 = 0;
	public int data4 = 0;
	public int data5 = 0;
	
	public int client_data_1 = 0;
	public int client_data_2 = 0;
	public int client_data_3 = 0;
	public int client_data_4 = 0;
	public int client_data_5 = 0;
	
	public boolean ground = false;
	public EntityLivingBase move_target_entity = null;
	/**
	 * -1 means no target entity ID is set.
	 */
	public int moveTargetEntityID = -1;
	public int fire0;
	public float moveYHight = 0.0F;
	public float angleBall = 0.0F;
	/**
	 * Stays -1 and hasClientID stays false when no player is passed.
	 */
	public int clientPlayerEntityID = -1;
	public boolean hasClientID = false;
	public float offsetX = 0.0F;
	public float offsetY = 0.0F;
	public float offsetZ = 0.0F;
	/**
	 * NaN never compares equal to any float, itself included, so no value checked against these
	 * matches until one has been stored.
	 */
	private float lastSyncedLightningX = Float.NaN;
	private float lastSyncedLightningY = Float.NaN;
	private float lastSyncedLightningZ = Float.NaN;
	
	public int attacktime = 0;
	public int attackcount = 0;
	public int timeParticles = 0;
	
	public boolean deadSmoke = true;
	public EntityLivingBase targettemp = null;
	public double orbitRadius;     // 旋转半径（到中心的距离）
    public double orbitBaseAngle;  // 初始角度（Y轴偏移量）
    
 	public Block tempBlock = null;//临时数据，无法存档！
 	public int true_physical_attack = 0;
	public int true_magic_attack = 0;
	
	public float UUIDFloat;
	
	public AnimationState animationState = null;
	public boolean isAnimationStart = false;
	public int timeAnimation = 0;//动画不要存档！
	
	public double render_data_1 = 0D;
	public double render_data_2 = 0D;
	public double render_data_3 = 0D;
	
	public double renderX = 0D;
	public double renderY = 0D;
	public double renderZ = 0D;
	
	/**
	 * Client-only fields are stripped from the class on a dedicated server, so server-side code
	 * must not touch them.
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
	 * These stay null until init() runs; anything reading them earlier gets null.
	 */
	public static Spell tempspell_A100_CharmCharge = null;
	public static Spell tempspell_A201_Magician = null;
	
	public static final void init()
	{
		tempspell_A100_CharmCharge = SpellData.getData(CareerCore.Curseman, SpellID.A100_CharmCharge);
		tempspell_A201_Magician = SpellData.getData(CareerCore.Curseman, SpellID.A201_Magician);
	}

	/**
	 * Defaults to a life of 125, type 0 and no damage.
	 */
	public EntityMagicObject(World par1World)
	{
		this(par1World, 125, 0, 0.0F);
		if(par1World!=null)UUIDFloat=MathHelper.func_151240_a(par1World.field_73012_v,Float.MIN_VALUE,Float.MAX_VALUE);
	}

	/**
	 * UUIDFloat is drawn only when a world is given; with a null world it stays 0.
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
	
	/**
	 * Stores the caster and its entity ID, so the ID is there even when the player reference
	 * itself is not.
	 */
	public EntityMagicObject(World par1World, int life, int type, float attack, EntityLivingBase player)
	{
		this(par1World, life, type, attack);
		this.field_70178_ae =true;
		this.player = player;
		// A null player leaves both ID fields at their defaults.
		if(player!=null)
		{
			hasClientID = true;
			clientPlayerEntityID = player.func_145782_y();
		}
	}

}
