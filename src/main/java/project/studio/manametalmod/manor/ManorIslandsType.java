package project.studio.manametalmod.manor;

/** The island a manor is built on: a round island of this radius in blocks. */
public enum ManorIslandsType {
    /**
     * Radius in blocks, from the island's centre to its edge.
     */
    Small(24), Medium(36), Large(48);

    public final int radius;

    ManorIslandsType(int radius) {
        this.radius = radius;
    }
}
