// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL13;

public class OpenGlHelper {
    /** The default texture unit, GL_TEXTURE0. */
    public static int field_77478_a = 33984;
    public static int field_77476_b = GL13.GL_TEXTURE1;
    /** Forge: the lightmap coordinates last set. */
    public static float lastBrightnessX;
    public static float lastBrightnessY;

    /** Selects the active texture unit; nothing is drawn here. */
    public static void func_77473_a(int unit) {}

    public static void func_77472_b(int unit) {}

    /** Sets the blend function; nothing is drawn here. */
    public static void func_148821_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {}

    /** Sets the lightmap coordinates; only Forge's record of them is kept here. */
    public static void func_77475_a(int textureUnit, float x, float y) {
        if (textureUnit == field_77476_b) {
            lastBrightnessX = x;
            lastBrightnessY = y;
        }
    }
}
