/*
 * Client renderer for EntityAirship: each frame it points one RenderBlocks at the ship's render
 * world and shifts GL so render-world places land on the entity. It then tessellates every block
 * in a single batch with the block atlas bound.
 */
package project.studio.manametalmod.airship;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Draws a ship's blocks as the game draws the world's: RenderBlocks reads them, their neighbours
 * and their light from the ship's render world, shifted so its origin lands on the entity.
 */
@SideOnly(Side.CLIENT)
public class RenderAirship extends Render {
    private final RenderBlocks renderBlocks = new RenderBlocks();

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        AirshipRenderWorld view = ((EntityAirship) entity).getRenderWorld();
        // There is no view before the ship has a structure.
        if (view == null) {
            return;
        }
        // Set on every call because this one RenderBlocks serves every ship.
        renderBlocks.field_147845_a = view;
        func_110777_b(entity);
        GL11.glPushMatrix();
        // A block at local x 2 is drawn at ORIGIN_X + 2, and after this shift it lands at x + 2,
        // two blocks from the entity.
        GL11.glTranslated(x - AirshipRenderWorld.ORIGIN_X, y - AirshipRenderWorld.ORIGIN_Y, z - AirshipRenderWorld.ORIGIN_Z);
        GL11.glDisable(GL11.GL_LIGHTING);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        for (AirshipBlockData data : view.getBlocks()) {
            renderBlocks.func_147805_b(data.getBlock(), AirshipRenderWorld.ORIGIN_X + data.getLocalX(),
                    AirshipRenderWorld.ORIGIN_Y + data.getLocalY(), AirshipRenderWorld.ORIGIN_Z + data.getLocalZ());
        }
        tessellator.func_78381_a();
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glPopMatrix();
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        // func_110777_b binds this texture, and block icons live in the blocks atlas.
        return TextureMap.field_110575_b;
    }
}
