package project.studio.manametalmod.fx;

import net.minecraft.client.model.ModelBase;

/** The player model for skins with a second layer, with wide or slim arms. */
public class ModelPlayerSkinDouble extends ModelBase {
    public final float scale;
    public final boolean slim;

    /**
     * slim picks the slim arms; the scale is kept exactly as given.
     */
    public ModelPlayerSkinDouble(float scale, boolean slim) {
        this.scale = scale;
        this.slim = slim;
    }
}
