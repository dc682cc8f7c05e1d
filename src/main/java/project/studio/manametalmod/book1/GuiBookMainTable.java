/*
 * Draws one chapter's page of the book as two 194-pixel-wide halves of the book texture side by
 * side, with the chapter's title in the foreground. Its only buttons are the bookmark buttons from
 * IBookmark, and every click goes straight to the bookmark handling. Each tick it records itself
 * as BookLibrary.lastPage and lets IBookmark refresh which bookmark buttons show or work.
 */
package project.studio.manametalmod.book1;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

import project.studio.manametalmod.client.GuiScreenBase;

/** A chapter's page of the book, with its title; the chapter's entries are not in the code base. */
public class GuiBookMainTable extends GuiScreenBase implements IBookmark {
    public final DictionaryType dt;

    public GuiBookMainTable(DictionaryType dt) {
        super(388, 256);
        this.dt = dt;
    }

    @Override
    public void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // The left half comes from Textures1 and the right half from Textures2, starting 194
        // pixels further right; together they fill the 388 width given to the super constructor.
        this.field_146297_k.func_110434_K().func_110577_a(GuiBookMain.Textures1);
        this.func_73729_b(guiLeft, guiTop, 0, 0, 194, 256);
        this.field_146297_k.func_110434_K().func_110577_a(GuiBookMain.Textures2);
        this.func_73729_b(guiLeft + 194, guiTop, 0, 0, 194, 256);
    }

    @Override
    public void drawGuiContainerForegroundLayer(int mouseX, int mouseY) {
        // The key is GuiManaBookTile plus the chapter's ordinal, e.g. GuiManaBookTile.3 for
        // Fashion, and the text wraps at 160 pixels.
        this.drawStringSuper(StatCollector.func_74838_a("GuiManaBookTile." + dt.ordinal()), 17, 20, 160, 0);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    @Override
    public void func_73866_w_() {
        // The super call comes first because GuiScreenBase computes guiLeft and guiTop there, and
        // initGuiBookmark places its buttons from them.
        super.func_73866_w_();
        // The list is cleared because the MARK button runs this init again; without the clear,
        // each mark would stack another set of bookmark buttons.
        this.field_146292_n.clear();
        initGuiBookmark(this);
    }

    @Override
    public void func_146284_a(GuiButton button) {
        actionPerformedBookmark(this, button);
    }

    @Override
    public void func_73876_c() {
        BookLibrary.lastPage = this;
        this.update(this);
        super.func_73876_c();
    }

    @Override
    public int offset() {
        // With 0, the bookmark buttons sit 22 pixels left of the page's left edge (guiLeft + 0 -
        // 22).
        return 0;
    }

    @Override
    public List getButtonList() {
        return this.field_146292_n;
    }
}
