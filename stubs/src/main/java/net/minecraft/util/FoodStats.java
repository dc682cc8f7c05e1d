// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

/** A player's hunger; the stand-in's players do not get hungry, so they stay full. */
public class FoodStats {
    private int field_75127_a = 20;

    public int func_75116_a() { return field_75127_a; }
}
