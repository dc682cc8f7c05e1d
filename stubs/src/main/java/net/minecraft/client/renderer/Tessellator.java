// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer;

/** The game's vertex buffer; nothing is drawn here. */
public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    public void func_78382_b() {}

    public void func_78383_c() {}

    public void func_78370_a(int red, int green, int blue, int alpha) {}

    public void func_78386_a(float red, float green, float blue) {}

    public void func_78369_a(float red, float green, float blue, float alpha) {}

    public void func_78380_c(int brightness) {}

    public void func_78375_b(float x, float y, float z) {}

    public void func_78377_a(double x, double y, double z) {}

    public void func_78374_a(double x, double y, double z, double u, double v) {}

    /** Draws the vertices gathered so far; nothing is drawn here, so nothing is sent. */
    public int func_78381_a() { return 0; }
}
