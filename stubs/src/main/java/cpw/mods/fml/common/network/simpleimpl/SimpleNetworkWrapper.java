// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common.network.simpleimpl;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * A mod's message channel. Every message crosses as bytes: written with toBytes, read into a fresh
 * instance with fromBytes on the other side, and handed to the handler registered for that side.
 * The one client is the local game client (Minecraft.func_71410_x()).
 */
public class SimpleNetworkWrapper {
    private final String channelName;
    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();
    private final Map<Side, Map<Integer, Object[]>> handlers = new EnumMap<Side, Map<Integer, Object[]>>(Side.class);

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
        handlers.put(Side.CLIENT, new HashMap<Integer, Object[]>());
        handlers.put(Side.SERVER, new HashMap<Integer, Object[]>());
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler,
            Class<REQ> message, int discriminator, Side side) {
        try {
            discriminators.put(message, discriminator);
            handlers.get(side).put(discriminator, new Object[] {handler.newInstance(), message});
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the handler of " + message + " on " + channelName, e);
        }
    }

    /** From the local client to the server, as the client's player. */
    public void sendToServer(IMessage message) {
        Minecraft client = Minecraft.func_71410_x();
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (client.field_71439_g == null || server == null) return;
        EntityPlayerMP sender = server.func_71203_ab().func_152612_a(client.field_71439_g.func_70005_c_());
        if (sender != null) deliver(Side.SERVER, message, sender);
    }

    /** From the server to a player's client; only the local client's player has one. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        Minecraft client = Minecraft.func_71410_x();
        if (client.field_71439_g != null && client.field_71439_g.func_110124_au().equals(player.func_110124_au())) {
            deliver(Side.CLIENT, message, player);
        }
    }

    /** From the server to the clients of players in the target's dimension and range. */
    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return;
        for (EntityPlayerMP player : server.func_71203_ab().field_72404_b) {
            if (player.field_71093_bK == point.dimension && player.func_70092_e(point.x, point.y, point.z) < point.range * point.range) sendTo(message, player);
        }
    }

    private void deliver(Side side, IMessage message, EntityPlayerMP player) {
        Integer discriminator = discriminators.get(message.getClass());
        Object[] registration = discriminator == null ? null : handlers.get(side).get(discriminator);
        if (registration == null) throw new IllegalStateException("No " + side + " handler on " + channelName + " for " + message.getClass());
        ByteBuf buffer = Unpooled.buffer();
        buffer.writeByte(discriminator);
        message.toBytes(buffer);
        try {
            IMessage received = (IMessage) ((Class<?>) registration[1]).newInstance();
            buffer.readByte();
            received.fromBytes(buffer);
            @SuppressWarnings("unchecked")
            IMessageHandler<IMessage, IMessage> handler = (IMessageHandler<IMessage, IMessage>) registration[0];
            // The handler runs at once on the sender's thread here; in FML it runs later on a
            // network thread.
            IMessage reply = handler.onMessage(received, new MessageContext(side, side == Side.SERVER ? player.field_71135_a : null));
            if (reply != null) {
                if (side == Side.SERVER) sendTo(reply, player);
                else sendToServer(reply);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create a " + registration[1] + " on " + channelName, e);
        }
    }
}
