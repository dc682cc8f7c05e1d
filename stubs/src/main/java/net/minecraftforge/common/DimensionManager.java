// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.common;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.world.WorldEvent;

/**
 * The loaded worlds by dimension, and the dimensions the mods register with the provider type
 * that makes each one's world.
 */
public class DimensionManager {
    private static final Map<Integer, WorldServer> worlds = new TreeMap<Integer, WorldServer>();
    private static final Map<Integer, Class<? extends WorldProvider>> providers = new HashMap<Integer, Class<? extends WorldProvider>>();
    private static final Map<Integer, Integer> dimensions = new HashMap<Integer, Integer>();

    public static WorldServer getWorld(int id) { return worlds.get(id); }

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

    /**
     * keepLoaded is ignored here; in Forge it keeps the dimension's world loaded while empty.
     */
    public static boolean registerProviderType(int id, Class<? extends WorldProvider> provider, boolean keepLoaded) {
        if (providers.containsKey(id)) return false;
        providers.put(id, provider);
        return true;
    }

    public static void registerDimension(int id, int providerType) {
        if (!providers.containsKey(providerType)) throw new IllegalArgumentException("No provider type " + providerType + " for dimension " + id);
        if (dimensions.containsKey(id)) throw new IllegalArgumentException("Dimension " + id + " is already registered");
        dimensions.put(id, providerType);
    }

    /** The overworld, a dimension a mod registered, or one the host loaded a world for. */
    public static boolean isDimensionRegistered(int id) { return id == 0 || dimensions.containsKey(id) || worlds.containsKey(id); }

    public static WorldProvider createProviderFor(int id) {
        try {
            WorldProvider provider = providers.get(dimensions.get(id)).newInstance();
            provider.setDimension(id);
            return provider;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the provider of dimension " + id, e);
        }
    }

    /**
     * Loads a registered dimension's world beside the overworld: it shares the overworld's folder
     * and saved data, takes its provider, and is announced with WorldEvent.Load.
     */
    public static void initDimension(int id) {
        WorldServer overworld = getWorld(0);
        if (overworld == null || !dimensions.containsKey(id)) return;
        WorldServer world = new WorldServer(overworld.func_72860_G(), id);
        world.field_73011_w = createProviderFor(id);
        world.field_73011_w.func_76558_a(world);
        world.field_72988_C = overworld.field_72988_C;
        setWorld(id, world);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
    }
}
