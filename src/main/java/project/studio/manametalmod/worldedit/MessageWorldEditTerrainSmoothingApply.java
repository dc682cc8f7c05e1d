/*
 * Carries a terrain-smoothing choice from client to server: either apply, with a dimension and two
 * corner points, or cancel. The factories fill the fields for sending, and fromBytes rebuilds and
 * checks them. onMessage hands each valid message, with its sending player, to
 * WorldEditTerrainSmoothingActionQueue, which reads it through the getters.
 */
package project.studio.manametalmod.worldedit;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import project.studio.manametalmod.core.Pos;

public final class MessageWorldEditTerrainSmoothingApply implements IMessage,
                                                                               IMessageHandler<MessageWorldEditTerrainSmoothingApply, IMessage> {

    public static final int APPLY  = 0;
    public static final int CANCEL = 1;

    private int action;
    private int dimension;
    private int ax;
    private int ay;
    private int az;
    private int bx;
    private int by;
    private int bz;
    private boolean valid;

    public static MessageWorldEditTerrainSmoothingApply apply(int dimension, Pos pointA, Pos pointB) {
        MessageWorldEditTerrainSmoothingApply message = new MessageWorldEditTerrainSmoothingApply();
        message.action = APPLY;
        message.dimension = dimension;
        message.ax = pointA.X;
        message.ay = pointA.Y;
        message.az = pointA.Z;
        message.bx = pointB.X;
        message.by = pointB.Y;
        message.bz = pointB.Z;
        message.valid = true;
        return message;
    }

    /**
     * Cancel leaves the dimension and points at zero, but it is still written in full, so it meets
     * the receiver's 29-byte check.
     */
    public static MessageWorldEditTerrainSmoothingApply cancel() {
        MessageWorldEditTerrainSmoothingApply message = new MessageWorldEditTerrainSmoothingApply();
        message.action = CANCEL;
        message.valid = true;
        return message;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        // One action byte plus seven four-byte ints gives 1 + 28 = 29. Any other length is skipped
        // and the message stays invalid.
        valid = buffer.readableBytes() == 29;
        if (!valid) {
            buffer.skipBytes(buffer.readableBytes());
            return;
        }
        action = buffer.readUnsignedByte();
        dimension = buffer.readInt();
        ax = buffer.readInt();
        ay = buffer.readInt();
        az = buffer.readInt();
        bx = buffer.readInt();
        by = buffer.readInt();
        bz = buffer.readInt();
        // Only actions 0 and 1 are accepted; the points are not range-checked here.
        valid = action == APPLY || action == CANCEL;
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        // This order and these widths must stay in step with fromBytes.
        buffer.writeByte(action);
        buffer.writeInt(dimension);
        buffer.writeInt(ax);
        buffer.writeInt(ay);
        buffer.writeInt(az);
        buffer.writeInt(bx);
        buffer.writeInt(by);
        buffer.writeInt(bz);
    }

    @Override
    public IMessage onMessage(MessageWorldEditTerrainSmoothingApply message, MessageContext context) {
        if (message.valid) {
            // The player is taken from the connection's server handler, and invalid messages get
            // no reply.
            WorldEditTerrainSmoothingActionQueue.INSTANCE.enqueue(context.getServerHandler().field_147369_b, message);
        }
        return null;
    }

    public int getAction() {
        return action;
    }

    public int getDimension() {
        return dimension;
    }

    public Pos getPointA() {
        return new Pos(ax, ay, az);
    }

    public Pos getPointB() {
        return new Pos(bx, by, bz);
    }

}
