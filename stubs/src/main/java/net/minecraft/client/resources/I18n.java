// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.resources;

import net.minecraft.util.StatCollector;

/** The client's translations: the loaded languages, the key itself when none has it. */
public class I18n {
    public static String func_135052_a(String key, Object... args) {
        return StatCollector.func_74837_a(key, args);
    }
}
