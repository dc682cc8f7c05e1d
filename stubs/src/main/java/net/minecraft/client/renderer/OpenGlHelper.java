// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    public static int field_77478_a;
    public static int field_77476_b = 1;
    public static float lastBrightnessX;
    public static float lastBrightnessY;

    /** Sets the blend function; nothing is drawn here. */
    public static void func_148821_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {}

    /** Selects the texture unit; nothing is drawn here. */
    public static void func_77473_a(int unit) {}

    public static void func_77472_b(int unit) {}

    /** Sets the light map coordinates, which later draws read back. */
    public static void func_77475_a(int unit, float x, float y) {
        if (unit == field_77476_b) {
            lastBrightnessX = x;
            lastBrightnessY = y;
        }
    }
}
