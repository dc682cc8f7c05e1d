package project.studio.manametalmod.asm;

import java.util.Map;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

/**
 * The coremod's loading plugin, named by the FMLCorePlugin attribute of the mod jar's manifest. It
 * reads ASMconfig.ini and names M3ASMEffect as the class transformer.
 */
public class M3ASM implements IFMLLoadingPlugin {
    /**
     * Set only in injectData; isDeobfEnv reads it.
     */
    private static boolean deobfEnv;

    /** True in a development workspace, where the game's members have their readable names. */
    public static boolean isDeobfEnv() {
        return deobfEnv;
    }

    @Override
    public String[] getASMTransformerClass() {
        // The flags must be read before the transformer sees its first class.
        IniConfigReader.init();
        return new String[] {M3ASMEffect.class.getName()};
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
        // Only Boolean.TRUE turns this off, so a missing or non-Boolean entry counts as a
        // development workspace.
        deobfEnv = !Boolean.TRUE.equals(data.get("runtimeDeobfuscationEnabled"));
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
