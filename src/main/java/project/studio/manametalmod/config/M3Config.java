package project.studio.manametalmod.config;

/** The mod's settings. */
public class M3Config {
    /** Gravity damage to a player per level of the thrower that carries mod data. */
    public static float GravityAttackAmount = 10.0F;
    /** Multiplies the gravity damage when the thrower is a boss. */
    public static float GravityAttackAmountBossMultiplier = 2.0F;
    /** Whether magic projectiles are saved with the world; off, they are gone after a reload. */
    public static boolean SaveProjectileData = false;
    /** Whether the survival needs (water, fatigue, body temperature, the green heart) are on. */
    public static boolean SurvivalFactor = true;
    /** The dimension ids of the mod's worlds. */
    public static int WorldInstanceDungeonID = 20;
    public static int WorldFutureID = 21;
    public static int WorldPeaceAcademyID = 22;
    public static int WorldManorID = 23;
    /** Single player settings: on, with SoloVerdantSanctumRapidCulture, each cultivation raises the sanctum a level. */
    public static boolean SoloMode = false;
    public static boolean SoloVerdantSanctumRapidCulture = false;
    /** Whether players' statistics (such as the strengthening stones they spend) are counted. */
    public static boolean PlayerStatistics = true;
    /** Whether the mod tells players what its bosses' hazards do, for testing them. */
    public static boolean DEBUG = false;
}
