// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity;

/** The kinds of creature that spawn by themselves. */
public enum EnumCreatureType {
}
