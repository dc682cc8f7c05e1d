// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.tileentity.TileEntity;

/** The tile entity renderers by class; the stand-in has none registered. */
public class TileEntityRendererDispatcher {
    public static final TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();

    public TileEntitySpecialRenderer func_147547_b(TileEntity tileEntity) { return null; }
}
