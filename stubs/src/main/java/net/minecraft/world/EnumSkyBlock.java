// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

/** The two kinds of light: from the sky and from blocks. */
public enum EnumSkyBlock {
    Sky, Block;
}
