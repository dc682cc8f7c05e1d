// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.resources.data;

import java.util.List;

/** A texture's animation, from its .mcmeta file: the frames in play order and ticks per frame. */
public class AnimationMetadataSection {
    private final List<Integer> frames;
    private final int frameTime;

    public AnimationMetadataSection(List<Integer> frames, int frameTime) {
        this.frames = frames;
        this.frameTime = frameTime;
    }

    public int func_110473_c() { return frames.size(); }

    /** The image frame shown at this step of the animation. */
    public int func_110468_c(int step) { return frames.get(step); }

    /**
     * The step is ignored here, unlike the game, where a frame may have its own time.
     */
    public int func_110472_a(int step) { return frameTime; }

    public int func_110469_d() { return frameTime; }
}
