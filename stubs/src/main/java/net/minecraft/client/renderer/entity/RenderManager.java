// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.entity;

public class RenderManager {
    public static RenderManager field_78727_a = new RenderManager();
    public static double field_78725_b;
    public static double field_78726_c;
    public static double field_78723_d;
    /** The viewer's yaw and pitch. */
    public float field_78735_i;
    public float field_78732_j;
}
