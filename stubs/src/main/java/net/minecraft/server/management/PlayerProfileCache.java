// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.server.management;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.mojang.authlib.GameProfile;

/** The profiles of players seen by this server, by name. */
public class PlayerProfileCache {
    private final Map<String, GameProfile> byName = new HashMap<String, GameProfile>();

    public void func_152649_a(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
    }

    public GameProfile func_152655_a(String name) {
        return byName.get(name.toLowerCase(Locale.ROOT));
    }
}
