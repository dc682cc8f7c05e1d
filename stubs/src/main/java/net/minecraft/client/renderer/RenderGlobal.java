// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer;

import net.minecraft.util.AxisAlignedBB;

public class RenderGlobal {
    /** Draws a box outline; nothing is drawn here. */
    public static void func_147590_a(AxisAlignedBB box, int color) {}
}
