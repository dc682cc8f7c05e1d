package project.studio.manametalmod.airship;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

/** The airship's own network channel; no airship message is in the code base yet to register on it. */
public final class AirshipNetwork {
    public static SimpleNetworkWrapper CHANNEL;

    private AirshipNetwork() {
    }

    public static void init() {
        // CHANNEL is null until this runs, and the same name is used on both sides.
        CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel("M3Airship");
    }
}
