package project.studio.manametalmod.manor;

/** Builds from three views; of it, the code base names only its placement type. */
public class ThreeViewBuilder {

    /** One placement of the build. */
    public static class Place {
    }
}
