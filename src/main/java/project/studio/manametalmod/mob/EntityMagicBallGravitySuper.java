/*
 * A projectile that flies like the plain gravity ball but explodes when it strikes a solid block.
 * Constructors set position, heading, attack, type and size, and type and size travel to clients
 * through the spawn data. Each tick the parent movement runs, the motion captured on the first
 * tick is restored, and the ball dies after 200 ticks. Living entities it strikes take damage
 * without ending its flight. A solid block removes the ball, plays a sound, deals an area attack
 * of the attack value and leaves an EntityMagicObject at the impact point.
 */
package project.studio.manametalmod.mob;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.api.ILegendEntity;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.ExplodeSize;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.fx.ExplodeType;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.spell.SpellType;

public class EntityMagicBallGravitySuper extends EntityThrowable implements IEntityAdditionalSpawnData
{
    /**
     * Ticks lived, counted in onUpdate up to 200.
     */
    public int time = 0;
    /**
     * Damage of the block explosion in hitBlock; 100 by default and 800 from the coordinate
     * constructors.
     */
    public float attack = 100;
    /**
     * Carried to clients in the spawn data; the hit code in this class does not branch on it.
     */
    private int type = 0;
    public float size = 2.0f;
    /**
     * Motion snapshot taken on the first tick and copied back into the motion on every later tick.
     */
    public double[] motionFixed;
    public int data1,data2,data3;
    public EntityMagicBallGravitySuper(World world)
    {
        super(world);
        this.func_70105_a(0.9f, 0.9f);
    }

    /**
     * Level flight from x, y, z with horizontal motion only, type 5, attack 800 and size 2.
     */
    public EntityMagicBallGravitySuper(World world, double x, double y,
            double z, double mx, double mz)
    {
        super(world);
        this.func_70105_a(0.9f, 0.9f);
        this.func_70080_a(x, y, z, 0.0F, 0.0F);
        this.field_70159_w = mx;
        this.field_70179_y = mz;
        this.attack = 800f;
        this.setType(5);
        this.size = 2;
    }
    
    public EntityMagicBallGravitySuper(World world, double x, double y,
            double z, double mx, double mz,int type,float size)
    {
        super(world);
        this.func_70105_a(0.9f, 0.9f);
        this.func_70080_a(x, y, z, 0.0F, 0.0F);
        this.field_70159_w = mx;
        this.field_70179_y = mz;
        this.attack = 800f;
        this.setType(type);
        this.size = size;
    }

    /**
     * The parent constructor places the ball at the thrower's eye and heads it along the thrower's
     * look at velocity 0.3 from func_70182_d.
     */
    public EntityMagicBallGravitySuper(World world, EntityLivingBase thrower)
    {
        super(world, thrower);
        this.func_70105_a(0.9f, 0.9f);
    }
    
    public EntityMagicBallGravitySuper(World world, EntityLivingBase thrower,float attack,int type,float size)
    {
        this(world, thrower);
        this.attack = attack;
        this.setType(type);
        this.size = size;
    }
    
    public EntityMagicBallGravitySuper(World world, EntityLivingBase thrower,float attack,int type,float size,int offset)
    {
        this(world, thrower,attack,type,size,offset,1f);
    }
    
    /**
     * Re-aims from the thrower's eye turned offset degrees in yaw, shifted 0.16 sideways and 0.1
     * down. The motion is scaled by speed before the heading call at velocity 0.3 and inaccuracy
     * 1.
     */
    public EntityMagicBallGravitySuper(World world, EntityLivingBase thrower,float attack,int type,float size,int offset,float speed)
    {
        this(world, thrower);

        this.attack = attack;
        this.setType(type);
        this.size = size;
        
        this.func_70105_a(0.9f, 0.9f);
        this.func_70012_b(thrower.field_70165_t, thrower.field_70163_u + thrower.func_70047_e(), thrower.field_70161_v, thrower.field_70177_z + offset, thrower.field_70125_A);
        this.field_70165_t -= (double) (MathHelper.func_76134_b(this.field_70177_z / 180.0F * (float) Math.PI) * 0.16F);
        this.field_70163_u -= 0.10000000149011612D;
        this.field_70161_v -= (double) (MathHelper.func_76126_a(this.field_70177_z / 180.0F * (float) Math.PI) * 0.16F);
        this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
        this.field_70129_M = 0.0F;

        float f = 0.4F;
        this.field_70159_w = (double) (-MathHelper.func_76126_a(this.field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(this.field_70125_A / 180.0F * (float) Math.PI) * f);
        this.field_70179_y = (double) (MathHelper.func_76134_b(this.field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(this.field_70125_A / 180.0F * (float) Math.PI) * f);
        this.field_70181_x = (double) (-MathHelper.func_76126_a((this.field_70125_A + this.func_70183_g()) / 180.0F * (float) Math.PI) * f);
        this.field_70159_w *= speed;
        this.field_70181_x *= speed;
        this.field_70179_y *= speed;
        this.func_70186_c(this.field_70159_w, this.field_70181_x, this.field_70179_y, this.func_70182_d(), 1.0F);
    }

    /**
     * Left empty so portals never move the ball to another dimension.
     */
    @Override
    public void func_71027_c(int data)
    {

    }

    /**
     * Launch velocity for the heading calls in the constructors.
     */
    protected float func_70182_d()
    {
        return 0.3f;
    }

    /**
     * No gravity, so vertical motion is never reduced.
     */
    public float func_70185_h()
    {
        return 0.0F;
    }

    /** Called to update the entity's position/logic. */
    public void func_70071_h_()
    {
        // The parent tick moves the ball, detects hits and calls onImpact, then applies drag to
        // the motion.
        super.func_70071_h_();

        this.time++;
        if (this.time >= 200)
        {
            this.func_70106_y();
        }
        // Restoring the first-tick motion after each parent tick cancels the drag, so the speed
        // stays constant and any outside change to motion is undone.
        if(this.motionFixed == null){
            this.motionFixed =  new double[3];
            this.motionFixed[0] = this.field_70159_w;
            this.motionFixed[1] = this.field_70181_x;
            this.motionFixed[2] = this.field_70179_y;
        }else{
            this.field_70159_w = this.motionFixed[0];
            this.field_70181_x = this.motionFixed[1];
            this.field_70179_y = this.motionFixed[2];
        }
        
    }

    @Override
    public void func_70091_d(double x, double y, double z)
    {
        super.func_70091_d(x, y, z);
    }

    /**
     * Called when this EntityThrowable hits a block or entity.
     */
    @Override
    public void func_70184_a(MovingObjectPosition hit)
    {
        // Players take level-scaled damage from damagePlayer and other living things a fixed 500.
        // An entity hit does not remove the ball, since hitBlock acts only on blocks.
        if (hit.field_72308_g != null)
        {
            if ((hit.field_72308_g instanceof EntityLivingBase))
            {
                EntityLivingBase hitentity = (EntityLivingBase) hit.field_72308_g;
                if ((hitentity instanceof EntityPlayer))
                {
                    this.damagePlayer((EntityPlayer) hitentity);
                } else
                {
                    MMM.attackUseGravity(hitentity, 500);
                }
            }
        }
        this.hitBlock(hit);
    }

    public void damagePlayer(EntityPlayer player)
    {
        // Base 500 with no thrower or no mod data. Otherwise the config amount is multiplied by
        // the thrower's level, by the boss multiplier for bosses and by 3 for ILegendEntity; for
        // amount 10 and level 5 on a plain mob the result is 50.
        float attacktemp = 500;
        if (this.func_85052_h() != null)
        {
            int LV = 1;
            ManaMetalModRoot root = MMM.getEntityNBT(this.func_85052_h());
            if (root != null)
            {
                LV = root.ManaEntityData.getLV();
                attacktemp = M3Config.GravityAttackAmount * LV;
                if (MMM.isEntityBoss(this.func_85052_h()))
                {
                    attacktemp *= M3Config.GravityAttackAmountBossMultiplier;
                }
                if (this.func_85052_h() instanceof ILegendEntity)
                {
                    attacktemp = attacktemp * 3;
                }
            }
        }
        MMM.attackUseGravity(player, attacktemp);
    }

    public void deadFX()
    {
        // Volume and pitch vary between 0.75 and 1.25; only the sound plays here, and no particle
        // packet is sent.
        float mx = (this.field_70170_p.field_73012_v.nextFloat() - this.field_70170_p.field_73012_v.nextFloat()) / 4.0F;
        this.func_85030_a(MMM.getMODID()+":" + "ball_hit_gravity" , 1.0F + mx, 1.0F + mx);
    }

    /**
     * hit a block 
     */
    public void hitBlock(MovingObjectPosition MOP)
    {
        if (MOP.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
        {
            Block block = this.field_70170_p.func_147439_a(MOP.field_72311_b, MOP.field_72312_c, MOP.field_72309_d);
            // Air, plants and vines let the ball pass on, with no explosion or magic object.
            if (block.func_149688_o() != Material.field_151579_a && block.func_149688_o() != Material.field_151585_k
                    && block.func_149688_o() != Material.field_151582_l)
            {
                this.func_70106_y();
            }
            else
            {
                return;
            }
            // After removal the hit sound plays, then fakeExplosionAttack deals the attack value
            // around the ball's position with the Dark element, the Absorb spell type and the
            // other fixed settings.
            this.deadFX();
            MMM.fakeExplosionAttack(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 6, attack, true, this, ManaElements.Dark,
                    SpellType.Absorb, WeaponType.Magic, ExplodeType.magic2,16,ExplodeSize.Huge, null, 0, 0,MMM.getMODID()+":"+"ball_hit_gravity");
            // Left at the impact point and spawned only on the server, which sends it to clients.
            EntityMagicObject obj = new EntityMagicObject(this.field_70170_p, 100, 155, 0.0f);
            obj.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0.0F, 0.0F);
            if (!this.field_70170_p.field_72995_K)
                this.field_70170_p.func_72838_d(obj);
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        // With SaveProjectileData off, the save and load overrides skip the parent calls, so
        // nothing of the ball is written or read.
        if(M3Config.SaveProjectileData){
            super.func_70014_b(nbt);
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        if(M3Config.SaveProjectileData){
            super.func_70037_a(nbt);
        }
    }

    @Override
    public void func_70109_d(NBTTagCompound nbt)
    {
        if(M3Config.SaveProjectileData){
            super.func_70109_d(nbt);
        }
    }

    @Override
    public void func_70020_e(NBTTagCompound nbt)
    {
        if(M3Config.SaveProjectileData){
            super.func_70020_e(nbt);
        }
    }
    
    @Override
    public void writeSpawnData(ByteBuf buffer)
    {
        // Must match the order in readSpawnData: type as an int, then size as a float.
        buffer.writeInt(this.getType());
        buffer.writeFloat(size);
    }
    
    @Override
    public void readSpawnData(ByteBuf additionalData)
    {
        this.setType(additionalData.readInt());
        size = additionalData.readFloat();
    }

    public int getType()
    {
        return type;
    }
    
    public EntityMagicBallGravitySuper setType(int type)
    {
        this.type = type;
        return this;
    }
}
