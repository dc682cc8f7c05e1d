// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.item.crafting;

/** A crafting recipe; the stand-in has no crafting grid that matches one. */
public interface IRecipe {
}
