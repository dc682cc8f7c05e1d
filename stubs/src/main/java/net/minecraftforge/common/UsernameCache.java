// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The last known name of every player that has logged in, by UUID, kept in a JSON file. */
public final class UsernameCache {
    private static final Map<UUID, String> map = new HashMap<UUID, String>();
    private static File saveFile;

    /** Reads the names kept in the file, to which each new name is then written. */
    public static void load(File file) throws IOException {
        saveFile = file;
        map.clear();
        if (!file.isFile()) return;
        JsonObject saved = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, ?> entry : saved.entrySet()) map.put(UUID.fromString(entry.getKey()), saved.get(entry.getKey()).getAsString());
    }

    public static void setUsername(UUID uuid, String username) {
        map.put(uuid, username);
        JsonObject saved = new JsonObject();
        for (Map.Entry<UUID, String> entry : map.entrySet()) saved.addProperty(entry.getKey().toString(), entry.getValue());
        try {
            // Writes at once on every call, while Forge saves on a separate thread.
            Files.write(saveFile.toPath(), saved.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save " + saveFile, e);
        }
    }

    public static Map<UUID, String> getMap() { return ImmutableMap.copyOf(map); }
}
