package project.studio.manametalmod.pet;

/** The kinds of pet; the ordinal is the damage of the pet's egg and is saved with the pet. */
public enum PetType {
    /**
     * Add new kinds only at the end: reordering shifts the ordinals and changes existing eggs and
     * saved pets.
     */
    wolf_white, FlySnake, RoseMajor
}
