// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common;

import java.util.HashSet;
import java.util.Set;

public class Loader {
    private static final Set<String> loadedMods = new HashSet<String>();

    /** Records a mod that the host has loaded. */
    public static void addLoadedMod(String modid) { loadedMods.add(modid); }

    public static boolean isModLoaded(String modid) { return loadedMods.contains(modid); }
}
