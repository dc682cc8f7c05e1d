package project.studio.manametalmod.potion;

/** The mod's own effects, kept in an entity's mod data apart from the game's potions. */
public class PotionM3 {
    /** Keeps fall damage off the entity while it lasts, as after a drop into a manor. */
    public static final PotionM3 potionFallProtection = new PotionM3("potionFallProtection");

    public final String name;

    public PotionM3(String name) {
        this.name = name;
    }
}
