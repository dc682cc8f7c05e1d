package project.studio.manametalmod.fx;

/** The looks of an explosion's effect. */
public enum ExplodeType {
    /**
     * Two magic looks and three flame looks, numbered within each kind.
     */
    magic1, magic2, flame1, flame2, flame3
}
