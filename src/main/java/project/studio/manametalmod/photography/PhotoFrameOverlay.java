/*
 * Listens for the overlay's post-render event and, while PhotoCaptureClient reports the frame up,
 * sends four strips as quads in one Tessellator draw. Texturing is switched off for them and back
 * on afterwards so later GUI drawing is textured again.
 */
package project.studio.manametalmod.photography;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.Tessellator;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

/**
 * Draws the photo frame over the game while it is raised: a plain white outline (no art ships)
 * around the square the capture reads, centred in GUI-scaled space.
 */
@SideOnly(Side.CLIENT)
public final class PhotoFrameOverlay
{
    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event)
    {
        // Only the ALL pass is used, so the outline draws once per frame rather than once per
        // overlay element.
        if (event.type != RenderGameOverlayEvent.ElementType.ALL || !PhotoCaptureClient.shouldRenderPhotoFrame())
        {
            return;
        }
        int size = PhotoCaptureClient.FRAME_SIZE;
        // Integer halving: a width of 427 and a size of 200 give left 113, and the odd pixel falls
        // to the right.
        int left = (event.resolution.func_78326_a() - size) / 2;
        int top = (event.resolution.func_78328_b() - size) / 2;
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        // The top and bottom strips run one pixel past each side to fill the corners, while the
        // side strips span only the inside height.
        rect(tessellator, left - 1, top - 1, left + size + 1, top);
        rect(tessellator, left - 1, top + size, left + size + 1, top + size + 1);
        rect(tessellator, left - 1, top, left, top + size);
        rect(tessellator, left + size, top, left + size + 1, top + size);
        tessellator.func_78381_a();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    private static void rect(Tessellator tessellator, int minX, int minY, int maxX, int maxY)
    {
        tessellator.func_78377_a(minX, maxY, 0.0D);
        tessellator.func_78377_a(maxX, maxY, 0.0D);
        tessellator.func_78377_a(maxX, minY, 0.0D);
        tessellator.func_78377_a(minX, minY, 0.0D);
    }
}
