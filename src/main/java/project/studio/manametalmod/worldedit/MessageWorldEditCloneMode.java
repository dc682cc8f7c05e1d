/*
 * Tells the client which clone-mode step to take: start, finish or cancel, encoded as one byte.
 * The m3clone command sends it, and when valid it is handed on to ClientPacketHandle.
 */
package project.studio.manametalmod.worldedit;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import project.studio.manametalmod.client.ClientPacketHandle;

public final class MessageWorldEditCloneMode implements IMessage, IMessageHandler<MessageWorldEditCloneMode, IMessage> {

    public static final int START  = 0;
    public static final int FINISH = 1;
    public static final int CANCEL = 2;

    private int action;
    private boolean valid;

    public MessageWorldEditCloneMode() {}

    public MessageWorldEditCloneMode(int action) {
        this.action = action;
        // Actions outside 0 to 2 leave the message invalid, so onMessage ignores it.
        this.valid = action >= START && action <= CANCEL;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        // The body must be exactly one byte. Any other length is skipped whole and the message
        // stays invalid.
        valid = buffer.readableBytes() == 1;
        if (valid) {
            action = buffer.readUnsignedByte();
            valid = action >= START && action <= CANCEL;
        } else {
            buffer.skipBytes(buffer.readableBytes());
        }
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        // writeByte keeps only the low eight bits of the action.
        buffer.writeByte(action);
    }

    @Override
    public IMessage onMessage(MessageWorldEditCloneMode message, MessageContext context) {
        if (message.valid) {
            ClientPacketHandle.accept(message);
        }
        return null;
    }

    public int getAction() {
        return action;
    }

}
