// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer;

/** Collects vertices and draws them; nothing is drawn here. */
public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    public void func_78382_b() {}

    public void func_78380_c(int brightness) {}

    public void func_78375_b(float x, float y, float z) {}

    public void func_78374_a(double x, double y, double z, double u, double v) {}

    public void func_78377_a(double x, double y, double z) {}

    public void func_78386_a(float red, float green, float blue) {}

    public void func_78369_a(float red, float green, float blue, float alpha) {}

    public int func_78381_a() { return 0; }
}
