/*
 * Draws a chapter button as a piece of the BookTile sheet instead of the standard button look. It
 * draws only while visible: the color is reset to white, then the region at u, v of the button's
 * own width and height is copied to the button's position. The chapter rides along in dt, and the
 * text passed to the constructor is never drawn.
 */
package project.studio.manametalmod.book1;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/** A chapter's button of the book: a tile showing the chapter's icon at u, v of the tile sheet. */
public class ManaButtonTile extends GuiButton {
    public static final ResourceLocation Textures = new ResourceLocation("manametalmod:textures/gui/book/BookTile.png");
    public final int u;
    public final int v;
    public final DictionaryType dt;

    public ManaButtonTile(int id, int x, int y, int width, int height, String text, int u, int v, DictionaryType dt) {
        super(id, x, y, width, height, text);
        this.u = u;
        this.v = v;
        this.dt = dt;
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        if (this.field_146125_m) {
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            mc.func_110434_K().func_110577_a(Textures);
            this.func_73729_b(this.field_146128_h, this.field_146129_i, this.u, this.v, this.field_146120_f, this.field_146121_g);
        }
    }
}
