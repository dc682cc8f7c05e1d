// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;
import net.minecraft.network.NetHandlerPlayServer;

public class MessageContext {
    private final NetHandlerPlayServer serverHandler;

    /**
     * The side is dropped here; FML keeps it in the context's public side field.
     */
    public MessageContext(Side side, NetHandlerPlayServer serverHandler) {
        this.serverHandler = serverHandler;
    }

    /** The sending player's connection; only on the server side. */
    public NetHandlerPlayServer getServerHandler() { return serverHandler; }
}
