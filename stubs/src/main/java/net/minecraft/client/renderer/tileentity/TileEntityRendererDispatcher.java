// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tileentity.TileEntity;

/** The tile entity renderers by class, as ClientRegistry binds them. */
public class TileEntityRendererDispatcher {
    public static final TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();

    private final Map<Class<? extends TileEntity>, TileEntitySpecialRenderer> renderers = new HashMap<Class<? extends TileEntity>, TileEntitySpecialRenderer>();

    public void bind(Class<? extends TileEntity> tileEntityClass, TileEntitySpecialRenderer renderer) {
        renderers.put(tileEntityClass, renderer);
    }

    /** The renderer bound to the tile entity's class or the nearest superclass; null for none. */
    public TileEntitySpecialRenderer func_147547_b(TileEntity tileEntity) {
        if (tileEntity == null) return null;
        // A renderer bound to TileEntity itself is never returned here, unlike the game, which
        // checks that class too.
        for (Class<?> c = tileEntity.getClass(); c != null && c != TileEntity.class; c = c.getSuperclass()) {
            TileEntitySpecialRenderer renderer = renderers.get(c);
            if (renderer != null) return renderer;
        }
        return null;
    }
}
