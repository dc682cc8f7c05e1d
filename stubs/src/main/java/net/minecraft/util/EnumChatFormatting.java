// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.util;

/** Chat and tooltip colours; each is written into text as the section sign and its code. */
public enum EnumChatFormatting {
    AQUA('b'), GRAY('7'), WHITE('f');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    public String toString() { return "\u00a7" + code; }
}
