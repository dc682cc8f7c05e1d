// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Objects by name ("modid:name") and by numeric id, both ways, as FML's registries hold them. An
 * unknown name or id gives the default object (the registry's default name), as FML's do.
 */
public class RegistryNamespaced implements Iterable {
    private final Map<String, Object> byName = new HashMap<String, Object>();
    private final Map<Object, String> names = new HashMap<Object, String>();
    private final Map<Integer, Object> byId = new TreeMap<Integer, Object>();
    private final Map<Object, Integer> ids = new HashMap<Object, Integer>();
    private final String defaultName;

    public RegistryNamespaced(String defaultName) {
        this.defaultName = defaultName;
    }

    /** A name without a domain is taken as the game's own ("minecraft:"). */
    private static String namespaced(String name) {
        return name.indexOf(':') < 0 ? "minecraft:" + name : name;
    }

    public Object func_82594_a(String name) {
        Object object = name == null ? null : byName.get(namespaced(name));
        return object != null ? object : byName.get(defaultName);
    }

    /** The object's name; null for an object that was never registered. */
    public String func_148750_c(Object object) { return names.get(object); }

    public void register(int id, String name, Object object) {
        if (byName.containsKey(name) || byId.containsKey(id)) throw new IllegalArgumentException("already registered: " + name + " / " + id);
        byName.put(name, object);
        names.put(object, name);
        byId.put(id, object);
        ids.put(object, id);
    }

    public boolean containsKey(String name) { return byName.containsKey(name); }

    /** The object's id; -1 for an object that was never registered. */
    public int getId(Object object) {
        Integer id = ids.get(object);
        return id == null ? -1 : id;
    }

    public Object byId(int id) {
        Object object = byId.get(id);
        return object != null ? object : byName.get(defaultName);
    }

    /** The lowest id from the given one on that nothing holds. */
    public int freeId(int from) {
        int id = from;
        while (byId.containsKey(id)) id++;
        return id;
    }

    /** The objects in the order of their ids. */
    public Iterator iterator() { return byId.values().iterator(); }
}
