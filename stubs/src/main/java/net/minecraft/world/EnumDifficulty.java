// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

/** A world's difficulty; the stand-in's worlds set none. */
public enum EnumDifficulty {
}
