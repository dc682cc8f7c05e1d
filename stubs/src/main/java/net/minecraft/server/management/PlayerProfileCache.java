// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.server.management;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

/** The profiles of players seen by this server, by name, kept in a JSON file of names and UUIDs. */
public class PlayerProfileCache {
    private final Map<String, GameProfile> byName = new HashMap<String, GameProfile>();
    private final File file;

    /** Reads the profiles kept in the file, to which each new profile is then written. */
    public PlayerProfileCache(File file) throws IOException {
        this.file = file;
        if (!file.isFile()) return;
        for (JsonElement entry : new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject profile = entry.getAsJsonObject();
            func_152649_a(new GameProfile(UUID.fromString(profile.get("uuid").getAsString()), profile.get("name").getAsString()));
        }
    }

    public void func_152649_a(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
        JsonArray saved = new JsonArray();
        for (GameProfile known : byName.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", known.getName());
            entry.addProperty("uuid", known.getId().toString());
            saved.add(entry);
        }
        try {
            Files.write(file.toPath(), saved.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save " + file, e);
        }
    }

    public GameProfile func_152655_a(String name) {
        // A name not seen yet gives null here, whereas the game's cache looks it up through the
        // profile repository.
        return byName.get(name.toLowerCase(Locale.ROOT));
    }
}
