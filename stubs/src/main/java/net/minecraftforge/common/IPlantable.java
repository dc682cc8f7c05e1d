// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.common;

/** A block that grows on soil. */
public interface IPlantable {
}
