// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

/** A chat line of plain text, followed by the components appended to it. */
public class ChatComponentText implements IChatComponent {
    private final String text;
    private final List<IChatComponent> siblings = new ArrayList<IChatComponent>();

    public ChatComponentText(String text) {
        this.text = text;
    }

    public IChatComponent func_150257_a(IChatComponent component) {
        siblings.add(component);
        return this;
    }

    public String func_150260_c() {
        StringBuilder builder = new StringBuilder(text);
        for (IChatComponent sibling : siblings) builder.append(sibling.func_150260_c());
        return builder.toString();
    }

    /**
     * Gives the plain text; the game's gives a debug form.
     */
    public String toString() { return func_150260_c(); }
}
