// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    /** The default texture unit, GL_TEXTURE0. */
    public static int field_77478_a = 33984;

    /** Selects the active texture unit; nothing is drawn here. */
    public static void func_77473_a(int unit) {}

    /** Sets the blend function; nothing is drawn here. */
    public static void func_148821_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {}
}
