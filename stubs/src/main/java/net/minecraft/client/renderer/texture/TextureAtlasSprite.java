// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.data.AnimationMetadataSection;
import net.minecraft.util.IIcon;

/**
 * One texture of the block or item atlas, at originX, originY of it, with its animation frames;
 * its cell on the atlas is set when the atlas is stitched.
 */
public class TextureAtlasSprite implements IIcon {
    protected List<int[][]> field_110976_a = new ArrayList<int[][]>();
    private AnimationMetadataSection field_110982_k;
    protected int field_110975_c;
    protected int field_110974_d;
    protected int field_130223_c;
    protected int field_130224_d;
    protected int field_110973_g;
    protected int field_110983_h;
    float minU, maxU, minV, maxV;

    public float func_94209_e() { return minU; }

    public float func_94212_f() { return maxU; }

    public float func_94206_g() { return minV; }

    public float func_94210_h() { return maxV; }

    public float func_94214_a(double u) { return minU + (maxU - minU) * (float) u / 16.0F; }

    public float func_94207_b(double v) { return minV + (maxV - minV) * (float) v / 16.0F; }

    /**
     * Reads the texture's frames: an animated image holds them top to bottom, each as tall as the
     * image is wide. Metadata that lists no frames plays them all in order.
     */
    public void func_147964_a(BufferedImage[] images, AnimationMetadataSection metadata, boolean anisotropic) {
        BufferedImage image = images[0];
        field_130223_c = image.getWidth();
        // A still image that is not square is read whole here; the game throws for its broken
        // aspect ratio.
        field_130224_d = metadata == null ? image.getHeight() : image.getWidth();
        field_110976_a.clear();
        for (int top = 0; top + field_130224_d <= image.getHeight(); top += field_130224_d) {
            int[] pixels = new int[field_130223_c * field_130224_d];
            image.getRGB(0, top, field_130223_c, field_130224_d, pixels, 0, field_130223_c);
            field_110976_a.add(new int[][] {pixels});
        }
        field_110982_k = metadata;
        if (metadata != null && metadata.func_110473_c() == 0) {
            List<Integer> frames = new ArrayList<Integer>();
            for (int i = 0; i < field_110976_a.size(); i++) frames.add(i);
            field_110982_k = new AnimationMetadataSection(frames, metadata.func_110469_d());
        }
    }

    /** One tick of the animation: when the frame's time is up, the next frame is uploaded. */
    public void func_94219_l() {
        field_110983_h++;
        if (field_110983_h >= field_110982_k.func_110472_a(field_110973_g)) {
            int previous = field_110982_k.func_110468_c(field_110973_g);
            field_110973_g = (field_110973_g + 1) % field_110982_k.func_110473_c();
            field_110983_h = 0;
            int next = field_110982_k.func_110468_c(field_110973_g);
            if (previous != next && next >= 0 && next < field_110976_a.size()) {
                TextureUtil.func_147955_a(field_110976_a.get(next), field_130223_c, field_130224_d, field_110975_c, field_110974_d, false, false);
            }
        }
    }
}
