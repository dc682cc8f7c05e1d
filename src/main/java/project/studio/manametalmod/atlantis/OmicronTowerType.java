package project.studio.manametalmod.atlantis;

/** What an Omicron tower is; the boss's hazards heal the eternal tablet. */
public enum OmicronTowerType {
    /**
     * The only type a tower can have.
     */
    EternalTablet
}
