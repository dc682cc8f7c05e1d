package project.studio.manametalmod.battle;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.spell.EventSpell;
import project.studio.manametalmod.spell.Spell;
import project.studio.manametalmod.spell.SpellType;

/** The mod's damage sources. */
public class AttackType {
    /** Gravity magic's damage; entities that shrug off gravity compare by this or its type name. */
    public static final DamageSource GravityDamage = new DamageSource("gravity");
    /** The damage of bosses' lasers and domains, of no element. */
    public static final DamageSource ChaosDamage = new DamageSource("chaos");

    /**
     * The damage of the attacker's spell or weapon of the element. The two flags are true at every
     * call in the code base and nothing here reads them.
     */
    public static EntityDamageSourceElement getDamage(Entity attacker, ManaElements elements, SpellType spelltype, WeaponType weapon,
            boolean flag1, boolean flag2) {
        // A null attacker is not a player, so its type is "mob".
        return new EntityDamageSourceElement(attacker instanceof EntityPlayer ? "player" : "mob", attacker, elements, spelltype, weapon);
    }

    public static void attackListEntityMob(List<? extends EntityLivingBase> targets, DamageSource source, float damage) {
        // Every target takes the same source and amount. An empty list does nothing.
        for (EntityLivingBase target : targets) target.func_70097_a(source, damage);
    }

    public static void attackListEntityPlayer(List<EntityPlayer> targets, DamageSource source, float damage) {
        // A list of players is a list of living entities, so this shares the mob loop.
        attackListEntityMob(targets, source, damage);
    }

    /**
     * The spell's damage over time on each target: each second the share of the player's attack
     * (with the extra) that the spell names, for the spell's seconds, of its damage-over-time kind.
     */
    public static void dotAttackMobList(List<EntityLivingBase> targets, EntityPlayer player, Spell spell, int extra) {
        ManaMetalModRoot root = MMM.getEntityNBT(player);
        // The int cast drops the fraction. An attack of 37 with a dotDamage of 0.25 gives 9.25, so
        // 9 each second.
        int damage = (int) (EventSpell.getattack(spell.weapon, root.carrer, extra, player) * spell.dotDamage);
        dotAttackMobList(targets, player, damage, spell.dotTime, spell.dot_elements, spell.dot_spelltype, spell.dot_weapon);
    }

    /** Each target with mod data takes the player's damage of the kind once a second for the seconds. */
    public static void dotAttackMobList(List<EntityLivingBase> targets, EntityPlayer player, int damage, int time, ManaElements elements,
            SpellType spelltype, WeaponType weapon) {
        for (EntityLivingBase target : targets) {
            // Targets without mod data are skipped and take no damage over time.
            ManaMetalModRoot root = MMM.getEntityNBT(target);
            // Each target gets its own damage source. Each call adds a new entry, so two casts on
            // one target give two entries.
            if (root != null) root.dots.add(new DamageOverTime(getDamage(player, elements, spelltype, weapon, true, true), damage, time));
        }
    }

    /** Damage an entity takes each second from its source until its seconds run out. */
    public static class DamageOverTime {
        public final DamageSource source;
        public final float damage;
        /**
         * Seconds left; the one field that is not final.
         */
        public int time;

        public DamageOverTime(DamageSource source, float damage, int time) {
            this.source = source;
            this.damage = damage;
            this.time = time;
        }
    }
}
