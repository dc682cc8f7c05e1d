/*
 * Client-side link between the manor settings screens and the shared photo capture. A begin call
 * starts capture, and only if capture starts does it record the manor name, the screen to return
 * to and an optional guild ID in static fields. When the receiver delivers pixels, they are packed
 * into NBT with the name and sent to the server, and a copy is left as the pending photo tag of
 * the matching settings screen. The return screen is then reopened and the stored state cleared,
 * so only one capture's state exists at a time.
 */
package project.studio.manametalmod.manor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.photography.PhotoCaptureClient;

public final class GuiManorPhotoCapture
{

    /**
     * Filled by a begin call and reset after a capture, a rejected image or a cancel.
     */
    private static String manorName = "";
    private static GuiScreen returnScreen;
    private static GuiManorSettings returnSettings;
    private static GuiGuildManorSettings returnGuildSettings;
    private static int guildID;

    private static final PhotoCaptureClient.Receiver RECEIVER = new PhotoCaptureClient.Receiver()
    {

        @Override
        public void onPhotoCaptured(int[] pixels)
        {
            GuiManorPhotoCapture.takePhotoAndUpload(pixels);
        }
    };

    private GuiManorPhotoCapture()
    {
    }

    public static void beginPhotoMode(String name)
    {
        // With no parent, a finished capture reopens no screen.
        beginPhotoMode(name, (GuiScreen) null);
    }

    public static void beginPhotoMode(String name, GuiScreen parent)
    {
        if (PhotoCaptureClient.begin(RECEIVER))
        {
            manorName = name != null ? name : "";
            returnScreen = parent;
            returnSettings = null;
            returnGuildSettings = null;
            guildID = 0;
        }
    }

    public static void beginPhotoMode(String name, GuiManorSettings settings)
    {
        if (PhotoCaptureClient.begin(RECEIVER))
        {
            manorName = name != null ? name : "";
            returnSettings = settings;
            returnGuildSettings = null;
            guildID = 0;
            // The settings screen's parent is stored too, but the settings screen itself is
            // reopened first.
            returnScreen = settings != null ? settings.parent : null;
        }
    }

    public static void beginGuildPhotoMode(String name, int targetGuildID,
            GuiGuildManorSettings settings)
    {
        if (PhotoCaptureClient.begin(RECEIVER))
        {
            manorName = name != null ? name : "";
            returnSettings = null;
            returnGuildSettings = settings;
            returnScreen = settings != null ? settings.parent : null;
            // A guild ID above zero later routes the photo to the guild upload.
            guildID = targetGuildID;
        }
    }

    public static boolean isPhotoMode()
    {
        return PhotoCaptureClient.isPhotoMode();
    }

    public static boolean shouldRenderPhotoFrame()
    {
        return PhotoCaptureClient.shouldRenderPhotoFrame();
    }

    public static void cancelPhotoMode()
    {
        PhotoCaptureClient.cancelPhotoMode();
        clearReturnState();
    }

    public static void requestPhotoCapture()
    {
        PhotoCaptureClient.requestPhotoCapture();
    }

    public static void renderPhotoCaptureTick()
    {
        PhotoCaptureClient.renderPhotoCaptureTick();
    }

    private static void takePhotoAndUpload(int[] pixels)
    {
        // An image of any size other than 6400 pixels is dropped without sending anything.
        if (pixels == null || pixels.length != 6400)
        {
            clearReturnState();
            return;
        }
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("name", manorName != null ? manorName : "");
        nbt.func_74783_a("image", pixels);
        // Guild photos go as message 13 with the guild ID, personal ones as message 5; the pending
        // tag is a copy, so it and the sent NBT are separate objects.
        if (guildID > 0)
        {
            GuiGuildManorSettings.pendingPhotoTag = (NBTTagCompound) nbt.func_74737_b();
            PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(13, guildID, nbt));
        }
        else
        {
            GuiManorSettings.pendingPhotoTag = (NBTTagCompound) nbt.func_74737_b();
            PacketHandlerMana.INSTANCE.sendToServer(new MessageManor(5, nbt));
        }
        // Reopen order is guild settings, then personal settings, then a new personal settings
        // screen over the plain parent.
        if (returnGuildSettings != null)
            Minecraft.func_71410_x().func_147108_a(returnGuildSettings);
        else if (returnSettings != null)
            Minecraft.func_71410_x().func_147108_a(returnSettings);
        else if (returnScreen != null)
            Minecraft.func_71410_x().func_147108_a(new GuiManorSettings(returnScreen));
        // Cleared last so that every field above is read before it is reset.
        clearReturnState();
    }

    private static void clearReturnState()
    {
        manorName = "";
        returnScreen = null;
        returnSettings = null;
        returnGuildSettings = null;
        guildID = 0;
    }
}
