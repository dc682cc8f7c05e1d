// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.world.IBlockAccess;

/** The block render handlers by render id; ids after the game's own (0 to 41) are handed out in turn. */
public class RenderingRegistry {
    private static final Map<Integer, ISimpleBlockRenderingHandler> blockRenderers = new HashMap<Integer, ISimpleBlockRenderingHandler>();
    private static int nextRenderId = 42;

    public static int getNextAvailableRenderId() { return nextRenderId++; }

    /** Registers the handler under its own render id, replacing one registered before. */
    public static void registerBlockHandler(ISimpleBlockRenderingHandler handler) {
        blockRenderers.put(handler.getRenderId(), handler);
    }

    public static ISimpleBlockRenderingHandler blockHandler(int renderId) { return blockRenderers.get(renderId); }

    /** Draws the block with the handler of its render id; false when there is none. */
    public static boolean renderWorldBlock(RenderBlocks renderer, IBlockAccess world, int x, int y, int z, Block block, int renderId) {
        ISimpleBlockRenderingHandler handler = blockRenderers.get(renderId);
        return handler != null && handler.renderWorldBlock(world, x, y, z, block, renderId, renderer);
    }

    public static void registerEntityRenderingHandler(Class<? extends Entity> entityClass, Render renderer) {
        RenderManager.field_78727_a.register(entityClass, renderer);
    }
}
