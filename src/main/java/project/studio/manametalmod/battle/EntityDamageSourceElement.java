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

    public EntityDamageSourceElement(String type, Entity attacker, ManaElements elements, SpellType spelltype, WeaponType weapon) {
        super(type, attacker);
        this.elements = elements;
        this.spelltype = spelltype;
        this.weapon = weapon;
    }
}
