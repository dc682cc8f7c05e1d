package project.studio.manametalmod.entity.nbt;

/** The specializations a player has taken; the four main ones sit at the corners of the board. */
public class NbtSpecialization {
    public enum MainSpecialization {
        upperLeft, upperRight, bottomLeft, bottomRight
    }

    public final boolean[] mainEffect = new boolean[MainSpecialization.values().length];

    public boolean getMainEffect(MainSpecialization type) { return mainEffect[type.ordinal()]; }
}
