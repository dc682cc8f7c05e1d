package project.studio.manametalmod.core;

/** The mod's particles. */
public enum Particle {
    /**
     * A data value picks a particle by ordinal, so new particles go at the end.
     */
    heart, poison, rock, magic, fire, dark, shining, lava, ring, ice, flame, fireworksSpark, BubbleM3, FlyNeedle, arrowsmoke, blood,
    dead_smoke, leaves, light, magicslow, manaFire, red_bubble, smoke2, smoke_black, thunder;

    /** Every particle by ordinal, as a data value names one. */
    public static final Particle[] values = values();
}
