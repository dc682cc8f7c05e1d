package project.studio.manametalmod.config;

/** The mod's settings. */
public class M3Config {
    /** The dimension of the manor world, where each manor's island floats. */
    public static int WorldManorID = 22;
    /** The dimensions of the instance dungeons and the peace academy, which manors are not entered from. */
    public static int WorldInstanceDungeonID = 20;
    public static int WorldPeaceAcademyID = 21;
}
