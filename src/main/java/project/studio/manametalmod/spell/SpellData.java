package project.studio.manametalmod.spell;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;

import project.studio.manametalmod.api.event.SpellDataEvent;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.magic.ManaElements;

/** The spells of each career by id. */
public class SpellData {
    private static final Map<CareerCore, Map<SpellID, Spell>> SPELLS = new EnumMap<CareerCore, Map<SpellID, Spell>>(CareerCore.class);

    static {
        Spell healing = new Spell();
        healing.needMagic = 100;
        healing.CD = 40;
        healing.healPower = 20;
        healing.pre_heal_power = 5;
        healing.attack = 0.8F;
        healing.per_level_attack = 0.05F;
        healing.aoe_range = 8;
        healing.range = 8;
        holy(healing);
        add(CareerCore.Priest, SpellID.A100_Healing, healing);

        Spell holyLightBurning = new Spell().setPer_level_time(2);
        holyLightBurning.dotDamage = 0.2F;
        holyLightBurning.time = 10;
        holyLightBurning.range = 16;
        holy(holyLightBurning);
        add(CareerCore.Priest, SpellID.A200_HolyLightBurning, holyLightBurning);
    }

    private static void holy(Spell spell) {
        spell.elements = ManaElements.Light;
        spell.spelltype = SpellType.Holy;
        spell.weapon = WeaponType.Magic;
    }

    private static void add(CareerCore career, SpellID id, Spell spell) {
        if (!SPELLS.containsKey(career)) SPELLS.put(career, new HashMap<SpellID, Spell>());
        SPELLS.get(career).put(id, spell);
    }

    /**
     * A copy of the career's spell, as changed by the handlers of the SpellDataEvent it posts for
     * the player (who may be null).
     */
    public static Spell getData(CareerCore career, SpellID id, EntityPlayer player) {
        Map<SpellID, Spell> spells = SPELLS.get(career);
        Spell spell = spells == null ? null : spells.get(id);
        if (spell == null) throw new IllegalArgumentException("No spell " + id + " for " + career);
        SpellDataEvent event = new SpellDataEvent(career, id, spell, player);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getSpell();
    }
}
