package project.studio.manametalmod.spell;

/** The kind of a spell's damage. */
public enum SpellType {
    /**
     * Base is what every SpellType field of a Spell starts as.
     */
    Base, Energy, Holy, Puncture, Absorb
}
