package project.studio.manametalmod.renderer.jsonblock;

import project.studio.manametalmod.ManaMetalMod;

/**
 * Registers a block's JSON model, assets/manametalmod/models/<model>.json; the client draws the
 * block with it (RenderJsonBlockModel), a server has nothing to do. A directional block's
 * metadata holds its facing in the low two bits (quarter turns) and its model above them.
 */
public final class JsonBlock {
    private JsonBlock() {
    }

    /**
     * autoRotationY turns the model by the metadata's facing; otherwise the metadata picks the
     * model and rotation (degrees about Y) turns it. renderItem draws it in 3D as an item.
     */
    public static void registerModel(IBlockJsonModel block, boolean autoRotationY, boolean autoOverlay, boolean renderItem, int rotation,
            String model) {
        ManaMetalMod.proxy.registerJsonBlockModel(block, autoRotationY, autoOverlay, renderItem, rotation, model);
    }

    public static void registerDirectionalModel(IBlockJsonModel block, boolean renderItem, String model) {
        // Directional blocks always turn by the metadata, with no overlay and no fixed rotation.
        registerModel(block, true, false, renderItem, 0, model);
    }

    /** The facing's quarter turns, 0 to 3. */
    public static int getDirectionalRotation(int metadata) {
        // E.g. metadata 6 is a facing of 2 quarter turns with model 1.
        return metadata & 3;
    }

    public static int getDirectionalModel(int metadata) {
        // With metadata 0 to 15 this gives models 0 to 3.
        return metadata >> 2;
    }
}
