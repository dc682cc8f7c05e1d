// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.texture;

public class TextureUtil {
    /** Uploads the mipmap levels of a texture to x, y of the bound texture; nothing is drawn here. */
    public static void func_147955_a(int[][] data, int width, int height, int x, int y, boolean blur, boolean clamp) {}
}
