/*
 * Routes each kind of message the client receives to the client code that acts on it, through
 * overloads of accept chosen by the message's type. World edit messages pass straight through. A
 * manor message either updates the local player's mod data or, by its numeric mode, opens a manor
 * screen or stores data in the screens' static fields, where it stays until a later message
 * replaces it.
 */
package project.studio.manametalmod.client;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.manor.GuiGuildManorSettings;
import project.studio.manametalmod.manor.GuiManorSettings;
import project.studio.manametalmod.network.MessageManorClient;
import project.studio.manametalmod.network.MessageManorPlayerData;
import project.studio.manametalmod.worldedit.MessageWorldEditCloneMode;
import project.studio.manametalmod.worldedit.MessageWorldEditTerrainSmoothingRequest;
import project.studio.manametalmod.worldedit.WorldEditCloneClientState;
import project.studio.manametalmod.worldedit.WorldEditTerrainSmoothingClient;

/** Hands the messages the client receives to the client-side classes that act on them. */
public class ClientPacketHandle {

    public static void accept(MessageWorldEditCloneMode message) {
        WorldEditCloneClientState.accept(message);
    }

    public static void accept(MessageWorldEditTerrainSmoothingRequest message) {
        // The smoothing request carries nothing the client reads; only its arrival matters.
        WorldEditTerrainSmoothingClient.accept();
    }

    /** The manor data of the client's own player. */
    public static void accept(MessageManorPlayerData message) {
        Minecraft mc = Minecraft.func_71410_x();
        // With no player yet, or a player without mod data, the message is dropped.
        ManaMetalModRoot root = mc.field_71439_g == null ? null : MMM.getEntityNBT(mc.field_71439_g);
        if (root != null) {
            message.apply(root);
        }
    }

    /** Opens the manor screens (modes 0, 1 and 6) and keeps what they show (3, 4, 5, 7, 8). */
    public static void accept(MessageManorClient message) {
        Minecraft mc = Minecraft.func_71410_x();
        switch (message.mode) {
            case 0:
            case 1:
                GuiManorSettings screen = new GuiManorSettings((GuiScreen) null);
                // Mode 1 opens the settings for a player who has a manor, mode 0 for one who has
                // none.
                screen.hasManor = message.mode == 1;
                mc.func_147108_a(screen);
                break;
            case 3:
                GuiManorSettings.publicPage = message.tag;
                // A new public page empties every image slot, so images of the previous page are
                // never shown with it; mode 5 then fills the slots one by one.
                Arrays.fill(GuiManorSettings.publicImages, null);
                break;
            case 4:
                GuiManorSettings.photoTag = message.tag;
                // A received photo tag replaces the one still waiting, which is cleared.
                GuiManorSettings.pendingPhotoTag = null;
                break;
            case 5:
                NBTTagCompound page = GuiManorSettings.publicPage;
                // An image is kept only if it belongs to the page now held and its slot is in
                // range. For example, an image for page 2 that arrives after page 3 was loaded is
                // dropped.
                if (page != null && page.func_74762_e("page") == message.page && message.slot >= 0
                        && message.slot < GuiManorSettings.publicImages.length) {
                    GuiManorSettings.publicImages[message.slot] = message.image;
                }
                break;
            case 6:
                mc.func_147108_a(new GuiGuildManorSettings(null, message.tag));
                break;
            case 7:
                GuiGuildManorSettings.photoTag = message.tag;
                GuiGuildManorSettings.pendingPhotoTag = null;
                break;
            case 8:
                GuiGuildManorSettings.guildInfo = message.tag;
                break;
            // Mode 2 and any other mode not listed are ignored.
            default:
                break;
        }
    }
}
