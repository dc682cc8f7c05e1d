package project.studio.manametalmod.core;

/** How large an explosion's effect looks. */
public enum ExplodeSize {
    /**
     * Listed from the smallest effect to the largest.
     */
    Small, Middle, Big, Huge
}
