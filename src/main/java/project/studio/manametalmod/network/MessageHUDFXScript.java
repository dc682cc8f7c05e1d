package project.studio.manametalmod.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * Server-to-client message: play the HUD script of the type (a HUDFXScriptType ordinal) with its
 * three values. The HUD draws nothing in the host, so it only arrives there.
 */
public class MessageHUDFXScript implements IMessage, IMessageHandler<MessageHUDFXScript, IMessage> {
    public int type;
    public float data1;
    public float data2;
    public float data3;

    public MessageHUDFXScript() {}

    /**
     * type is an ordinal, so reordering HUDFXScriptType changes which script plays.
     */
    public MessageHUDFXScript(int type, float data1, float data2, float data3) {
        this.type = type;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        // Read in write order: one int and three floats, 16 bytes.
        type = buffer.readInt();
        data1 = buffer.readFloat();
        data2 = buffer.readFloat();
        data3 = buffer.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        buffer.writeInt(type);
        buffer.writeFloat(data1);
        buffer.writeFloat(data2);
        buffer.writeFloat(data3);
    }

    @Override
    public IMessage onMessage(MessageHUDFXScript message, MessageContext context) {
        return null;
    }
}
