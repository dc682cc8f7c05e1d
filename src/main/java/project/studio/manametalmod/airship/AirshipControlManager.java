package project.studio.manametalmod.airship;

/** Steering ships. No helm control is in the code base yet, so the start has nothing to set up. */
public final class AirshipControlManager {
    private AirshipControlManager() {
    }

    /**
     * Does nothing, so it may be called any number of times.
     */
    public static void init() {
    }
}
