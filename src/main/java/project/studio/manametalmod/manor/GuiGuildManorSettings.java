package project.studio.manametalmod.manor;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The manor screen of a guild member (mode 6): the player's own and the guild's manor, and for
 * the leader the guild manor's photo and public state. It shows what the server last sent
 * (MessageManorClient), kept here for the screen that is open next.
 */
public class GuiGuildManorSettings extends GuiScreen {
    /** A guild manor photo uploaded from this screen, shown until the server answers with the saved one. */
    public static NBTTagCompound pendingPhotoTag;
    /** The guild manor's photo, name and public state (mode 7). */
    public static NBTTagCompound photoTag;
    /** The guild's details and a page of its members (mode 8). */
    public static NBTTagCompound guildInfo;

    /** The screen this one returns to. */
    public final GuiScreen parent;
    /** The player's guild and rank, and whether the player's and the guild's manor exist (mode 6). */
    public final NBTTagCompound guild;

    /**
     * The static tags are shared by every instance, so they outlast this screen; guild belongs to
     * this instance only.
     */
    public GuiGuildManorSettings(GuiScreen parent, NBTTagCompound guild) {
        this.parent = parent;
        this.guild = guild;
    }
}
