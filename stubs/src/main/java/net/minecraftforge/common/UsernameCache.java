// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.common.collect.ImmutableMap;

/** The last known name of every player that has logged in, by UUID. */
public final class UsernameCache {
    private static final Map<UUID, String> map = new HashMap<UUID, String>();

    public static void setUsername(UUID uuid, String username) { map.put(uuid, username); }

    public static Map<UUID, String> getMap() { return ImmutableMap.copyOf(map); }
}
