// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

/** A chat line given as a language key and its arguments, translated when it is read. */
public class ChatComponentTranslation implements IChatComponent {
    private final String key;
    private final Object[] formatArgs;

    public ChatComponentTranslation(String key, Object... args) {
        this.key = key;
        this.formatArgs = args;
    }

    public String func_150260_c() {
        Object[] args = new Object[formatArgs.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = formatArgs[i] instanceof IChatComponent ? ((IChatComponent) formatArgs[i]).func_150260_c() : formatArgs[i];
        }
        return StatCollector.func_74837_a(key, args);
    }

    public String toString() { return func_150260_c(); }
}
