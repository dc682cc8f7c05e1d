package project.studio.manametalmod.potion;

/** The mod's own effects, kept in an entity's mod data apart from the game's potions. */
public class PotionM3 {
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
    public static final PotionM3 potionPlatinumChocolate = new PotionM3("potionPlatinumChocolate");

    public final String name;

    public PotionM3(String name) {
        this.name = name;
    }
}
