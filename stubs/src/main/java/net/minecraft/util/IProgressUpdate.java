// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

/** What a long save reports its progress to. */
public interface IProgressUpdate {
}
