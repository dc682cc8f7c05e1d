// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.profiler;

/** The game's section timer; nothing is timed here. */
public class Profiler {
}
