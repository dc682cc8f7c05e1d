package project.studio.manametalmod.event;

import java.util.List;

import org.lwjgl.opengl.GL11;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;

/** The mod's drawing of item tooltips in screens (ToolTip). */
public class EventGUI {
    /** Drawn above the items of the screen. */
    private static final float Z = 300.0F;

    /**
     * Draws the stack's tooltip beside x, y: its name in the colour of its rarity and its other
     * lines in grey, in a dark box that is moved back onto the screen where it would leave it.
     */
    public static void renderToolTip(ItemStack stack, int x, int y, GuiScreen gui) {
        Minecraft mc = Minecraft.func_71410_x();
        List<String> lines = stack.func_82840_a(mc.field_71439_g, mc.field_71474_y.field_82882_x);
        // An empty tooltip draws nothing, not even the box.
        if (lines.isEmpty()) {
            return;
        }
        FontRenderer font = mc.field_71466_p;
        int width = 0;
        for (int i = 0; i < lines.size(); i++) {
            // Measured after the colour code is added. The font gives format codes no width.
            lines.set(i, (i == 0 ? stack.func_77953_t().field_77937_e : EnumChatFormatting.GRAY) + lines.get(i));
            width = Math.max(width, font.func_78256_a(lines.get(i)));
        }
        // The name stands 2 pixels apart from the lines below it.
        int height = 8 + (lines.size() - 1) * 10 + (lines.size() > 1 ? 2 : 0);
        // The box starts 12 pixels right of the cursor and 12 above it.
        int left = x + 12;
        int top = y - 12;
        if (left + width > gui.field_146294_l) {
            // Flipped to the cursor's left: x 300 and width 100 give a left of 184.
            left -= 28 + width;
        }
        if (top + height + 6 > gui.field_146295_m) {
            // The bottom is kept 6 pixels inside the screen. A 30-high box on a 240 screen has its
            // top at 204 at most.
            top = gui.field_146295_m - height - 6;
        }

        GL11.glDisable(GL11.GL_LIGHTING);
        // Depth test off, so the box and text draw over the screen's items. Textures off, so the
        // quads take plain colour.
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Blending lets the alpha byte of each ARGB colour show.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Smooth shading gives the borders their fade from top colour to bottom colour.
        GL11.glShadeModel(GL11.GL_SMOOTH);
        int background = 0xF0100010;
        int borderTop = 0x505000FF;
        int borderBottom = 0x5028007F;
        // The background is the middle rectangle plus four one-pixel strips, which leaves the
        // corners cut.
        box(left - 3, top - 4, left + width + 3, top - 3, background, background);
        box(left - 3, top + height + 3, left + width + 3, top + height + 4, background, background);
        box(left - 3, top - 3, left + width + 3, top + height + 3, background, background);
        box(left - 4, top - 3, left - 3, top + height + 3, background, background);
        box(left + width + 3, top - 3, left + width + 4, top + height + 3, background, background);
        // The borders sit one pixel inside the background's edge.
        box(left - 3, top - 2, left - 2, top + height + 2, borderTop, borderBottom);
        box(left + width + 2, top - 2, left + width + 3, top + height + 2, borderTop, borderBottom);
        box(left - 3, top - 3, left + width + 3, top - 2, borderTop, borderTop);
        box(left - 3, top + height + 2, left + width + 3, top + height + 3, borderBottom, borderBottom);
        GL11.glShadeModel(GL11.GL_FLAT);
        // Textures go back on before the text, which the font draws from its texture.
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        for (int i = 0; i < lines.size(); i++) {
            font.func_78261_a(lines.get(i), left, top, -1);
            // 12 after the name, 10 plus the 2-pixel gap, matching the height.
            top += i == 0 ? 12 : 10;
        }
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_LIGHTING);
    }

    /** A rectangle fading from the top colour to the bottom one (ARGB). */
    private static void box(int left, int top, int right, int bottom, int colorTop, int colorBottom) {
        GL11.glBegin(GL11.GL_QUADS);
        color(colorTop);
        // The top pair of vertices takes colorTop and the bottom pair colorBottom.
        GL11.glVertex3f(right, top, Z);
        GL11.glVertex3f(left, top, Z);
        color(colorBottom);
        GL11.glVertex3f(left, bottom, Z);
        GL11.glVertex3f(right, bottom, Z);
        GL11.glEnd();
    }

    private static void color(int argb) {
        // The unsigned shift keeps alpha 0xF0 at 240 rather than negative.
        GL11.glColor4f((argb >> 16 & 255) / 255.0F, (argb >> 8 & 255) / 255.0F, (argb & 255) / 255.0F,
                (argb >>> 24) / 255.0F);
    }
}
