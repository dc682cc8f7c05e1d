/*
 * Runs one client-side photo session in three stages. begin stores the receiver and raises the
 * frame counter. requestPhotoCapture swaps that counter for a three-call countdown.
 * renderPhotoCaptureTick counts down and then reads the centre of the screen. All session state is
 * static, so only one capture runs at a time, and begin refuses while one is active. The captured
 * region is turned into opaque ARGB, flipped to top-down rows and scaled to 80x80 before it
 * reaches the receiver.
 */
package project.studio.manametalmod.photography;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.ByteBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public final class PhotoCaptureClient
{
    public interface Receiver
    {
        void onPhotoCaptured(int[] image);
    }

    /**
     * Side of the centred capture square in scaled GUI units; captureCenterImage converts it to
     * real pixels.
     */
    static final int FRAME_SIZE = 256;
    private static final int CAPTURE_DELAY = 3;

    private static int photoFrameTicks;
    private static int captureDelayTicks;
    private static Receiver receiver;

    private PhotoCaptureClient()
    {
    }

    public static boolean begin(Receiver photoReceiver)
    {
        if (photoReceiver == null || isPhotoMode())
        {
            return false;
        }
        receiver = photoReceiver;
        photoFrameTicks = 1;
        captureDelayTicks = 0;
        Minecraft minecraft = Minecraft.func_71410_x();
        minecraft.func_147108_a(null);
        minecraft.func_71381_h();
        return true;
    }

    public static boolean isPhotoMode()
    {
        return photoFrameTicks > 0 || captureDelayTicks > 0;
    }

    public static boolean shouldRenderPhotoFrame()
    {
        return photoFrameTicks > 0;
    }

    public static int getPhotoFrameTicks()
    {
        return photoFrameTicks;
    }

    public static void cancelPhotoMode()
    {
        photoFrameTicks = 0;
        captureDelayTicks = 0;
        receiver = null;
    }

    public static void requestPhotoCapture()
    {
        if (photoFrameTicks <= 0 || receiver == null)
        {
            return;
        }
        photoFrameTicks = 0;
        // The frame counter is cleared first, so the countdown calls run with
        // shouldRenderPhotoFrame false. The read happens on the third call to
        // renderPhotoCaptureTick.
        captureDelayTicks = CAPTURE_DELAY;
    }

    public static void renderPhotoCaptureTick()
    {
        if (captureDelayTicks <= 0)
        {
            return;
        }
        captureDelayTicks--;
        if (captureDelayTicks > 0)
        {
            return;
        }
        // The receiver and both counters are cleared before the callback, so the callback may call
        // begin to start a new session.
        Receiver completedReceiver = receiver;
        receiver = null;
        photoFrameTicks = 0;
        if (completedReceiver != null)
        {
            completedReceiver.onPhotoCaptured(captureCenterImage());
        }
    }

    private static int[] captureCenterImage()
    {
        int width = Display.getWidth();
        int height = Display.getHeight();
        if (width <= 0 || height <= 0)
        {
            // An empty array fails the length check in MessageCameraPhoto's constructor, so such a
            // capture is never sent.
            return new int[0];
        }

        ScaledResolution scaled = new ScaledResolution(Minecraft.func_71410_x(), width, height);
        int scaledWidth = Math.max(1, scaled.func_78326_a());
        int scaledHeight = Math.max(1, scaled.func_78328_b());
        // Centres the square in scaled units, then scales the offset to real pixels. For example,
        // a 1920x1080 display scaled to 960x540 gives startX 352*2 = 704, startY 142*2 = 284 and a
        // 512x512 region.
        int startX = Math.max(0, ((scaledWidth - FRAME_SIZE) / 2) * width / scaledWidth);
        int startY = Math.max(0, ((scaledHeight - FRAME_SIZE) / 2) * height / scaledHeight);
        int regionWidth = Math.max(1, Math.min(width - startX, FRAME_SIZE * width / scaledWidth));
        int regionHeight = Math.max(1, Math.min(height - startY, FRAME_SIZE * height / scaledHeight));
        // OpenGL counts rows from the bottom edge, so the top-based offset is flipped: 1080 - 284
        // - 512 = 284.
        int glStartY = Math.max(0, height - startY - regionHeight);

        ByteBuffer buffer = BufferUtils.createByteBuffer(regionWidth * regionHeight * 4);
        GL11.glReadPixels(startX, glStartY, regionWidth, regionHeight, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);

        int[] source = new int[regionWidth * regionHeight];
        for (int y = 0; y < regionHeight; y++)
        {
            // Reverses the bottom-up rows from glReadPixels so that source row 0 is the top of the
            // captured area. Alpha is forced to opaque whatever the buffer held.
            int glY = regionHeight - 1 - y;
            for (int x = 0; x < regionWidth; x++)
            {
                int index = (x + glY * regionWidth) * 4;
                int red = buffer.get(index) & 0xFF;
                int green = buffer.get(index + 1) & 0xFF;
                int blue = buffer.get(index + 2) & 0xFF;
                source[x + y * regionWidth] = 0xFF000000 | (red << 16) | (green << 8) | blue;
            }
        }
        return PhotoImageHelper.resizeBilinear(source, regionWidth, regionHeight, PhotoImageHelper.PHOTO_WIDTH, PhotoImageHelper.PHOTO_HEIGHT);
    }
}
