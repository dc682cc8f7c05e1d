package project.studio.manametalmod.asm;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.resources.data.AnimationMetadataSection;

/**
 * Smooth texture animations: a texture whose .mcmeta animation section says "interpolate": true
 * fades from each frame into the next over the frame's time, instead of switching at its end.
 */
public final class InterpolatedTextureHooks {
    /** The animation sections read with "interpolate": true. */
    private static final Map<AnimationMetadataSection, Boolean> INTERPOLATED = Collections
            .synchronizedMap(new WeakHashMap<AnimationMetadataSection, Boolean>());
    /** The interpolating sprites, each with the blended frame last uploaded for it (null before the first). */
    private static final Map<TextureAtlasSprite, int[][]> SPRITES = Collections
            .synchronizedMap(new WeakHashMap<TextureAtlasSprite, int[][]>());

    private InterpolatedTextureHooks() {
    }

    /** Called with each animation section read, and the JSON it was read from. */
    public static void rememberMetadata(AnimationMetadataSection section, JsonElement json) {
        if (section == null || json == null || !json.isJsonObject()) {
            return;
        }
        JsonObject object = json.getAsJsonObject();
        if (object.has("interpolate") && object.get("interpolate").getAsBoolean()) {
            // Weak keys let sections dropped by a resource reload disappear from the map.
            INTERPOLATED.put(section, Boolean.TRUE);
        }
    }

    /** Called when a sprite has loaded its frames with the animation section of its texture. */
    public static void attach(TextureAtlasSprite sprite, AnimationMetadataSection section) {
        if (section != null && INTERPOLATED.containsKey(section)) {
            // Null until the first blend is uploaded.
            SPRITES.put(sprite, null);
        } else {
            // A sprite loaded again without the flag stops interpolating.
            SPRITES.remove(sprite);
        }
    }

    /**
     * Called after each animation tick of a sprite. An interpolating sprite gets the blend of its
     * frame and the next one uploaded: tickCounter of the frame's time toward the next. Colours
     * are blended; the alpha stays that of the current frame.
     */
    public static void updateInterpolated(TextureAtlasSprite sprite, AnimationMetadataSection section,
            List<int[][]> frames, int frameCounter, int tickCounter, int width, int height, int originX, int originY) {
        // A frame count of 0 would make the % below divide by zero.
        if (section == null || frames == null || !SPRITES.containsKey(sprite) || section.func_110473_c() == 0) {
            return;
        }
        int from = section.func_110468_c(frameCounter);
        // Wraps after the last frame. With 4 frames, counter 3 blends toward the frame at index 0.
        int to = section.func_110468_c((frameCounter + 1) % section.func_110473_c());
        // Nothing to blend when both ends are the same frame or an index lies outside the loaded
        // frames.
        if (from == to || from < 0 || to < 0 || from >= frames.size() || to >= frames.size()) {
            return;
        }
        int[][] current = frames.get(from);
        int[][] next = frames.get(to);
        // Example: tick 5 of a 10-tick frame gives 0.5.
        double progress = (double) tickCounter / section.func_110472_a(frameCounter);
        int[][] blended = SPRITES.get(sprite);
        // The array is reused between ticks and only remade when the mipmap level count or a
        // level's size changes.
        if (blended == null || blended.length != current.length) {
            blended = new int[current.length][];
        }
        for (int level = 0; level < current.length && level < next.length; level++) {
            if (blended[level] == null || blended[level].length != current[level].length) {
                blended[level] = new int[current[level].length];
            }
            for (int i = 0; i < current[level].length && i < next[level].length; i++) {
                int a = current[level][i];
                int b = next[level][i];
                // Blend masks with 0xFF, so the sign bits that >> carries in do not matter.
                // Example: red 0x40 to 0xC0 at 0.5 gives 0x80.
                blended[level][i] = a & 0xFF000000 | blend(a >> 16, b >> 16, progress) << 16
                        | blend(a >> 8, b >> 8, progress) << 8 | blend(a, b, progress);
            }
        }
        SPRITES.put(sprite, blended);
        // Uploaded over the sprite's place in the atlas, without blur or clamp.
        TextureUtil.func_147955_a(blended, width, height, originX, originY, false, false);
    }

    /** The frame last uploaded for the sprite by updateInterpolated; null when there is none. */
    static int[][] blendedFrame(TextureAtlasSprite sprite) {
        return SPRITES.get(sprite);
    }

    private static int blend(int from, int to, double progress) {
        // Truncates toward zero. With progress from 0 to 1 the result stays within 0 to 255.
        return (int) ((from & 0xFF) * (1.0D - progress) + (to & 0xFF) * progress);
    }
}
