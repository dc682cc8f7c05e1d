package project.studio.manametalmod.core;

/** Where a player's temporary health comes from; one of each source at a time. */
public enum TemporaryHP {
    /**
     * Each source holds one entry, and giving it again replaces that entry.
     */
    Specialization_Hunter_1_1, Specialization_Summoner_1_2
}
