package project.studio.manametalmod.soulinherit;

import java.util.HashMap;
import java.util.Map;

/** The kept careers of the players, by player name. */
public class SoulInheritCore {
    /**
     * A plain HashMap keyed by name; a second put replaces the entry.
     */
    public static final Map<String, SoulInherit> SoulInheritPool = new HashMap<String, SoulInherit>();
}
