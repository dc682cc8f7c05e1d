// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

/** A screen of the client: its size, its buttons and its hooks. Nothing is drawn here. */
public class GuiScreen {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List field_146292_n = new ArrayList();
    protected FontRenderer field_146289_q = Minecraft.func_71410_x().field_71466_p;

    /** The client opens the screen at its GUI size; the buttons are made again. */
    public void setWorldAndResolution(Minecraft minecraft, int width, int height) {
        this.field_146297_k = minecraft;
        this.field_146289_q = minecraft.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    /** Makes the buttons. */
    public void func_73866_w_() {}

    /** Each client tick while the screen is open. */
    public void func_73876_c() {}

    public boolean func_73868_f() { return true; }

    /** A button of the screen was clicked. */
    protected void func_146284_a(GuiButton button) {}

    /** The screen closes, or another one opens in its place. */
    public void func_146281_b() {}

    /** Draws the screen with the mouse pointer at x, y; nothing is drawn here. */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {}

    /** Draws the part of the bound texture at u, v; nothing is drawn here. */
    public void func_73729_b(int x, int y, int u, int v, int width, int height) {}

    /** Draws the stack's tooltip at x, y; nothing is drawn here. */
    protected void func_146285_a(ItemStack stack, int x, int y) {}
}
