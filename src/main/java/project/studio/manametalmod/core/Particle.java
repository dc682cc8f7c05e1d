package project.studio.manametalmod.core;

/** The mod's particles. */
public enum Particle {
    heart, poison, rock, shining
}
