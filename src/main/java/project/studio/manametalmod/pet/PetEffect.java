package project.studio.manametalmod.pet;

/** How a pet shows its mood. */
public enum PetEffect {
    /**
     * The only mood; moods added after it leave its ordinal at 0.
     */
    happy
}
