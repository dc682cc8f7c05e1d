// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common.network.simpleimpl;

/** A mod's message channel; messages are registered on it by the issues that bring them in. */
public class SimpleNetworkWrapper {
    private final String channelName;

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }
}
