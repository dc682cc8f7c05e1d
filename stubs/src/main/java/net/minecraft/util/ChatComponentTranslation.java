// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

/** A chat line given as a language key and its arguments, translated when it is read. */
public class ChatComponentTranslation implements IChatComponent {
    private final String key;
    private final Object[] formatArgs;
    private final List<IChatComponent> siblings = new ArrayList<IChatComponent>();

    public ChatComponentTranslation(String key, Object... args) {
        this.key = key;
        this.formatArgs = args;
    }

    public String func_150260_c() {
        Object[] args = new Object[formatArgs.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = formatArgs[i] instanceof IChatComponent ? ((IChatComponent) formatArgs[i]).func_150260_c() : formatArgs[i];
        }
        StringBuilder builder = new StringBuilder(StatCollector.func_74837_a(key, args));
        for (IChatComponent sibling : siblings) builder.append(sibling.func_150260_c());
        return builder.toString();
    }

    public IChatComponent func_150257_a(IChatComponent component) {
        siblings.add(component);
        return this;
    }

    /**
     * The plain text; the game's gives a debug form.
     */
    public String toString() { return func_150260_c(); }
}
