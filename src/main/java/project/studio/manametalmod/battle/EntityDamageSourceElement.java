package project.studio.manametalmod.battle;

import net.minecraft.entity.Entity;
import net.minecraft.util.EntityDamageSource;

import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.spell.SpellType;

/** Damage from an attacker's spell or weapon, with its element, spell type and weapon type. */
public class EntityDamageSourceElement extends EntityDamageSource {
    public final ManaElements elements;
    public final SpellType spelltype;
    public final WeaponType weapon;
    /** What the hit carries besides its amount: true (defence-ignoring) attack, and the cap on its damage effects. */
    public int truePhysicalAttack;
    public int trueMagicAttack;
    /**
     * All three are 0 until set. The setters return this so they can chain after the constructor.
     */
    public float maxDamageEffectMultiplier;

    public EntityDamageSourceElement(String type, Entity attacker, ManaElements elements, SpellType spelltype, WeaponType weapon) {
        // The type string and the attacker go to the game's damage source.
        super(type, attacker);
        this.elements = elements;
        this.spelltype = spelltype;
        this.weapon = weapon;
    }

    public EntityDamageSourceElement setTruePhysicalAttack(int attack) {
        this.truePhysicalAttack = attack;
        return this;
    }

    public EntityDamageSourceElement setTrueMagicAttack(int attack) {
        this.trueMagicAttack = attack;
        return this;
    }

    public EntityDamageSourceElement setMaxDamageEffectMultiplier(float multiplier) {
        this.maxDamageEffectMultiplier = multiplier;
        return this;
    }
}
