// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

/** Translates language keys with the en_US.lang files of the game and of each loaded mod. */
public class StatCollector {
    private static final Map<String, String> languageList = new HashMap<String, String>();

    static {
        loadLanguage("minecraft");
    }

    /** Reads assets/<domain>/lang/en_US.lang from the class path, if there is one. */
    public static void loadLanguage(String domain) {
        InputStream in = StatCollector.class.getClassLoader().getResourceAsStream("assets/" + domain + "/lang/en_US.lang");
        if (in == null) return;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                int split = line.indexOf('=');
                // Numeric placeholders such as %d stay as they are; the game turns them into %s.
                if (!line.startsWith("#") && split > 0) languageList.put(line.substring(0, split), line.substring(split + 1));
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException("Failed to read the language of " + domain, e);
        }
    }

    /** Whether the key has a translation. */
    public static boolean func_94522_b(String key) { return languageList.containsKey(key); }

    public static String func_74838_a(String key) {
        String value = languageList.get(key);
        return value == null ? key : value;
    }

    public static String func_74837_a(String key, Object... args) {
        String value = func_74838_a(key);
        try {
            return String.format(value, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + value;
        }
    }
}
