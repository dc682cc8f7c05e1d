// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.relauncher;

import java.util.Map;

/**
 * A coremod's entry, named by the FMLCorePlugin attribute of its jar's manifest. FML constructs it,
 * hands it the launch data, then registers the class transformers it names.
 */
public interface IFMLLoadingPlugin {
    String[] getASMTransformerClass();

    String getModContainerClass();

    String getSetupClass();

    /** Keys include "runtimeDeobfuscationEnabled": true when the game runs with SRG names. */
    void injectData(Map<String, Object> data);

    String getAccessTransformerClass();
}
