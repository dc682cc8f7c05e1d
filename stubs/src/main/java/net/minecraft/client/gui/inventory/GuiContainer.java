// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;

/** A screen over a container's slots; it draws nothing here. */
public abstract class GuiContainer extends GuiScreen {
    public GuiContainer(Container container) {
    }

    protected void func_146979_b(int mouseX, int mouseY) {}

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);
}
