/*
 * A projectile that flies in a straight line and damages the living things it strikes, then adds
 * extra effects chosen by its type number. Constructors set position, heading, attack, type and
 * size, and writeSpawnData and readSpawnData carry type and size to the client copy. Each tick the
 * parent movement runs, the motion captured on the first tick is restored, and after 200 ticks the
 * ball is removed. On impact, players take level-scaled damage through damagePlayer and other
 * living things take a fixed 500, then type-specific potions or area effects follow. hitBlock ends
 * the flight on solid blocks with sound and particles, while type 24 instead bounces off blocks up
 * to ten times by spawning a reversed copy.
 */
package project.studio.manametalmod.mob;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

import project.studio.manametalmod.Lapuda.BossAstrid;
import project.studio.manametalmod.Lapuda.EntityFinalHourglass;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.api.ILegendEntity;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.network.MessageFX;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;
import project.studio.manametalmod.spell.EventSpell;

public class EntityMagicBallGravity extends EntityThrowable implements IEntityAdditionalSpawnData
{
    /**
     * Ticks lived; onUpdate removes the ball once this reaches 200.
     */
    public int time = 0;
    /**
     * Defaults to 100; the coordinate constructors set 800 and the longer thrower constructors
     * take it as a parameter.
     */
    public float attack = 100;
    /**
     * Chooses the on-hit extras in onImpact: 5, 20, 21 and 23 give thunder, 18 and 19 give beat
     * (19 also silence), and 24 gives armor and soul effects plus the block bounce. It is sent to
     * clients in the spawn data.
     */
    private int type = 0;
    public float size = 2.0f;
    /**
     * Motion snapshot, null until the first tick fills it, then copied back into the motion on
     * every later tick.
     */
    public double[] motionFixed;
    /**
     * Set through setData; data1 is the bounce count for type 24 and the HP removal scale for type
     * 23.
     */
    public int data1, data2, data3;
    /**
     * Multiplies the level-based player damage in damagePlayer; 1 leaves it unchanged.
     */
    public float damageAmplifier = 1f;

    public EntityMagicBallGravity(World world)
    {
        super(world);
        // Every constructor sets the same 0.9 by 0.9 hitbox.
        this.func_70105_a(0.9f, 0.9f);
    }

    /**
     * Places the ball at x, y, z with horizontal motion only; vertical motion stays 0, and with
     * gravity 0 the ball flies level. Type 5, attack 800 and size 2 are fixed.
     */
    public EntityMagicBallGravity(World world, double x, double y, double z,
            double mx, double mz)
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

    /**
     * Same as the constructor above, but with type and size given by the caller.
     */
    public EntityMagicBallGravity(World world, double x, double y, double z,
            double mx, double mz, int type, float size)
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
     * The parent constructor starts the ball at the thrower's eye and heads it along the thrower's
     * look at the 0.3 velocity returned below; type stays 0 and size 2.
     */
    public EntityMagicBallGravity(World world, EntityLivingBase thrower)
    {
        super(world, thrower);
        this.func_70105_a(0.9f, 0.9f);
    }

    public EntityMagicBallGravity(World world, EntityLivingBase thrower, float attack, int type, float size)
    {
        this(world, thrower);
        this.attack = attack;
        this.setType(type);
        this.size = size;
    }

    /**
     * Fires at speed 1; offset turns the heading that many degrees away from the thrower's yaw.
     */
    public EntityMagicBallGravity(World world, EntityLivingBase thrower, float attack, int type, float size,
            int offset)
    {
        this(world, thrower, attack, type, size, offset, 1f);
    }

    /**
     * Aims from the thrower's eye along its yaw plus offset degrees and its pitch. It shifts 0.16
     * sideways and 0.1 down, then scales a base speed of 0.4 by speed before the throwable setup
     * is applied with velocity 0.3 times speed and inaccuracy 1.
     */
    public EntityMagicBallGravity(World world, EntityLivingBase thrower, float attack, int type, float size,
            int offset, float speed)
    {
        // The two-argument constructor runs first, and its placement and heading are then
        // overwritten below.
        this(world, thrower);

        this.attack = attack;
        this.setType(type);
        this.size = size;

        this.func_70105_a(0.9f, 0.9f);
        this.func_70012_b(
                thrower.field_70165_t,
                thrower.field_70163_u + thrower.func_70047_e(),
                thrower.field_70161_v,
                thrower.field_70177_z + offset,
                thrower.field_70125_A);
        this.field_70165_t -= MathHelper.func_76134_b(this.field_70177_z / 180.0F * (float) Math.PI) * 0.16F;
        this.field_70163_u -= 0.10000000149011612D;
        this.field_70161_v -= MathHelper.func_76126_a(this.field_70177_z / 180.0F * (float) Math.PI) * 0.16F;
        this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
        this.field_70129_M = 0.0F;

        float f = 0.4F;
        this.field_70159_w = -MathHelper.func_76126_a(this.field_70177_z / 180.0F * (float) Math.PI)
                * MathHelper.func_76134_b(this.field_70125_A / 180.0F * (float) Math.PI) * f;
        this.field_70179_y = MathHelper.func_76134_b(this.field_70177_z / 180.0F * (float) Math.PI)
                * MathHelper.func_76134_b(this.field_70125_A / 180.0F * (float) Math.PI) * f;
        this.field_70181_x = -MathHelper
                .func_76126_a((this.field_70125_A + this.func_70183_g()) / 180.0F * (float) Math.PI) * f;
        this.field_70159_w *= speed;
        this.field_70181_x *= speed;
        this.field_70179_y *= speed;
        // The heading call rescales the vector to the given velocity, so speed takes effect
        // through 0.3 * speed: speed 2 launches at about 0.6 blocks per tick.
        this.func_70186_c(this.field_70159_w, this.field_70181_x, this.field_70179_y, this.func_70182_d() * speed, 1.0F);
    }

    /**
     * Left empty so a portal never moves the ball to another dimension.
     */
    @Override
    public void func_71027_c(int data)
    {

    }

    /**
     * Launch velocity used by the parent thrower constructor and by the heading call above.
     */
    @Override
    protected float func_70182_d()
    {
        return 0.3f;
    }

    /**
     * No gravity, so vertical motion is never reduced and the ball keeps its launch angle.
     */
    @Override
    public float func_70185_h()
    {
        return 0.0F;
    }

    @Override
    public void func_70071_h_()
    {
        // The parent tick moves the ball, checks collisions and calls onImpact, then slows the
        // motion by drag before the lines below run.
        super.func_70071_h_();

        this.time++;
        // The ball is marked removed at 200, but the rest of this tick still runs.
        if (this.time >= 200)
        {
            this.func_70106_y();
        }
        // The first tick stores the motion as it stands after that tick's drag; each later tick
        // restores it, which undoes the drag so the speed stays constant. Any change made to
        // motion after the first tick is overwritten here.
        if (this.motionFixed == null)
        {
            this.motionFixed = new double[3];
            this.motionFixed[0] = this.field_70159_w;
            this.motionFixed[1] = this.field_70181_x;
            this.motionFixed[2] = this.field_70179_y;
        } else
        {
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
     * Only players with mod data receive thunder for the given time; other living things are
     * skipped. A Samurai whose getPassiveSpillLV2 is above 0 avoids it with a 1 in 10 chance.
     */
    public void addPlayerPotionThunder(EntityLivingBase hitentity, int time)
    {
        if (hitentity instanceof EntityPlayer)
        {
            ManaMetalModRoot root = MMM.getEntityNBT(hitentity);
            if (root != null)
            {
                if (CareerCore.getPlayerCarrer(root) == CareerCore.Samurai
                        && EventSpell.getPassiveSpillLV2(root) > 0
                        && hitentity.field_70170_p.field_73012_v.nextInt(10) == 0)
                {
                    // the passive skill lets the player avoid the thunder effect
                } else
                {
                    PotionEffectM3.addPotion(root, PotionM3.potionThunder, time, 0);
                }
            }
        }
    }

    /**
     * Called when this EntityThrowable hits a block or entity.
     */
    @Override
    public void func_70184_a(MovingObjectPosition hit)
    {
        // Only living entities take damage and effects. An entity hit never removes the ball,
        // because hitBlock acts only on block hits, so the ball can keep flying and strike again.
        if (hit.field_72308_g != null)
        {
            if ((hit.field_72308_g instanceof EntityLivingBase))
            {
                EntityLivingBase hitentity = (EntityLivingBase) hit.field_72308_g;
                // Stays false for non-players; only type 23 reads it, to gate the HP removal.
                boolean attack = false;
                if ((hitentity instanceof EntityPlayer))
                {
                    attack = this.damagePlayer((EntityPlayer) hitentity);
                } else
                {
                    // Non-players take a fixed 500 whatever the thrower's level, and
                    // damageAmplifier is not applied.
                    MMM.attackUseGravity(hitentity, 500);
                }
                if (this.getType() == 5)
                {
                    this.addPlayerPotionThunder(hitentity, 2);
                }
                if (this.getType() == 18)
                {
                    PotionEffectM3.addPotion(hitentity, PotionM3.potionBeat, 20, 0);
                }
                if (this.getType() == 19)
                {
                    PotionEffectM3.addPotion(hitentity, PotionM3.potionBeat, 7, 0);
                    PotionEffectM3.addPotion(hitentity, PotionM3.potionSilence, 7, 0);
                }
                if (this.getType() == 20)
                {
                    this.addPlayerPotionThunder(hitentity, 3);
                }

                if (this.getType() == 21)
                {
                    this.addPlayerPotionThunder(hitentity, 3);
                    // Every EntityFinalHourglass in the list findLivingBase returns for the struck
                    // entity and range 64 loses 10 through removeHealth.
                    List<EntityLivingBase> list = MMM.findLivingBase(hitentity, 64D);
                    for (int s = 0; s < list.size(); s++)
                    {
                        Entity entity = list.get(s);
                        if (list.get(s) instanceof EntityFinalHourglass)
                        {
                            EntityFinalHourglass glass = (EntityFinalHourglass) entity;
                            glass.removeHealth(10);
                        }
                    }
                }

                if (this.getType() == 23)
                {
                    this.addPlayerPotionThunder(hitentity, 3);
                    // Only when a player is struck: each BossAstrid in the range-64 list has its
                    // combat lowered by 1, and the new value is pushed through setCombat.
                    if (hitentity instanceof EntityPlayer)
                    {
                        List<EntityLivingBase> list = MMM.findLivingBase(hitentity, 64D);
                        for (int s = 0; s < list.size(); s++)
                        {
                            Entity entity = list.get(s);
                            if (list.get(s) instanceof BossAstrid)
                            {
                                BossAstrid boss = (BossAstrid) entity;
                                boss.combat--;
                                boss.setCombat(boss.combat);
                            }
                        }
                        // Requires damagePlayer to have returned true; data1 is scaled by 0.01, so
                        // a data1 of 25 passes 0.25 to removeHP.
                        if (attack)
                        {
                            MMM.removeHP(hitentity, data1 * 0.01f);
                        }
                    }
                }

                if (this.getType() == 24)
                {
                    if (hitentity instanceof EntityPlayer)
                    {
                        PotionEffectM3.addPotionUpLV(hitentity, PotionM3.potionBadArmor, 30, 10);
                        PotionEffectM3.addPotion(hitentity, PotionM3.potionLostSoul, 30, 0);
                    }
                }

            }
        }
        // On a block hit with data1 below 10, a copy with reversed motion and data1 + 1 takes this
        // ball's place. A chain therefore holds at most 11 balls, counted 0 to 10, and the last
        // one ends in hitBlock as usual. Without a thrower no copy is made, but this ball still
        // dies.
        if (this.getType() == 24)
        {
            if (hit.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
            {
                if (this.data1 < 10)
                {
                    if (this.func_85052_h() != null)
                    {
                        // bounce back off the block with reversed motion
                        EntityMagicBallGravity ball = new EntityMagicBallGravity(this.field_70170_p,
                                this.func_85052_h());
                        ball.func_70080_a(field_70165_t, field_70163_u, field_70161_v, 0.0F, 0.0F);
                        ball.field_70159_w = -field_70159_w;
                        ball.field_70181_x = -field_70181_x;
                        ball.field_70179_y = -field_70179_y;
                        ball.data1 = data1 + 1;
                        ball.type = type;
                        // Spawned on the server only; clients receive it through the normal entity
                        // spawn along with its spawn data.
                        if (!this.field_70170_p.field_72995_K)
                        {
                            this.field_70170_p.func_72838_d(ball);
                        }
                    }
                    this.func_70106_y();
                    // Returns before hitBlock, so a bounce plays no hit sound or particles.
                    return;
                }
            }
        }
        this.hitBlock(hit);
    }

    public boolean damagePlayer(EntityPlayer player)
    {
        // Base 500 when there is no thrower or it has no mod data. Otherwise the config amount is
        // multiplied by the thrower's level, by the boss multiplier for bosses, by 3 for
        // ILegendEntity, and then by damageAmplifier. With amount 10, level 20 and boss multiplier
        // 2, a legend boss deals 10 * 20 * 2 * 3 = 1200.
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
        // Returns attackUseGravity's result, which onImpact uses to gate the type 23 HP removal.
        return MMM.attackUseGravity(player, attacktemp * this.damageAmplifier);
    }

    public void deadFX()
    {
        // The difference of two random floats divided by 4 lies between -0.25 and 0.25, so volume
        // and pitch fall between 0.75 and 1.25.
        float mx = (this.field_70170_p.field_73012_v.nextFloat() - this.field_70170_p.field_73012_v.nextFloat()) / 4.0F;
        this.func_85030_a(
                MMM.getMODID() + ":" + "ball_hit_gravity",
                1.0F + mx,
                1.0F + mx);
        // Particles are sent by the server to players within 32 blocks in the same dimension.
        if (!field_70170_p.field_72995_K)
        {
            PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(2, field_70165_t, field_70163_u, field_70161_v,
                    ManaElements.Dark.ordinal(),
                    0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t,
                    field_70163_u, field_70161_v, 32));
        }
    }

    /**
     * hit a block
     */
    public void hitBlock(MovingObjectPosition MOP)
    {
        // Only block hits count here. Air, plants and vines leave the ball alive, yet the sound
        // and particles still play.
        if (MOP.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
        {
            Block block = this.field_70170_p.func_147439_a(MOP.field_72311_b, MOP.field_72312_c, MOP.field_72309_d);
            if (block.func_149688_o() != Material.field_151579_a && block.func_149688_o() != Material.field_151585_k
                    && block.func_149688_o() != Material.field_151582_l)
            {
                this.func_70106_y();
            }
            this.deadFX();
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        // With SaveProjectileData off, all four save and load overrides do nothing, so the ball's
        // state is neither written nor restored.
        if (M3Config.SaveProjectileData)
        {
            super.func_70014_b(nbt);
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        if (M3Config.SaveProjectileData)
        {
            super.func_70037_a(nbt);
        }
    }

    @Override
    public void func_70109_d(NBTTagCompound nbt)
    {
        if (M3Config.SaveProjectileData)
        {
            super.func_70109_d(nbt);
        }
    }

    @Override
    public void func_70020_e(NBTTagCompound nbt)
    {
        if (M3Config.SaveProjectileData)
        {
            super.func_70020_e(nbt);
        }
    }

    @Override
    public void writeSpawnData(ByteBuf buffer)
    {
        // The order must match readSpawnData: type as an int, then size as a float.
        buffer.writeInt(this.getType());
        buffer.writeFloat(this.size);
    }

    @Override
    public void readSpawnData(ByteBuf additionalData)
    {
        this.setType(additionalData.readInt());
        this.size = additionalData.readFloat();
    }

    public int getType()
    {
        return type;
    }

    public EntityMagicBallGravity setType(int type)
    {
        this.type = type;
        return this;
    }

    /**
     * Returns this so it can be chained after a constructor.
     */
    public EntityMagicBallGravity setData(int data1, int data2, int data3)
    {
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        return this;
    }
}
