package project.studio.manametalmod.animation;

/** Where an entity's model is in its animation clip: the ticks it has played while playing. */
public class AnimationState {
    public String clip;
    public boolean playing;
    public int time;

    /** Starts the clip from its beginning. */
    public void setClip(String clip) {
        this.clip = clip;
        this.time = 0;
    }

    public void tick() {
        // Time counts only while playing; setClip resets it but does not start play.
        if (playing) time++;
    }
}
