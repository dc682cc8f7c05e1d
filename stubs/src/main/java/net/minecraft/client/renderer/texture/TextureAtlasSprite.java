// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.IIcon;

/** A texture's cell on an atlas, set when the atlas is stitched. */
public class TextureAtlasSprite implements IIcon {
    float minU, maxU, minV, maxV;

    public float func_94214_a(double u) { return minU + (maxU - minU) * (float) u / 16.0F; }

    public float func_94207_b(double v) { return minV + (maxV - minV) * (float) v / 16.0F; }
}
