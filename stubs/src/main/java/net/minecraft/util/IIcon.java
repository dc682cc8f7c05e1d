// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

/** A sprite's place on a texture sheet. */
public interface IIcon {
    float func_94209_e();

    float func_94212_f();

    float func_94206_g();

    float func_94210_h();
}
