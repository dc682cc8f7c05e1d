// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common.registry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/** A mod's entities by name, so that the game can make them. */
public class EntityRegistry {
    private static final Map<String, Class<? extends Entity>> BY_NAME = new HashMap<String, Class<? extends Entity>>();
    /** Each mod's entity ids: a mod's client finds the entity to spawn by its id. */
    private static final Map<List<Object>, Class<? extends Entity>> BY_MOD_ID = new HashMap<List<Object>, Class<? extends Entity>>();
    /** The global ids (the game's EntityList); the stand-in has none of the game's own entities. */
    private static final Map<Integer, Class<? extends Entity>> BY_GLOBAL_ID = new HashMap<Integer, Class<? extends Entity>>();

    /** The lowest global id that no entity holds. */
    public static int findGlobalUniqueEntityId() {
        // No upper bound here; FML hands out only ids below 256 and throws once none is left.
        int id = 0;
        while (BY_GLOBAL_ID.containsKey(id)) id++;
        return id;
    }

    public static void registerGlobalEntityID(Class<? extends Entity> entityClass, String entityName, int id) {
        if (BY_GLOBAL_ID.containsKey(id)) throw new IllegalArgumentException("global entity id already taken: " + id);
        BY_GLOBAL_ID.put(id, entityClass);
    }

    public static void registerModEntity(Class<? extends Entity> entityClass, String entityName, int id, Object mod,
            int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        if (BY_NAME.containsKey(entityName) && BY_NAME.get(entityName) != entityClass) throw new IllegalArgumentException("entity name already registered: " + entityName);
        BY_NAME.put(entityName, entityClass);
        List<Object> modId = Arrays.<Object>asList(mod, id);
        if (BY_MOD_ID.containsKey(modId) && BY_MOD_ID.get(modId) != entityClass) throw new IllegalArgumentException("mod entity id already registered: " + id);
        BY_MOD_ID.put(modId, entityClass);
    }

    /** A new entity of the registered name in the world; null for an unknown name. */
    public static Entity createEntity(String name, World world) {
        return createEntity(BY_NAME.get(name), world);
    }

    /** A new entity of the registered class in the world, as a client makes the copy of one; null for a class not registered. */
    public static Entity createEntity(Class<? extends Entity> entityClass, World world) {
        if (!BY_NAME.containsValue(entityClass) && !BY_GLOBAL_ID.containsValue(entityClass)) return null;
        try {
            return entityClass.getConstructor(World.class).newInstance(world);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the entity " + entityClass.getName(), e);
        }
    }
}
