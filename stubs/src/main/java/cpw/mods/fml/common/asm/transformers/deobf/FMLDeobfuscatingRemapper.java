// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common.asm.transformers.deobf;

/** Maps class names between the game's obfuscated and readable forms. */
public class FMLDeobfuscatingRemapper {
    public static final FMLDeobfuscatingRemapper INSTANCE = new FMLDeobfuscatingRemapper();

    /** The obfuscated name of a class; the stand-in's classes have no other name than their own. */
    public String unmap(String typeName) { return typeName; }
}
