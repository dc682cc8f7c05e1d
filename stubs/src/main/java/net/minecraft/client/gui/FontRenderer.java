// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.gui;

/** Draws text; nothing is drawn here, and every character counts six pixels wide. */
public class FontRenderer {
    public int field_78288_b = 9;

    public int func_78276_b(String text, int x, int y, int color) { return x + func_78256_a(text); }

    public int func_78256_a(String text) { return text == null ? 0 : text.length() * 6; }
}
