// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package net.minecraft.launchwrapper;

/** Rewrites the bytes of each class the game's class loader loads, before the class is defined. */
public interface IClassTransformer {
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
