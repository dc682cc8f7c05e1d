// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

/** Draws a tile entity; the stand-in draws no frames, so none is called. */
public abstract class TileEntitySpecialRenderer {
    private static final FontRenderer font = new FontRenderer();

    public abstract void func_147500_a(TileEntity tileEntity, double x, double y, double z, float partialTicks);

    /**
     * The texture is not bound here, unlike the game, which binds it for drawing.
     */
    protected void func_147499_a(ResourceLocation texture) {}

    public FontRenderer func_147498_b() { return font; }
}
