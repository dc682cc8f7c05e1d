package project.studio.manametalmod.animation;

/** The models' animation clips, by name. */
public class AnimationLoader {
    /**
     * A clip name as AnimationState.setClip takes it.
     */
    public static final String wolf_tearing = "wolf_tearing";
}
