package project.studio.manametalmod.spell;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.api.weapon.IWeapon;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.entity.nbt.NbtCareer;

/** The career rules spells are worked out with. */
public class EventSpell {
    /** The levels of the career's three passive skills; 0 when not learnt. */
    public static int getPassiveSpillLV1(ManaMetalModRoot root) { return root.carrer.getSpellLV_1()[5]; }

    public static int getPassiveSpillLV2(ManaMetalModRoot root) { return root.carrer.getSpellLV_2()[0]; }

    public static int getPassiveSpillLV3(ManaMetalModRoot root) { return root.carrer.getSpellLV_3()[0]; }

    /**
     * The player's attack of the weapon type: the held weapon's attack, the career's magic or
     * physical attack, and the extra.
     */
    public static float getattack(WeaponType weapon, NbtCareer carrer, int extra, EntityPlayer player) {
        float attack = extra + (weapon == WeaponType.Magic ? carrer.magicAttack : carrer.physicalAttack);
        ItemStack held = player == null ? null : player.func_71045_bC();
        if (held != null && held.func_77973_b() instanceof IWeapon) attack += ((IWeapon) held.func_77973_b()).getAttack();
        return attack;
    }

    /** The gain of the first-tier spell in the slot at its level, plus the extra. */
    public static float getSpellLV1ToFloat(NbtCareer carrer, int index, float perLevel, float extra) {
        return carrer.getSpellLV_1()[index] * perLevel + extra;
    }
}
