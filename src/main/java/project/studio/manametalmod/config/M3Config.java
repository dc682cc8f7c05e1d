package project.studio.manametalmod.config;

/** The mod's settings. */
public class M3Config {
    /** Gravity damage to a player per level of the thrower that carries mod data. */
    public static float GravityAttackAmount = 10.0F;
    /** Multiplies the gravity damage when the thrower is a boss. */
    public static float GravityAttackAmountBossMultiplier = 2.0F;
    /** Whether magic projectiles are saved with the world; off, they are gone after a reload. */
    public static boolean SaveProjectileData = false;
    /** Whether the mod tells players what its bosses' hazards do, for testing them. */
    public static boolean DEBUG = false;
}
