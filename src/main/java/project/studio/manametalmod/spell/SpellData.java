/*
 * Builds every career's spell numbers once, when the class loads, and files them by career and id;
 * getData then looks one up, posts a SpellDataEvent on the Forge bus carrying that stored Spell
 * object and the player, and returns whatever spell the event holds once the handlers have run.
 * The helpers dot, cooldown, range and holy only set fields on a Spell, and add files it. Asking
 * for an id that is not filed under the career throws rather than returning null.
 */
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
    /**
     * Each inner map is made by add on a career's first spell, so a career with no spells has no
     * entry and get returns null for it.
     */
    private static final Map<CareerCore, Map<SpellID, Spell>> SPELLS = new EnumMap<CareerCore, Map<SpellID, Spell>>(CareerCore.class);

    static {
        // Any field a block leaves unset keeps Spell's default: 0, or Magic element, Base type and
        // Magic weapon.
        Spell healing = new Spell();
        healing.needMagic = 100;
        healing.CD = 40;
        healing.healPower = 20;
        healing.pre_heal_power = 5;
        healing.attack = 0.8F;
        healing.per_level_attack = 0.05F;
        healing.aoe_range = 8;
        healing.range = 8;
        // holy sets only the element, type and weapon, so the numbers set above are kept.
        holy(healing);
        add(CareerCore.Priest, SpellID.A100_Healing, healing);

        // setPer_level_time returns the same spell, which lets it be chained onto new;
        // per_level_time has no public field to set directly.
        Spell holyLightBurning = new Spell().setPer_level_time(2);
        holyLightBurning.dotDamage = 0.2F;
        holyLightBurning.time = 10;
        holyLightBurning.range = 16;
        holy(holyLightBurning);
        add(CareerCore.Priest, SpellID.A200_HolyLightBurning, holyLightBurning);

        Spell charmCharge = new Spell().setPer_level_time(1);
        charmCharge.healPower = 300;
        charmCharge.pre_heal_power = 30;
        charmCharge.attack = 1.0F;
        charmCharge.per_level_attack = 0.1F;
        charmCharge.aoe_range = 6;
        charmCharge.range = 8;
        charmCharge.time = 3;
        // dot sets the damage over time's share 0.3, its 5 seconds and its Dark element; the
        // spell's own element stays Magic.
        dot(charmCharge, 0.3F, 5, ManaElements.Dark);
        add(CareerCore.Curseman, SpellID.A100_CharmCharge, charmCharge);

        Spell magician = new Spell().setPer_level_time(1);
        magician.range = 8;
        magician.time = 3;
        add(CareerCore.Curseman, SpellID.A201_Magician, magician);

        Spell shikigamiCut = new Spell();
        shikigamiCut.healPower = 500;
        add(CareerCore.Curseman, SpellID.A202_ShikigamiCut, shikigamiCut);

        Spell guardianBarrier = new Spell();
        guardianBarrier.aoe_range = 16;
        guardianBarrier.spelltype = SpellType.Energy;
        add(CareerCore.Curseman, SpellID.A203_GuardianBarrier, guardianBarrier);

        // range and cooldown build a new Spell on each call, so no two entries here share one
        // object.
        add(CareerCore.Curseman, SpellID.A206_StarBash, range(16));
        add(CareerCore.Hunter, SpellID.A102_SilverJavelin, cooldown(200));
        add(CareerCore.Hunter, SpellID.A103_BurstJavelin, cooldown(300));
        add(CareerCore.Hunter, SpellID.A104_HealLilyValley, range(12));

        Spell deathHunt = new Spell();
        deathHunt.attack = 1.5F;
        deathHunt.per_level_attack = 0.1F;
        deathHunt.index = 6;
        deathHunt.speed = 10;
        deathHunt.aoe_range = 6;
        deathHunt.count = 3;
        deathHunt.elements = ManaElements.Dark;
        deathHunt.spelltype = SpellType.Puncture;
        deathHunt.weapon = WeaponType.PhysicalRange;
        add(CareerCore.Hunter, SpellID.A306_DeathHunt, deathHunt);

        add(CareerCore.Ranger, SpellID.A302_FallingStarArrow, cooldown(400));

        Spell flameOfPurgatory = new Spell().setPer_level_time(1);
        flameOfPurgatory.attack = 1.2F;
        flameOfPurgatory.per_level_attack = 0.1F;
        flameOfPurgatory.time = 5;
        flameOfPurgatory.dotDamage = 0.2F;
        flameOfPurgatory.elements = ManaElements.Fire;
        flameOfPurgatory.weapon = WeaponType.PhysicalMelee;
        add(CareerCore.Knight, SpellID.A202_FlameOfPurgatory, flameOfPurgatory);

        // dot returns the spell it was given, so it can wrap new Spell() inline.
        add(CareerCore.Knight, SpellID.A306_GatesOfHell, dot(new Spell(), 0.2F, 5, ManaElements.Fire));
        add(CareerCore.Knight, SpellID.A302_LightningAxe, dot(new Spell(), 0.3F, 5, ManaElements.Thunder));
        add(CareerCore.Swordsman, SpellID.A302_ThunderousStrike, dot(new Spell(), 0.3F, 4, ManaElements.Thunder));
        add(CareerCore.BlowingArrows, SpellID.A301_CorrosiveAcidRain, dot(new Spell(), 0.2F, 6, ManaElements.Water));
    }

    /** Damage over time: the share of the attack each second, for the seconds, of the element's magic. */
    private static Spell dot(Spell spell, float share, int seconds, ManaElements elements) {
        spell.dotDamage = share;
        spell.dotTime = seconds;
        spell.dot_elements = elements;
        return spell;
    }

    /** A spell of the plain numbers but its cooldown (ticks). */
    private static Spell cooldown(int ticks) {
        Spell spell = new Spell();
        spell.CD = ticks;
        return spell;
    }

    /** A spell of the plain numbers but its range. */
    private static Spell range(int blocks) {
        Spell spell = new Spell();
        spell.range = blocks;
        return spell;
    }

    private static void holy(Spell spell) {
        spell.elements = ManaElements.Light;
        spell.spelltype = SpellType.Holy;
        spell.weapon = WeaponType.Magic;
    }

    private static void add(CareerCore career, SpellID id, Spell spell) {
        // Filing a second spell under an id a career already has replaces the first.
        if (!SPELLS.containsKey(career)) SPELLS.put(career, new HashMap<SpellID, Spell>());
        SPELLS.get(career).put(id, spell);
    }

    /** The career's spell as it is for no player. */
    public static Spell getData(CareerCore career, SpellID id) {
        // The event is posted with a null player.
        return getData(career, id, null);
    }

    /**
     * A copy of the career's spell, as changed by the handlers of the SpellDataEvent it posts for
     * the player (who may be null).
     */
    public static Spell getData(CareerCore career, SpellID id, EntityPlayer player) {
        Map<SpellID, Spell> spells = SPELLS.get(career);
        Spell spell = spells == null ? null : spells.get(id);
        // A career with no spells and an id filed only under another career end up the same way;
        // getData(Priest, A306_DeathHunt) throws, because DeathHunt is filed only under Hunter.
        if (spell == null) throw new IllegalArgumentException("No spell " + id + " for " + career);
        SpellDataEvent event = new SpellDataEvent(career, id, spell, player);
        // Forge runs the handlers during post, before it returns, so getSpell already shows their
        // changes; post's return value is not used.
        MinecraftForge.EVENT_BUS.post(event);
        return event.getSpell();
    }
}
