package project.studio.manametalmod.mob;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;

/** A mob that keeps count of the damage each player deals it, for the boss damage table. */
public abstract class EntityMobAntiMagic extends EntityMob {
    /** Whether the damage table has been shown, so that it is shown once. */
    public boolean hasMessageDamage = false;
    /**
     * The map is linked, so the table lists players in the order of their first hit.
     */
    private final Map<EntityPlayer, Float> damageByPlayer = new LinkedHashMap<EntityPlayer, Float>();

    public EntityMobAntiMagic(World world) {
        super(world);
    }

    @Override
    protected void func_70665_d(DamageSource source, float damage) {
        // Counts the health actually lost, not the damage asked. For example, a hit of 10 on 4
        // health counts 4.
        float health = func_110143_aJ();
        super.func_70665_d(source, damage);
        Entity attacker = source.func_76346_g();
        // A projectile's damage counts for the player who shot it.
        if (attacker instanceof EntityPlayer) {
            Float dealt = damageByPlayer.get(attacker);
            damageByPlayer.put((EntityPlayer) attacker, (dealt == null ? 0.0F : dealt) + health - func_110143_aJ());
        }
    }

    /** Turns to face the attack target, so that what it casts forward goes at the target. */
    public void see_target() {
        EntityLivingBase target = func_70638_az();
        if (target == null) return;
        double dx = target.field_70165_t - field_70165_t;
        double dy = target.field_70163_u + target.func_70047_e() - (field_70163_u + func_70047_e());
        double dz = target.field_70161_v - field_70161_v;
        // Minecraft's yaw is 0 facing +Z. For example, a target due +Z gives atan2 = 90, so the
        // yaw is 0.
        field_70177_z = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        // A target above gives a negative pitch, which looks up.
        field_70125_A = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0D / Math.PI);
    }

    /** Tells each player who hurt the boss what every player dealt it. */
    public void showBossDamageData(EntityLivingBase boss) {
        // Every player gets the whole table, one line per player, rounded. For example, 12.6 shows
        // as 13.
        for (EntityPlayer reader : damageByPlayer.keySet()) {
            MMM.addMessage(reader, "MMM.info.BossDamage.Title", boss.func_70005_c_());
            for (Map.Entry<EntityPlayer, Float> entry : damageByPlayer.entrySet()) {
                MMM.addMessage(reader, "MMM.info.BossDamage.Line", entry.getKey().func_70005_c_(), Math.round(entry.getValue()));
            }
        }
    }
}
