// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer;

public class Tessellator {
    /** Draws the vertices gathered so far; nothing is drawn here, so nothing is sent. */
    public int func_78381_a() { return 0; }
}
