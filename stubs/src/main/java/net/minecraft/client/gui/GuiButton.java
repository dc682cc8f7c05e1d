// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** A button of a screen, by its id; a hidden button cannot be clicked. */
public class GuiButton {
    public int field_146127_k;
    public int field_146128_h;
    public int field_146129_i;
    protected int field_146120_f;
    protected int field_146121_g;
    public boolean field_146124_l = true;
    public boolean field_146125_m = true;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.field_146127_k = id;
        this.field_146128_h = x;
        this.field_146129_i = y;
        this.field_146120_f = width;
        // The text is dropped here; the game keeps it as the button's label.
        this.field_146121_g = height;
    }

    /** Draws the button; nothing is drawn here. */
    public void func_146112_a(Minecraft minecraft, int mouseX, int mouseY) {}

    /** Draws the part of the bound texture at u, v; nothing is drawn here. */
    public void func_73729_b(int x, int y, int u, int v, int width, int height) {}
}
