// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

import java.util.Random;

public class MathHelper {
    /**
     * Exact sine; the game's reads a table, so its values differ slightly.
     */
    public static float func_76126_a(float value) { return (float) Math.sin(value); }

    public static float func_76134_b(float value) { return (float) Math.cos(value); }

    public static int func_76128_c(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static float func_76129_c(float value) { return (float) Math.sqrt(value); }

    public static float func_76133_a(double value) { return (float) Math.sqrt(value); }

    public static int func_76143_f(double value) {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    public static int func_76125_a(int value, int min, int max) { return value < min ? min : value > max ? max : value; }

    public static float func_76131_a(float value, float min, float max) { return value < min ? min : value > max ? max : value; }

    public static double func_151237_a(double value, double min, double max) { return value < min ? min : value > max ? max : value; }

    /** The angle in degrees turned into -180 to 180. */
    public static float func_76142_g(float angle) {
        angle %= 360.0F;
        if (angle >= 180.0F) angle -= 360.0F;
        if (angle < -180.0F) angle += 360.0F;
        return angle;
    }

    /** A random float from min to max; min itself when max is not above it. */
    public static float func_151240_a(Random random, float min, float max) {
        return min >= max ? min : random.nextFloat() * (max - min) + min;
    }
}
