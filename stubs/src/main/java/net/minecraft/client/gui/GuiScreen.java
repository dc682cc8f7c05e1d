// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

public class GuiScreen {
    public int field_146294_l;
    public int field_146295_m;
    protected FontRenderer field_146289_q = Minecraft.func_71410_x().field_71466_p;

    /** Draws the screen with the mouse pointer at x, y; nothing is drawn here. */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {}

    /** Draws the stack's tooltip at x, y; nothing is drawn here. */
    protected void func_146285_a(ItemStack stack, int x, int y) {}
}
