// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.common;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.WorldServer;

public class DimensionManager {
    private static final Map<Integer, WorldServer> worlds = new TreeMap<Integer, WorldServer>();

    public static WorldServer getWorld(int id) { return worlds.get(id); }

    /** The stand-in loads a world for each dimension it has, so a registered dimension is one with a world. */
    public static boolean isDimensionRegistered(int dim) { return worlds.containsKey(dim); }

    public static WorldServer[] getWorlds() { return worlds.values().toArray(new WorldServer[worlds.size()]); }

    /** The save folder of the running game, the overworld's; null when there is no overworld. */
    public static File getCurrentSaveRootDirectory() {
        WorldServer overworld = getWorld(0);
        return overworld == null ? null : overworld.func_72860_G().func_75765_b();
    }

    public static void setWorld(int id, WorldServer world) {
        if (world == null) worlds.remove(id);
        else worlds.put(id, world);
    }
}
