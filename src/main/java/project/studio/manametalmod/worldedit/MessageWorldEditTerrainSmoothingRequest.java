/*
 * Signals the client, with an empty body, that the m3terrainsmoothing command has started a
 * session. A valid message is passed to ClientPacketHandle.
 */
package project.studio.manametalmod.worldedit;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import project.studio.manametalmod.client.ClientPacketHandle;

public final class MessageWorldEditTerrainSmoothingRequest implements IMessage,
                                                                                IMessageHandler<MessageWorldEditTerrainSmoothingRequest, IMessage> {

    /**
     * Starts true, so a locally built message needs no decoding to count as valid.
     */
    private boolean valid = true;

    @Override
    public void fromBytes(ByteBuf buffer) {
        // Any body bytes at all mark the message invalid, and those bytes are skipped.
        valid = !buffer.isReadable();
        if (!valid) {
            buffer.skipBytes(buffer.readableBytes());
        }
    }

    @Override
    public void toBytes(ByteBuf buffer) {
    }

    @Override
    public IMessage onMessage(MessageWorldEditTerrainSmoothingRequest message, MessageContext context) {
        if (message.valid) {
            ClientPacketHandle.accept(message);
        }
        return null;
    }

}
