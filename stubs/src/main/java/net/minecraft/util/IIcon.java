// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

/** A texture's place on an atlas. */
public interface IIcon {
    float func_94209_e();

    float func_94212_f();

    float func_94206_g();

    float func_94210_h();

    /** The atlas u at u (0 to 16) across the texture. */
    float func_94214_a(double u);

    /** The atlas v at v (0 to 16) down the texture. */
    float func_94207_b(double v);
}
