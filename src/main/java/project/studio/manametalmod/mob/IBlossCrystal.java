package project.studio.manametalmod.mob;

/** Marks the crystals of a boss fight. */
public interface IBlossCrystal {
}
