/*
 * Draws the photo held by a photo-frame tile entity as a textured square inside its block. The
 * packed RGB565 bytes are decoded once per photo id into a DynamicTexture and registered under a
 * generated name. The result is kept in a static cache shared by every frame, so frames with the
 * same id reuse one texture. The cache is ordered by access and holds at most 256 entries; the
 * least recently used entry is deleted before a new one is added. clearTextureCache does its
 * cleanup in a Runnable handed to func_152344_a.
 */
package project.studio.manametalmod.photography;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public final class RenderPhotoFrame extends TileEntitySpecialRenderer
{
    private static final int MAX_TEXTURES = 256;
    /**
     * The true flag orders entries by access, so each get moves that photo to the end and the
     * first entry is the least recently used.
     */
    private static final Map<String, ResourceLocation> textures = new LinkedHashMap<String, ResourceLocation>(32, 0.75F, true);
    /**
     * Gives each registered texture a distinct name suffix. It goes back to zero only after every
     * cached texture has been deleted.
     */
    private static int textureIndex;
    private static final double PHOTO_HALF_SIZE = 0.375D;
    private static final double PHOTO_DEPTH = -0.4365D;

    public static void clearTextureCache()
    {
        Minecraft.func_71410_x().func_152344_a(new Runnable()
        {
            @Override
            public void run()
            {
                for (ResourceLocation texture : textures.values())
                {
                    Minecraft.func_71410_x().func_110434_K().func_147645_c(texture);
                }
                // Textures are deleted before the map is cleared, because the map holds this
                // class's only references to them.
                textures.clear();
                textureIndex = 0;
            }
        });
    }

    @Override
    public void func_147500_a(TileEntity value, double x, double y, double z, float partialTicks)
    {
        if (!(value instanceof TileEntityPhotoFrame) || value.func_145831_w() == null)
        {
            return;
        }

        TileEntityPhotoFrame frame = (TileEntityPhotoFrame) value;
        ResourceLocation texture = getPhotoTexture(frame);
        if (texture == null)
        {
            return;
        }

        // Light value at the frame's block, with one half in the low 16 bits and the other in the
        // high 16 bits. Both halves are applied to the lightmap below, and the earlier values are
        // restored after drawing.
        int brightness = frame.func_145831_w().func_72802_i(frame.field_145851_c, frame.field_145848_d, frame.field_145849_e, 0);
        float oldBrightnessX = OpenGlHelper.lastBrightnessX;
        float oldBrightnessY = OpenGlHelper.lastBrightnessY;

        GL11.glPushMatrix();
        // Pushing these attribute groups lets the pop below undo the lighting, texture and
        // alpha-test changes before anything else renders.
        GL11.glPushAttrib(GL11.GL_TEXTURE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_ENABLE_BIT | GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_LIGHTING_BIT);
        // Moves the origin to the block centre so the rotation below turns the photo around it.
        GL11.glTranslated(x + 0.5D, y + 0.5D, z + 0.5D);
        rotateForSide(frame.func_145832_p());
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, brightness & 0xFFFF, (brightness >> 16) & 0xFFFF);
        func_147499_a(texture);
        renderPhotoQuad(brightness);
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, oldBrightnessX, oldBrightnessY);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glPopAttrib();
        GL11.glPopMatrix();
    }

    private ResourceLocation getPhotoTexture(TileEntityPhotoFrame frame)
    {
        String photoId = frame.getPhotoId();
        byte[] packed = frame.getPackedPhoto();
        // 80 x 80 pixels at two bytes each is 12,800 bytes. A missing id or any other length draws
        // nothing.
        if (photoId == null || photoId.length() == 0 || packed == null || packed.length != PhotoImageHelper.PHOTO_WIDTH * PhotoImageHelper.PHOTO_HEIGHT * 2)
        {
            return null;
        }

        // Lookup is by id alone, so each id's bytes are decoded only once while its texture stays
        // cached.
        ResourceLocation cached = textures.get(photoId);
        if (cached != null)
        {
            return cached;
        }

        // Eviction runs before the new entry is added, so the cache never holds more than 256
        // textures.
        evictTextureIfNecessary();
        DynamicTexture dynamic = new DynamicTexture(PhotoImageHelper.PHOTO_WIDTH, PhotoImageHelper.PHOTO_HEIGHT);
        int[] data = dynamic.func_110565_c();
        for (int i = 0; i < data.length; i++)
        {
            // Each pixel is two bytes, high byte first; for example, bytes 0xFC and 0x08 give
            // 0xFC08.
            int rgb565 = ((packed[i * 2] & 0xFF) << 8) | (packed[i * 2 + 1] & 0xFF);
            data[i] = PhotoImageHelper.fromRGB565(rgb565);
        }
        dynamic.func_110564_a();
        ResourceLocation texture = Minecraft.func_71410_x().func_110434_K().func_110578_a("m3_photo_frame_" + (textureIndex++), dynamic);
        textures.put(photoId, texture);
        return texture;
    }

    private void evictTextureIfNecessary()
    {
        // Below 256 entries nothing is removed.
        if (textures.size() < MAX_TEXTURES)
        {
            return;
        }
        Iterator<Map.Entry<String, ResourceLocation>> iterator = textures.entrySet().iterator();
        if (iterator.hasNext())
        {
            Map.Entry<String, ResourceLocation> eldest = iterator.next();
            Minecraft.func_71410_x().func_110434_K().func_147645_c(eldest.getValue());
            iterator.remove();
        }
    }

    private void rotateForSide(int side)
    {
        // With no rotation, the quad lies 0.4365 from the centre toward -Z and faces +Z. Each case
        // turns that placement about the block centre, and side 3 or any unknown value keeps it as
        // is.
        switch (side)
        {
            case 0:
                GL11.glRotated(90.0D, 1.0D, 0.0D, 0.0D);
                break;
            case 1:
                GL11.glRotated(-90.0D, 1.0D, 0.0D, 0.0D);
                break;
            case 2:
                GL11.glRotated(180.0D, 0.0D, 1.0D, 0.0D);
                break;
            case 4:
                GL11.glRotated(-90.0D, 0.0D, 1.0D, 0.0D);
                break;
            case 5:
                GL11.glRotated(90.0D, 0.0D, 1.0D, 0.0D);
                break;
            default:
                break;
        }
    }

    private void renderPhotoQuad(int brightness)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78380_c(brightness);
        tessellator.func_78375_b(0.0F, 0.0F, 1.0F);
        // The quad is 0.75 blocks square. Bottom vertices take v = 1 and top vertices v = 0, so
        // the photo's first row is drawn at the top.
        tessellator.func_78374_a(-PHOTO_HALF_SIZE, -PHOTO_HALF_SIZE, PHOTO_DEPTH, 0.0D, 1.0D);
        tessellator.func_78374_a(PHOTO_HALF_SIZE, -PHOTO_HALF_SIZE, PHOTO_DEPTH, 1.0D, 1.0D);
        tessellator.func_78374_a(PHOTO_HALF_SIZE, PHOTO_HALF_SIZE, PHOTO_DEPTH, 1.0D, 0.0D);
        tessellator.func_78374_a(-PHOTO_HALF_SIZE, PHOTO_HALF_SIZE, PHOTO_DEPTH, 0.0D, 0.0D);
        tessellator.func_78381_a();
    }
}
