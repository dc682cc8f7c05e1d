package project.studio.manametalmod.spell;

import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.magic.ManaElements;

/**
 * A spell's numbers: its mana cost, cooldown (ticks), heal and attack with their gains per spell
 * level, ranges, damage over time (its share of the attack, seconds and kind), effect time
 * (seconds) with its gain per level, its slot in its tier, the ticks between its pulses and the
 * count of its hits.
 */
public class Spell implements Cloneable {
    /**
     * Fields a table entry leaves unset stay 0, or at the defaults below.
     */
    public int needMagic;
    public int CD;
    public int healPower;
    public int pre_heal_power;
    public float attack;
    public float per_level_attack;
    public int aoe_range;
    public int range;
    public float dotDamage;
    public int dotTime;
    public ManaElements dot_elements = ManaElements.Magic;
    public SpellType dot_spelltype = SpellType.Base;
    public WeaponType dot_weapon = WeaponType.Magic;
    public int time;
    /**
     * The setter returns this so it chains onto new Spell().
     */
    private int per_level_time;
    public int index;
    public int speed;
    public int count;
    public ManaElements elements = ManaElements.Magic;
    public SpellType spelltype = SpellType.Base;
    public WeaponType weapon = WeaponType.Magic;

    public int getPer_level_time() { return per_level_time; }

    public Spell setPer_level_time(int time) {
        this.per_level_time = time;
        return this;
    }

    /**
     * The clone is shallow. Every field is a primitive or an enum, so copies share nothing
     * mutable. An array or object field added here would be shared between a copy and its
     * original.
     */
    public Spell copy() {
        try {
            return (Spell) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
