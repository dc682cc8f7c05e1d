package project.studio.manametalmod.battle;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;

import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.spell.SpellType;

/** The mod's damage sources. */
public class AttackType {
    /** Gravity magic's damage; entities that shrug off gravity compare by this or its type name. */
    public static final DamageSource GravityDamage = new DamageSource("gravity");

    /**
     * The damage of the attacker's spell or weapon of the element. The two flags are true at every
     * call in the code base and nothing here reads them.
     */
    public static EntityDamageSourceElement getDamage(Entity attacker, ManaElements elements, SpellType spelltype, WeaponType weapon,
            boolean flag1, boolean flag2) {
        return new EntityDamageSourceElement(attacker instanceof EntityPlayer ? "player" : "mob", attacker, elements, spelltype, weapon);
    }
}
