// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    /** Sets the blend function; nothing is drawn here. */
    public static void func_148821_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {}
}
