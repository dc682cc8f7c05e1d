/*
 * Registers a test block with JsonBlock's directional model loader and reloads resources so the
 * texture atlas is stitched. It then checks the quads the renderer baked from the TestSlab model
 * file. ModelBlock only stores the render ID handed to it and reports it back, which is how the
 * test finds the registered handler in RenderingRegistry.
 */
package project.studio.manametalmod.renderer.jsonblock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;

import cpw.mods.fml.client.registry.RenderingRegistry;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;

import project.studio.manametalmod.HostServer;

public class JsonBlockTest {
    /** A block drawn from a JSON model, as the mod's model blocks are. */
    private static final class ModelBlock extends Block implements IBlockJsonModel {
        private int renderID;

        ModelBlock() {
            super(Material.field_151576_e);
        }

        @Override
        public void setRenderID(int renderID) {
            // func_149645_b returns this field, so the ID given at registration is the one used to
            // look the handler up.
            this.renderID = renderID;
        }

        @Override
        public int func_149645_b() {
            return renderID;
        }
    }

    @Rule
    public HostServer host = new HostServer();

    @Test
    public void directionalModelIsBakedFromItsFileOnceTheAtlasIsStitched() {
        ModelBlock block = new ModelBlock();
        JsonBlock.registerDirectionalModel(block, true, "TestSlab");
        // Quads are baked only once the atlas is stitched, which the resource reload brings about,
        // so the handler is read after it.
        Minecraft.func_71410_x().refreshResources();
        RenderJsonBlockModel handler = (RenderJsonBlockModel) RenderingRegistry.blockHandler(block.func_149645_b());
        assertTrue(handler.autoRotationY);
        assertTrue(handler.shouldRender3DInInventory(block.func_149645_b()));
        // The first quad list holds three faces in this order: the top, the north face, then the
        // turned post face.
        List<BlockJsonModelBake.BakedQuad> quads = handler.quads[0];
        assertEquals(3, quads.size());

        BlockJsonModelBake.BakedQuad top = quads.get(0);
        // All four top vertices sit at y 0.5, half a block up. The u values run 0, 0, 16, 16 and
        // the v values 0, 16, 16, 0, in texels of a 16-wide texture.
        assertArrayEquals(new double[] {0.5, 0.5, 0.5, 0.5}, top.vy, 0);
        assertArrayEquals(new double[] {0, 0, 16, 16}, top.up, 0);
        assertArrayEquals(new double[] {0, 16, 16, 0}, top.vp, 0);
        BlockJsonModelBake.BakedQuad north = quads.get(1);
        // The north face lies on z 0 and takes v 8 to 16, half the texture's height.
        assertArrayEquals(new double[] {0, 0, 0, 0}, north.vz, 0);
        assertArrayEquals(new double[] {8, 16, 16, 8}, north.vp, 0);
        assertNotSame(top.icon, north.icon);
        // the post's east face, a quarter turn about y through the middle, faces north at z 14/16
        BlockJsonModelBake.BakedQuad post = quads.get(2);
        // The post shares the north face's texture and not the top's.
        assertSame(north.icon, post.icon);
        assertArrayEquals(new double[] {0, 0, -1}, post.faceNormal, 1e-9);
        assertArrayEquals(new double[] {0.875, 0.875, 0.875, 0.875}, post.vz, 1e-9);
    }
}
