/*
 * Carries the table's two SimpleImpl messages over PacketHandlerMana: the server sends a
 * MessageSnapshot holding one player's MahjongGameSnapshot, and a client sends a MessageAction
 * describing its move. Both start with the table block's x, y and z as ints, so the receiver can
 * tell which table they concern. On the client, a snapshot goes straight to
 * MahjongClientBridge.accept. On the server, an action is checked against the world and the action
 * table before it is handed to TileEntityMahjongTable.acceptAction.
 */
package project.studio.manametalmod.mahjong;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;

import project.studio.manametalmod.network.PacketHandlerMana;

/** The table's two messages: a snapshot to a player's client and a move from the client to the table. */
public final class MahjongNetwork {
    /**
     * Not instantiable; only the static send helpers and nested message types are used.
     */
    private MahjongNetwork() {
    }

    static void sendSnapshot(EntityPlayerMP player, int x, int y, int z, MahjongGameSnapshot snapshot) {
        // Goes to this one player only, not to every player near the table.
        PacketHandlerMana.INSTANCE.sendTo(new MessageSnapshot(x, y, z, snapshot), player);
    }

    static void sendAction(int x, int y, int z, int revision, MahjongTableAction action, int meldIndex, int[] indexes) {
        PacketHandlerMana.INSTANCE.sendToServer(new MessageAction(x, y, z, revision, action, meldIndex, indexes));
    }

    /** Server to client: the table at x, y, z in the client's world as this player sees it. */
    public static final class MessageSnapshot implements IMessage, IMessageHandler<MessageSnapshot, IMessage> {
        private int x;
        private int y;
        private int z;
        private MahjongGameSnapshot snapshot;

        /**
         * The no-argument constructor lets the networking framework create an empty message before
         * calling fromBytes.
         */
        public MessageSnapshot() {
        }

        MessageSnapshot(int x, int y, int z, MahjongGameSnapshot snapshot) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.snapshot = snapshot;
        }

        /**
         * Reads the position first, then the snapshot, in the order toBytes writes them.
         */
        @Override
        public void fromBytes(ByteBuf buffer) {
            x = buffer.readInt();
            y = buffer.readInt();
            z = buffer.readInt();
            snapshot = MahjongGameSnapshot.read(buffer);
        }

        @Override
        public void toBytes(ByteBuf buffer) {
            buffer.writeInt(x);
            buffer.writeInt(y);
            buffer.writeInt(z);
            snapshot.write(buffer);
        }

        @Override
        public IMessage onMessage(MessageSnapshot message, MessageContext context) {
            // Returns null, so no reply message is sent.
            MahjongClientBridge.accept(message.x, message.y, message.z, message.snapshot);
            return null;
        }
    }

    /** Client to server: a move of the sending player at the table at x, y, z, made against the revision it saw. */
    public static final class MessageAction implements IMessage, IMessageHandler<MessageAction, IMessage> {
        private int x;
        private int y;
        private int z;
        private int revision;
        /**
         * The action is kept as its id, so the wire carries one byte rather than an enum.
         */
        private int action;
        private int meldIndex;
        private int[] indexes;

        public MessageAction() {
        }

        MessageAction(int x, int y, int z, int revision, MahjongTableAction action, int meldIndex, int[] indexes) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.revision = revision;
            this.action = action.getId();
            this.meldIndex = meldIndex;
            // Cloned, so later changes to the caller's array do not alter a message already built.
            this.indexes = indexes.clone();
        }

        @Override
        public void fromBytes(ByteBuf buffer) {
            x = buffer.readInt();
            y = buffer.readInt();
            z = buffer.readInt();
            revision = buffer.readInt();
            // The action id is read unsigned, so it is never negative; the meld index is read
            // signed, so -1 survives the trip.
            action = buffer.readUnsignedByte();
            meldIndex = buffer.readByte();
            // The index array uses the same length-prefixed signed-byte encoding as the snapshot's
            // code lists.
            indexes = MahjongGameSnapshot.readCodes(buffer);
        }

        @Override
        public void toBytes(ByteBuf buffer) {
            buffer.writeInt(x);
            buffer.writeInt(y);
            buffer.writeInt(z);
            buffer.writeInt(revision);
            buffer.writeByte(action);
            buffer.writeByte(meldIndex);
            MahjongGameSnapshot.writeCodes(buffer, indexes);
        }

        @Override
        public IMessage onMessage(MessageAction message, MessageContext context) {
            EntityPlayerMP player = context.getServerHandler().field_147369_b;
            // Stops here, doing nothing, when the world's func_72899_e check fails for the message
            // position.
            if (!player.field_70170_p.func_72899_e(message.x, message.y, message.z)) {
                return null;
            }
            TileEntity tile = player.field_70170_p.func_147438_o(message.x, message.y, message.z);
            // The id is bounds-checked before fromId, and any other block at the position is
            // ignored; the client's revision is passed on unchanged for the table to judge.
            if (tile instanceof TileEntityMahjongTable && message.action < MahjongTableAction.values().length) {
                ((TileEntityMahjongTable) tile).acceptAction(player, message.revision, MahjongTableAction.fromId(message.action),
                        message.meldIndex, message.indexes);
            }
            return null;
        }
    }
}
