// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

/** A texture's place on an atlas. */
public interface IIcon {
    /** The atlas u at u (0 to 16) across the texture. */
    float func_94214_a(double u);

    /** The atlas v at v (0 to 16) down the texture. */
    float func_94207_b(double v);
}
