// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private IGuiHandler guiHandler;

    /** The mod's screens; the stand-in plays one mod. */
    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        this.guiHandler = handler;
    }

    public IGuiHandler getGuiHandler() { return guiHandler; }

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        return new SimpleNetworkWrapper(name);
    }

    /** Where a message goes: the players of the dimension within the range of the point. */
    public static class TargetPoint {
        public final int dimension;
        public final double x;
        public final double y;
        public final double z;
        public final double range;

        public TargetPoint(int dimension, double x, double y, double z, double range) {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.range = range;
        }
    }
}
