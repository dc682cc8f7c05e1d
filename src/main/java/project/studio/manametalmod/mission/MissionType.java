package project.studio.manametalmod.mission;

/** The kinds of mission. */
public enum MissionType {
    Main, Side, Daily
}
