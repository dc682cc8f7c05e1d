/*
 * Declares each effect kind as a shared constant that carries only its name. An entity's mod data
 * keys its effects by these instances, so PotionEffectM3 finds, replaces or removes an effect
 * through the constant it was given, and a put for a kind replaces the one held, leaving one
 * effect per kind. The level, seconds left and extra values live in PotionEffectM3, not here.
 */
package project.studio.manametalmod.potion;

/** The mod's own effects, kept in an entity's mod data apart from the game's potions. */
public class PotionM3 {
    /**
     * Each constant is built once when the class loads and passes its own field name as its name,
     * as does every constant down to the last. A new kind keeps that match between string and
     * field.
     */
    public static final PotionM3 potionThunder = new PotionM3("potionThunder");
    public static final PotionM3 potionBeat = new PotionM3("potionBeat");
    public static final PotionM3 potionSilence = new PotionM3("potionSilence");
    public static final PotionM3 potionBadArmor = new PotionM3("potionBadArmor");
    public static final PotionM3 potionLostSoul = new PotionM3("potionLostSoul");
    public static final PotionM3 potionIceCold = new PotionM3("potionIceCold");
    public static final PotionM3 potionDisease = new PotionM3("potionDisease");
    public static final PotionM3 potionDarkPrayer = new PotionM3("potionDarkPrayer");
    public static final PotionM3 potionLavaDead = new PotionM3("potionLavaDead");
    public static final PotionM3 potionHuangQuan = new PotionM3("potionHuangQuan");
    public static final PotionM3 potionHolyScriptures = new PotionM3("potionHolyScriptures");
    public static final PotionM3 potionPoison = new PotionM3("potionPoison");
    public static final PotionM3 potionOriginGuardian = new PotionM3("potionOriginGuardian");
    public static final PotionM3 potionSacredTreeBlessing = new PotionM3("potionSacredTreeBlessing");
    public static final PotionM3 potionASP_f11 = new PotionM3("potionASP_f11");
    public static final PotionM3 potionBT5 = new PotionM3("potionBT5");
    public static final PotionM3 potionBarrierGuardian = new PotionM3("potionBarrierGuardian");
    public static final PotionM3 potionBook1 = new PotionM3("potionBook1");
    public static final PotionM3 potionBreakArmor = new PotionM3("potionBreakArmor");
    public static final PotionM3 potionC16 = new PotionM3("potionC16");
    public static final PotionM3 potionC5 = new PotionM3("potionC5");
    public static final PotionM3 potionCaptivity = new PotionM3("potionCaptivity");
    public static final PotionM3 potionCcharm = new PotionM3("potionCcharm");
    public static final PotionM3 potionCelestialSanction = new PotionM3("potionCelestialSanction");
    public static final PotionM3 potionConfusion = new PotionM3("potionConfusion");
    public static final PotionM3 potionCorrosiveAcidRain = new PotionM3("potionCorrosiveAcidRain");
    public static final PotionM3 potionCrumble = new PotionM3("potionCrumble");
    public static final PotionM3 potionDeathHunt = new PotionM3("potionDeathHunt");
    public static final PotionM3 potionFanLightS = new PotionM3("potionFanLightS");
    public static final PotionM3 potionFireDisabled = new PotionM3("potionFireDisabled");
    public static final PotionM3 potionFireTwitch = new PotionM3("potionFireTwitch");
    public static final PotionM3 potionFreeze = new PotionM3("potionFreeze");
    public static final PotionM3 potionGluttonousGreed = new PotionM3("potionGluttonousGreed");
    public static final PotionM3 potionGluttonousScroll = new PotionM3("potionGluttonousScroll");
    public static final PotionM3 potionGodOFWarDomain = new PotionM3("potionGodOFWarDomain");
    public static final PotionM3 potionGrass = new PotionM3("potionGrass");
    public static final PotionM3 potionGuardianLink = new PotionM3("potionGuardianLink");
    public static final PotionM3 potionH3 = new PotionM3("potionH3");
    public static final PotionM3 potionHerbalEssence = new PotionM3("potionHerbalEssence");
    public static final PotionM3 potionHerbalSpecialization = new PotionM3("potionHerbalSpecialization");
    public static final PotionM3 potionHighlyToxicAcidRain = new PotionM3("potionHighlyToxicAcidRain");
    public static final PotionM3 potionInvincible = new PotionM3("potionInvincible");
    public static final PotionM3 potionJunterTrack = new PotionM3("potionJunterTrack");
    public static final PotionM3 potionLifeRegenerationBlock = new PotionM3("potionLifeRegenerationBlock");
    public static final PotionM3 potionMissed = new PotionM3("potionMissed");
    public static final PotionM3 potionPaperShikigami = new PotionM3("potionPaperShikigami");
    public static final PotionM3 potionPureSpring = new PotionM3("potionPureSpring");
    public static final PotionM3 potiotBlood = new PotionM3("potiotBlood");
    /**
     * Like the rest, this is a public static final field, so every caller reads the same instance
     * once the class is loaded and no kind can be swapped at run time.
     */
    public static final PotionM3 potionPlatinumChocolate = new PotionM3("potionPlatinumChocolate");
    /** Keeps fall damage off the entity while it lasts, as after a drop into a manor. */
    public static final PotionM3 potionFallProtection = new PotionM3("potionFallProtection");

    /**
     * The text takes no part in equality, since the class defines neither equals nor hashCode. Two
     * PotionM3 built with the same name therefore count as different wherever they are matched by
     * equals and hashCode, and only the constant itself finds its effect.
     */
    public final String name;

    /**
     * The name is stored as given, with no check for null or for a name already in use, so nothing
     * stops two kinds sharing a string.
     */
    public PotionM3(String name) {
        this.name = name;
    }
}
