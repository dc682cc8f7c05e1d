package project.studio.manametalmod.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * Server-to-client message: show the visual effect of the type at the point, with three values
 * of the type's own (an element ordinal, a colour, a second point...). The client's effects draw
 * nothing in the host, so it only arrives there.
 */
public class MessageFX implements IMessage, IMessageHandler<MessageFX, IMessage> {
    public int type;
    public double x;
    public double y;
    public double z;
    public double data1;
    public double data2;
    public double data3;

    public MessageFX() {}

    /**
     * What data1 to data3 mean depends on type alone; the message does not check them.
     */
    public MessageFX(int type, double x, double y, double z, double data1, double data2, double data3) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        // Read in write order: one int and six doubles, 52 bytes (4 + 6 × 8).
        type = buffer.readInt();
        x = buffer.readDouble();
        y = buffer.readDouble();
        z = buffer.readDouble();
        data1 = buffer.readDouble();
        data2 = buffer.readDouble();
        data3 = buffer.readDouble();
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        buffer.writeInt(type);
        buffer.writeDouble(x);
        buffer.writeDouble(y);
        buffer.writeDouble(z);
        buffer.writeDouble(data1);
        buffer.writeDouble(data2);
        buffer.writeDouble(data3);
    }

    @Override
    public IMessage onMessage(MessageFX message, MessageContext context) {
        // No reply is sent.
        return null;
    }
}
