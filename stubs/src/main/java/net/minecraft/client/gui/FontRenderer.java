// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.gui;

/** Draws text; nothing is drawn here. */
public class FontRenderer {
    public int field_78288_b = 9;

    /** Width in pixels: 6 per character (the game's letters are mostly 5 wide plus a gap); colour codes take none. */
    public int func_78256_a(String text) {
        return text == null ? 0 : text.replaceAll("\u00a7.", "").length() * 6;
    }

    /** Draws the text with a shadow; nothing is drawn here. Returns where the text ends. */
    public int func_78261_a(String text, int x, int y, int color) {
        return x + func_78256_a(text);
    }

    public int func_78276_b(String text, int x, int y, int color) { return x + func_78256_a(text); }

    /** Draws the text broken into lines of at most the width; nothing is drawn here. */
    public void func_78279_b(String text, int x, int y, int width, int color) {}
}
