package project.studio.manametalmod.book1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

import project.studio.manametalmod.HostServer;

/** The book's title screen: its chapter buttons by the library's flags, a chapter's page, and the bookmark buttons. */
public class GuiBookMainTest {
    @Rule
    public HostServer host = new HostServer();

    private final Minecraft mc = Minecraft.func_71410_x();

    @Before
    public void boot() {
        HostExample.loginClient(host.server(), "Reader");
        // Library state is static and would otherwise leak between tests.
        BookLibrary.hasLapuda = false;
        BookLibrary.bookmarks.clear();
    }

    @After
    public void stop() {
        // Closing the screen drops the bookmarks, as the last test shows.
        mc.func_147108_a(null);
    }

    private static List<GuiButton> buttons(IBookmark page) {
        List<GuiButton> list = new ArrayList<GuiButton>();
        // getButtonList is a raw list, so each entry is cast.
        for (Object button : page.getButtonList()) list.add((GuiButton) button);
        return list;
    }

    private static GuiButton button(IBookmark page, int id) {
        for (GuiButton button : buttons(page)) {
            if (button.field_146127_k == id) return button;
        }
        // Failing here names the id, instead of a later NullPointerException.
        throw new AssertionError("no button " + id);
    }

    @Test
    public void chapterButtonsShowByTheLibraryFlags() {
        BookLibrary.hasLapuda = true;
        GuiBookMain book = new GuiBookMain();
        mc.func_147108_a(book);
        // Button visibility is read only after a tick.
        mc.runTick();
        int chapters = 0;
        for (GuiButton button : buttons(book)) {
            if (!(button instanceof ManaButtonTile)) continue;
            ManaButtonTile tile = (ManaButtonTile) button;
            // A chapter button's id is its DictionaryType ordinal, which the click in the next
            // test relies on.
            assertSame(DictionaryType.values()[tile.field_146127_k], tile.dt);
            // Even with hasLapuda set, these three chapters stay hidden and all others show.
            boolean gated = tile.dt == DictionaryType.DarkMagic || tile.dt == DictionaryType.TabooMagic || tile.dt == DictionaryType.OriginMagic;
            assertEquals(tile.dt.name(), !gated, tile.field_146125_m);
            chapters++;
        }
        // Exactly one button per chapter.
        assertEquals(DictionaryType.values().length, chapters);
        // the main page has nothing to go back to
        assertFalse(button(book, IBookmark.BACK).field_146125_m);
    }

    @Test
    public void aChapterButtonOpensItsPageWhoseBackButtonReturns() {
        // A bookmark that already exists, to show that turning pages keeps it.
        BookLibrary.bookmarks.add(new GuiBookMainTable(DictionaryType.Season));
        GuiBookMain book = new GuiBookMain();
        mc.func_147108_a(book);
        // The click goes straight to actionPerformed, and it opens the Pet page.
        book.func_146284_a(button(book, DictionaryType.Pet.ordinal()));
        GuiBookMainTable page = (GuiBookMainTable) mc.field_71462_r;
        assertSame(DictionaryType.Pet, page.dt);
        mc.runTick();
        assertTrue(button(page, IBookmark.BACK).field_146125_m);
        page.func_146284_a(button(page, IBookmark.BACK));
        assertSame(book, mc.field_71462_r);
        // Going back pops the page, so no back pages are left.
        assertTrue(BookLibrary.backPages.isEmpty());
        // turning the book's pages keeps the bookmark; leaving the book drops it
        assertEquals(1, BookLibrary.bookmarks.size());
        mc.func_147108_a(null);
        assertTrue(BookLibrary.bookmarks.isEmpty());
    }

    @Test
    public void aMarkedPageGetsABookmarkButtonThatOpensIt() {
        GuiBookMainTable page = new GuiBookMainTable(DictionaryType.Season);
        mc.func_147108_a(page);
        // Once marked, the mark button is disabled and the page becomes lastPage.
        page.func_146284_a(button(page, IBookmark.MARK));
        mc.runTick();
        assertFalse(button(page, IBookmark.MARK).field_146124_l);
        assertSame(page, BookLibrary.lastPage);
        GuiBookMainTable other = new GuiBookMainTable(DictionaryType.Food);
        mc.func_147108_a(other);
        // The bookmark button opens the marked page and pushes the current page onto backPages, so
        // back leads to it.
        other.func_146284_a(button(other, IBookmark.BOOKMARK));
        assertSame(page, mc.field_71462_r);
        assertSame(other, BookLibrary.backPages.get(BookLibrary.backPages.size() - 1));
    }
}
