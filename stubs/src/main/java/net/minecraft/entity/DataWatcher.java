// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

/** An entity's watched values by slot. */
public class DataWatcher {
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();

    /**
     * Ids above 31 and unknown value types are not rejected here, unlike the game.
     */
    public void func_75682_a(int id, Object value) {
        if (values.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        values.put(id, value);
    }

    public byte func_75683_a(int id) { return (Byte) values.get(id); }

    public void func_75692_b(int id, Object value) { values.put(id, value); }
}
