// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common;

import java.util.HashSet;
import java.util.Set;

public class Loader {
    private static final Set<String> loadedMods = new HashSet<String>();
    private static String activeModId = "minecraft";

    /** Records a mod that the host has loaded; it is the active mod from then on. */
    public static void addLoadedMod(String modid) {
        loadedMods.add(modid);
        activeModId = modid;
    }

    /** The mod whose registrations are being made; "minecraft" before any mod is loaded. */
    public static String activeModId() { return activeModId; }

    public static boolean isModLoaded(String modid) { return loadedMods.contains(modid); }
}
