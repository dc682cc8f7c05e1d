package project.studio.manametalmod.mission;

/** What a player needs to accept a mission; no need of its own is in the code base. */
public class MissionNeed {
}
