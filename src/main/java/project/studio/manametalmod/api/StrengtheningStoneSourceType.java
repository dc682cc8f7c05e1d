package project.studio.manametalmod.api;

/** What strengthening stones were spent on. */
public enum StrengtheningStoneSourceType {
    /**
     * Stones spent to strengthen with a scroll.
     */
    ScrollStrengthen
}
