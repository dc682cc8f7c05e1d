package project.studio.manametalmod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import cpw.mods.fml.common.network.NetworkRegistry;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import project.studio.manametalmod.api.IFriendly;
import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.core.ExplodeSize;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.fx.ExplodeType;
import project.studio.manametalmod.instance_dungeon.IDungeonBoss;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.network.MessageBoss;
import project.studio.manametalmod.network.MessageExplodeFX;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;
import project.studio.manametalmod.spell.SpellType;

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

    /**
     * An explosion of the attacker's magic that breaks no blocks: the sound, the effect for clients
     * within 64 blocks, and the damage of the element, spell and weapon type to what stands within
     * the size: players and friendly entities when the explosion is hostile, otherwise mobs. Each
     * one hurt also gets the effect, when one is given. True when anything was hurt.
     */
    public static boolean fakeExplosionAttack(World world, double x, double y, double z, int size, float damage, boolean hostile, Entity attacker,
            ManaElements elements, SpellType spelltype, WeaponType weapon, ExplodeType type, int count, ExplodeSize explodeSize,
            PotionM3 potion, int potionTime, int potionLevel, String sound) {
        world.func_72908_a(x, y, z, sound, 4.0F, (1.0F + (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 0.2F) * 0.7F);
        if (world.field_72995_K) return false;
        PacketHandlerMana.INSTANCE.sendToAllAround(new MessageExplodeFX(x, y, z, type, explodeSize, count),
                new NetworkRegistry.TargetPoint(getDimensionID(world), x, y, z, 64.0D));
        boolean hurt = false;
        for (EntityLivingBase target : findEntityLivingBase(world, x, y, z, size)) {
            boolean friend = target instanceof EntityPlayer || target instanceof IFriendly;
            if (target == attacker || (hostile ? !friend : !(target instanceof IMob))) continue;
            if (target.func_70097_a(AttackType.getDamage(attacker, elements, spelltype, weapon, true, true), damage)) {
                hurt = true;
                if (potion != null) PotionEffectM3.addPotion(target, potion, potionTime, potionLevel);
            }
        }
        return hurt;
    }

    /** Puts the entity in the middle of the block. */
    public static void teleport(Entity entity, Pos pos) {
        entity.func_70012_b(pos.X + 0.5D, pos.Y, pos.Z + 0.5D, entity.field_70177_z, entity.field_70125_A);
    }

    /** Sends the boss's values to the clients within the range, where its copy takes them. */
    public static void sendBossMessage(Entity boss, int data1, int data2, int data3, double range) {
        PacketHandlerMana.INSTANCE.sendToAllAround(new MessageBoss(boss.func_145782_y(), data1, data2, data3),
                new NetworkRegistry.TargetPoint(getDimensionID(boss.field_70170_p), boss.field_70165_t, boss.field_70163_u, boss.field_70161_v, range));
    }

    /**
     * A rune of the element around the entity for the ticks: the rune is the client's effect,
     * which no message of this build carries; the server plays the element's sound when asked.
     */
    public static void spawnRuneFXServerSound(Entity entity, ManaElements elements, int time, float size, boolean sound, double range) {
        if (sound) playSoundFromServer(entity.field_70170_p, ManaElements.getElementsSounds(elements), entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 1.0D, 1.0D, range);
    }
}
