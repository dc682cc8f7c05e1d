// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.texture;

/** A texture filled from an ARGB array; uploading it draws nothing here. */
public class DynamicTexture {
    private final int[] field_110566_b;

    public DynamicTexture(int width, int height) {
        this.field_110566_b = new int[width * height];
    }

    public int[] func_110565_c() { return field_110566_b; }

    public void func_110564_a() {}
}
