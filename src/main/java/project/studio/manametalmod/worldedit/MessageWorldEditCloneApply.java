/*
 * Carries a clone request from client to server: either apply, with a dimension, two source
 * corners, two target corners, a rotation and a mirror flag, or cancel. The static factories fill
 * the fields for sending, and fromBytes rebuilds and checks them on receipt. onMessage passes each
 * valid message, with the sending player, to WorldEditCloneActionQueue, which reads it back
 * through the getters.
 */
package project.studio.manametalmod.worldedit;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import project.studio.manametalmod.core.Pos;

public final class MessageWorldEditCloneApply implements IMessage, IMessageHandler<MessageWorldEditCloneApply, IMessage> {

    public static final int APPLY  = 0;
    public static final int CANCEL = 1;

    private int action;
    private int dimension;
    private int sourceAX;
    private int sourceAY;
    private int sourceAZ;
    private int sourceBX;
    private int sourceBY;
    private int sourceBZ;
    private int targetAX;
    private int targetAY;
    private int targetAZ;
    private int targetBX;
    private int targetBY;
    private int targetBZ;
    private int rotation;
    private boolean mirrored;
    /**
     * Marks whether the message passed its checks. Factory-built messages set it true, and
     * fromBytes sets it from the length, action and rotation checks.
     */
    private boolean valid;

    public static MessageWorldEditCloneApply apply(int dimension, Pos sourceA, Pos sourceB,
                                                   Pos targetA, Pos targetB, int rotation, boolean mirrored) {
        MessageWorldEditCloneApply message = new MessageWorldEditCloneApply();
        message.action = APPLY;
        message.dimension = dimension;
        message.sourceAX = sourceA.X;
        message.sourceAY = sourceA.Y;
        message.sourceAZ = sourceA.Z;
        message.sourceBX = sourceB.X;
        message.sourceBY = sourceB.Y;
        message.sourceBZ = sourceB.Z;
        message.targetAX = targetA.X;
        message.targetAY = targetA.Y;
        message.targetAZ = targetA.Z;
        message.targetBX = targetB.X;
        message.targetBY = targetB.Y;
        message.targetBZ = targetB.Z;
        // The receiver keeps only rotations 0 to 3, so the value goes through
        // WorldEditCloneTransform.normalizeRotation before it is stored.
        message.rotation = WorldEditCloneTransform.normalizeRotation(rotation);
        message.mirrored = mirrored;
        message.valid = true;
        return message;
    }

    /**
     * A cancel message leaves all coordinates, the rotation and the mirror flag at zero or false.
     * toBytes still writes every field, so it arrives as the full 55 bytes the receiver demands.
     */
    public static MessageWorldEditCloneApply cancel() {
        MessageWorldEditCloneApply message = new MessageWorldEditCloneApply();
        message.action = CANCEL;
        message.valid = true;
        return message;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        // The fixed size is one action byte, thirteen ints of four bytes and two final single
        // bytes: 1 + 52 + 2 = 55. Any other length is skipped whole, so no bytes stay unread.
        valid = buffer.readableBytes() == 55;
        if (!valid) {
            buffer.skipBytes(buffer.readableBytes());
            return;
        }

        action = buffer.readUnsignedByte();
        dimension = buffer.readInt();
        sourceAX = buffer.readInt();
        sourceAY = buffer.readInt();
        sourceAZ = buffer.readInt();
        sourceBX = buffer.readInt();
        sourceBY = buffer.readInt();
        sourceBZ = buffer.readInt();
        targetAX = buffer.readInt();
        targetAY = buffer.readInt();
        targetAZ = buffer.readInt();
        targetBX = buffer.readInt();
        targetBY = buffer.readInt();
        targetBZ = buffer.readInt();
        rotation = buffer.readUnsignedByte();
        mirrored = buffer.readBoolean();
        // readUnsignedByte yields 0 to 255, so this rejects unknown actions and rotations of 4 and
        // above; a rotation of 5, for example, marks the message invalid.
        valid = (action == APPLY || action == CANCEL) && rotation <= 3;
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        // The field order and widths here must match fromBytes exactly, or the 55-byte check and
        // the field reads go wrong.
        buffer.writeByte(action);
        buffer.writeInt(dimension);
        buffer.writeInt(sourceAX);
        buffer.writeInt(sourceAY);
        buffer.writeInt(sourceAZ);
        buffer.writeInt(sourceBX);
        buffer.writeInt(sourceBY);
        buffer.writeInt(sourceBZ);
        buffer.writeInt(targetAX);
        buffer.writeInt(targetAY);
        buffer.writeInt(targetAZ);
        buffer.writeInt(targetBX);
        buffer.writeInt(targetBY);
        buffer.writeInt(targetBZ);
        buffer.writeByte(rotation);
        buffer.writeBoolean(mirrored);
    }

    @Override
    public IMessage onMessage(MessageWorldEditCloneApply message, MessageContext context) {
        if (message.valid) {
            // Invalid messages are dropped with no reply. The player comes from the connection's
            // server handler, not from the packet.
            WorldEditCloneActionQueue.INSTANCE.enqueue(context.getServerHandler().field_147369_b, message);
        }
        return null;
    }

    public int getAction() {
        return action;
    }

    public int getDimension() {
        return dimension;
    }

    public Pos getSourceA() {
        return new Pos(sourceAX, sourceAY, sourceAZ);
    }

    public Pos getSourceB() {
        return new Pos(sourceBX, sourceBY, sourceBZ);
    }

    public Pos getTargetA() {
        return new Pos(targetAX, targetAY, targetAZ);
    }

    public Pos getTargetB() {
        return new Pos(targetBX, targetBY, targetBZ);
    }

    public int getRotation() {
        return rotation;
    }

    public boolean isMirrored() {
        return mirrored;
    }

}
