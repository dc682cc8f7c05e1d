package project.studio.manametalmod.book1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;

/** What the client's book knows between its pages. */
public class BookLibrary {
    /** Whether the reader knows the chapters of dark magic, Laputa, taboo magic and origin magic. */
    public static boolean hasDarkMagic = false;
    /**
     * All fields here are static, so every page of the book shares them and they outlive each
     * screen that reads or adds to them.
     */
    public static boolean hasLapuda = false;
    public static boolean hasTabooMagic = false;
    public static boolean hasOriginMagic = false;

    /** The pages to go back to, the latest last. */
    public static final List<GuiScreen> backPages = new ArrayList<GuiScreen>();
    /** The pages the reader has marked, in the order they were marked. */
    public static final List<GuiScreen> bookmarks = new ArrayList<GuiScreen>();
    /** The page shown last. */
    public static GuiScreen lastPage = null;
}
