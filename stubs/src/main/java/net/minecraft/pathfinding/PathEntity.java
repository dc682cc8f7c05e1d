// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.pathfinding;

/** A path; the stand-in's creatures walk straight lines, so none is built. */
public class PathEntity {
}
