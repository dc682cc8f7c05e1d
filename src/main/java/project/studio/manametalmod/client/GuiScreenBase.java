package project.studio.manametalmod.client;

import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.opengl.GL11;

/**
 * A screen of a fixed size in the middle of the window. It is drawn as a background layer, the
 * buttons, then a foreground layer whose coordinates start at the screen's top left corner.
 */
public abstract class GuiScreenBase extends GuiScreen {
    public int xSize;
    public int ySize;
    public int guiLeft;
    public int guiTop;

    public GuiScreenBase(int xSize, int ySize) {
        this.xSize = xSize;
        this.ySize = ySize;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // The screen is centred. For example, a 388-wide screen in a 428-wide window gets guiLeft
        // 20; in a window narrower than the screen, guiLeft goes negative.
        this.guiLeft = (this.field_146294_l - this.xSize) / 2;
        this.guiTop = (this.field_146295_m - this.ySize) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The background is drawn first so the buttons that super draws sit on top of it.
        drawGuiContainerBackgroundLayer(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        // The push and pop keep the translation from affecting whatever is drawn afterwards.
        GL11.glPushMatrix();
        GL11.glTranslatef(this.guiLeft, this.guiTop, 0.0F);
        // The mouse position is shifted by the same amount, so it matches the translated
        // coordinates.
        drawGuiContainerForegroundLayer(mouseX - this.guiLeft, mouseY - this.guiTop);
        GL11.glPopMatrix();
    }

    public abstract void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY);

    public abstract void drawGuiContainerForegroundLayer(int mouseX, int mouseY);

    /** Draws the text at x, y of the foreground, broken into lines no wider than the width. */
    public void drawStringSuper(String text, int x, int y, int width, int color) {
        this.field_146289_q.func_78279_b(text, x, y, width, color);
    }
}
