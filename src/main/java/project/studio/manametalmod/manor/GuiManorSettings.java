package project.studio.manametalmod.manor;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The manor screen the manor core opens: with a manor (or in the manor world) the player's own
 * manor, its photo and the public manor list; without one, the island to create. It shows what
 * the server last sent (MessageManorClient), kept here for the screen that is open next.
 */
public class GuiManorSettings extends GuiScreen {
    /** A photo uploaded from this screen, shown until the server answers with the saved one. */
    public static NBTTagCompound pendingPhotoTag;
    /** The player's manor photo, name and public state (mode 4). */
    public static NBTTagCompound photoTag;
    /** The public list page shown (mode 3) and its photos by slot (mode 5). */
    public static NBTTagCompound publicPage;
    /**
     * One entry per slot of a public list page, matching the mode 5 photos by slot; each stays
     * null until its image arrives.
     */
    public static final int[][] publicImages = new int[ManorCore.PUBLIC_MANOR_PAGE_SIZE][];

    /** The screen this one returns to. */
    public final GuiScreen parent;
    /** Whether the player has a manor or stands in the manor world (mode 1), or not (mode 0). */
    public boolean hasManor;

    public GuiManorSettings(GuiScreen parent) {
        this.parent = parent;
    }
}
