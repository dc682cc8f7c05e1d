package project.studio.manametalmod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import project.studio.manametalmod.api.IFriendly;
import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.instance_dungeon.IDungeonBoss;

/** The mod's shared static helpers. */
public class MMM {
    private static final Logger LOG = LogManager.getLogger("ManaMetalMod");

    /** Whether the FTB Utilities claims mod is loaded; set at pre-init. */
    public static boolean isFTBU;

    public static void Logg(Object message) {
        LOG.info(String.valueOf(message));
    }

    /** Sends the player a chat line translated from the language key. */
    public static void addMessage(EntityPlayer player, String key, Object... args) {
        player.func_145747_a(new ChatComponentTranslation(key, args));
    }

    /** The mod's data of an entity; null for an entity that carries none. */
    public static ManaMetalModRoot getEntityNBT(Entity entity) {
        return (ManaMetalModRoot) entity.getExtendedProperties(ManaMetalModRoot.NAME);
    }

    public static String getMODID() {
        return ManaMetalMod.MODID;
    }

    public static int getDimensionID(World world) {
        return world.field_73011_w.field_76574_g;
    }

    public static String getTranslateText(String key) {
        return StatCollector.func_74838_a(key);
    }

    /** Whether the entity is the boss of its dungeon. */
    public static boolean isEntityBoss(Entity entity) {
        return entity instanceof IDungeonBoss && ((IDungeonBoss) entity).isBoss();
    }

    /** The living entities whose boxes meet the cube of the range around the point, any there included. */
    public static List<EntityLivingBase> findEntityLivingBase(World world, double x, double y, double z, double range) {
        return world.func_72872_a(EntityLivingBase.class, AxisAlignedBB.func_72330_a(x - range, y - range, z - range, x + range, y + range, z + range));
    }

    public static List<EntityLivingBase> findLivingBase(Entity entity, double range) {
        return findEntityLivingBase(entity.field_70170_p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, range);
    }

    public static List<EntityPlayer> findPlayers(World world, double x, double y, double z, double range) {
        return world.func_72872_a(EntityPlayer.class, AxisAlignedBB.func_72330_a(x - range, y - range, z - range, x + range, y + range, z + range));
    }

    public static List<EntityPlayer> findPlayers(Entity entity, double range) {
        return findPlayers(entity.field_70170_p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, range);
    }

    /** Hurts the entity with gravity magic; true when the damage was taken. */
    public static boolean attackUseGravity(EntityLivingBase entity, float damage) {
        return entity.func_70097_a(AttackType.GravityDamage, damage);
    }

    /** Takes the share (0.25 is a quarter) of the entity's maximum health straight from its health. */
    public static void removeHP(EntityLivingBase entity, float share) {
        entity.func_70606_j(entity.func_110143_aJ() - entity.func_110138_aP() * share);
    }

    /** Takes the mana from the player when the player has that much; false, and nothing taken, if not. */
    public static boolean removePlayerMana(ManaMetalModRoot root, int mana) {
        if (root.mana.getMana() < mana) return false;
        root.mana.addPower(-mana);
        return true;
    }

    /**
     * An explosion at the entity that breaks no blocks. With hurt, the players and friendly
     * entities within the size take the damage as explosion damage.
     */
    public static void fakeExplosion(World world, Entity entity, float size, float damage, boolean hurt) {
        world.func_72908_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, "random.explode", 4.0F,
                (1.0F + (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 0.2F) * 0.7F);
        if (!hurt) return;
        for (EntityLivingBase target : findLivingBase(entity, size)) {
            if (target instanceof EntityPlayer || target instanceof IFriendly) target.func_70097_a(new DamageSource("explosion").func_94540_d(), damage);
        }
    }

    /** Plays the sound at the point from the server, for the players within the range. */
    public static void playSoundFromServer(World world, String sound, double x, double y, double z, double volume, double pitch, double range) {
        if (!world.field_72995_K) world.func_72908_a(x, y, z, sound, (float) volume, (float) pitch);
    }
}
