package project.studio.manametalmod.api;

/** Traits an entity may have that spells respect. */
public enum EntityTag {
    /** Pulls and drags do not move it. */
    NotTowable
}
