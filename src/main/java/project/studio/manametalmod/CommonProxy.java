package project.studio.manametalmod;

import net.minecraft.world.World;

import project.studio.manametalmod.core.Vector3;
import project.studio.manametalmod.renderer.jsonblock.IBlockJsonModel;

/** The proxy a dedicated server gets; the client proxy extends it with the client's parts. */
public class CommonProxy {

    /** Joins the side's own parts at init; a server has none. */
    public void init() {
    }

    /** A block's JSON model is drawn by the client only; a server has nothing to do. */
    public void registerJsonBlockModel(IBlockJsonModel block, boolean autoRotationY, boolean autoOverlay, boolean renderItem, int rotation,
            String model) {
    }

    /** A lightning arc between two points, drawn by the client; a server has nothing to do. */
    public void dolightningFX(World world, Vector3 start, Vector3 end, float speed, int color, int colorCore, float size) {
    }

    /** Photo mode is the client's; a server has none. */
    public void beginCameraPhotoMode() {
    }
}
