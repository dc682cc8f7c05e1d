package project.studio.manametalmod.renderer.jsonblock;

/** A block drawn from a JSON model: it answers the render id it is given as its render type. */
public interface IBlockJsonModel {
    /**
     * Called once at registration, before any model file is read.
     */
    void setRenderID(int renderID);
}
