package project.studio.manametalmod.book1;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

import project.studio.manametalmod.client.GuiScreenBase;

/**
 * A page of the mod's book with the bookmark buttons at its left edge: back, while there is a page
 * to go back to; mark, which marks this page; and one button per marked page.
 */
public interface IBookmark {
    int BACK = 100;
    int MARK = 101;
    int BOOKMARK = 102;

    /** How far right of the page's left edge its bookmark buttons sit. */
    int offset();

    List getButtonList();

    @SuppressWarnings("unchecked")
    default void initGuiBookmark(GuiScreenBase gui) {
        // 22 is the 20-wide button plus a 2-pixel gap, so the column sits just outside the page's
        // left edge.
        int x = gui.guiLeft + offset() - 22;
        getButtonList().add(new GuiButton(BACK, x, gui.guiTop + 8, 20, 20, "<"));
        getButtonList().add(new GuiButton(MARK, x, gui.guiTop + 30, 20, 20, "+"));
        for (int i = 0; i < BookLibrary.bookmarks.size(); i++) {
            // Bookmark i gets id 102 + i and sits 22 pixels below the previous one. For example,
            // the third is at guiTop + 96 and is labelled 3.
            getButtonList().add(new GuiButton(BOOKMARK + i, x, gui.guiTop + 52 + i * 22, 20, 20, String.valueOf(i + 1)));
        }
    }

    /**
     * After the page's own handling of the button: the bookmark buttons act, and a page that the
     * button opened gets this one to go back to.
     */
    default void actionPerformedBookmark(GuiScreenBase gui, GuiButton button) {
        Minecraft mc = gui.field_146297_k;
        int id = button.field_146127_k;
        if (id == BACK) {
            // This pops the latest page and needs a non-empty list, which update keeps by hiding
            // the button while the list is empty. Returning here keeps this page from being pushed
            // back.
            mc.func_147108_a(BookLibrary.backPages.remove(BookLibrary.backPages.size() - 1));
            return;
        }
        if (id == MARK) {
            // A page that is already marked is not added a second time.
            if (!BookLibrary.bookmarks.contains(gui)) {
                BookLibrary.bookmarks.add(gui);
            }
            // Re-initialising adds the new bookmark's button to the column.
            gui.func_73866_w_();
            return;
        }
        // Ids outside the bookmark range pass through untouched to the back-page step below.
        if (id >= BOOKMARK && id < BOOKMARK + BookLibrary.bookmarks.size()) {
            mc.func_147108_a(BookLibrary.bookmarks.get(id - BOOKMARK));
        }
        // Whatever this click opened, whether a bookmark or a page's own button, this page becomes
        // the one to go back to. A click that left this page open pushes nothing.
        if (mc.field_71462_r != gui) {
            BookLibrary.backPages.add(gui);
        }
    }

    /**
     * Each tick: the back button shows while there is a page to go back to, and the mark button
     * works while this page is not marked.
     */
    default void update(GuiScreenBase gui) {
        for (Object o : getButtonList()) {
            GuiButton button = (GuiButton) o;
            if (button.field_146127_k == BACK) {
                button.field_146125_m = !BookLibrary.backPages.isEmpty();
            } else if (button.field_146127_k == MARK) {
                button.field_146124_l = !BookLibrary.bookmarks.contains(gui);
            }
        }
    }
}
