package project.studio.manametalmod.decoration;

/** The shape a block core gives its disguise; saved by ordinal, so new shapes go at the end. */
public enum BlockCoreType {
    /**
     * New shapes go after these so Cube and Stairs keep their saved ordinals.
     */
    Cube, Stairs
}
