/*
 * Describes an explosion effect sent from server to client: a point, an ExplodeType, an
 * ExplodeSize and a particle count. Each enum goes on the wire as one byte holding its ordinal and
 * is read back by indexing values(). Both sides therefore need the same constant order, and
 * ordinals must stay at or below 127 to read back non-negative. The handler does nothing on
 * arrival and sends no reply.
 */
package project.studio.manametalmod.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import project.studio.manametalmod.core.ExplodeSize;
import project.studio.manametalmod.fx.ExplodeType;

/**
 * Server-to-client message: show an explosion's effect of the type and size at the point, with
 * the count of its particles. The client's effects draw nothing in the host, so it only arrives.
 */
public class MessageExplodeFX implements IMessage, IMessageHandler<MessageExplodeFX, IMessage> {
    public double x;
    public double y;
    public double z;
    public ExplodeType type;
    public ExplodeSize size;
    public int count;

    public MessageExplodeFX() {}

    public MessageExplodeFX(double x, double y, double z, ExplodeType type, ExplodeSize size, int count) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
        this.size = size;
        this.count = count;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        x = buffer.readDouble();
        y = buffer.readDouble();
        z = buffer.readDouble();
        // An ordinal that the receiver's enum does not have throws ArrayIndexOutOfBoundsException
        // during decoding.
        type = ExplodeType.values()[buffer.readByte()];
        size = ExplodeSize.values()[buffer.readByte()];
        count = buffer.readInt();
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        buffer.writeDouble(x);
        buffer.writeDouble(y);
        buffer.writeDouble(z);
        buffer.writeByte(type.ordinal());
        buffer.writeByte(size.ordinal());
        buffer.writeInt(count);
    }

    @Override
    public IMessage onMessage(MessageExplodeFX message, MessageContext context) {
        return null;
    }
}
