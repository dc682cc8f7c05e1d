/*
 * Bundles the manor fields from a player's career and mana parts on the server and carries them to
 * the client. The handler hands the decoded message to ClientPacketHandle.accept, and apply copies
 * each field into the ManaMetalModRoot it is given. Positions travel as plain ints: three for each
 * Pos, and four for the Location including its dimension. toBytes and fromBytes use the same
 * order.
 */
package project.studio.manametalmod.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import project.studio.manametalmod.client.ClientPacketHandle;
import project.studio.manametalmod.core.Location;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

/**
 * Server to client: the player's manor data of the career and mana parts (manor ID, whether the
 * manor is another's, the manor spawn, the way back, the manor's centre and half-width).
 */
public class MessageManorPlayerData implements IMessage, IMessageHandler<MessageManorPlayerData, IMessage> {
    private int manorID;
    private boolean enterOtherManor;
    /**
     * These defaults give toBytes a Pos and Location to read before the root constructor or
     * fromBytes fills the fields.
     */
    private Pos manorPos = new Pos();
    private Location goManorPos = new Location();
    private Pos manorCenterPos = new Pos();
    private int manorBoundary;

    public MessageManorPlayerData() {
    }

    public MessageManorPlayerData(ManaMetalModRoot root) {
        this.manorID = root.carrer.manorID;
        this.enterOtherManor = root.carrer.enterOtherManor;
        // The constructor keeps the root's own Pos and Location objects rather than copies, so
        // their values at toBytes time are the ones sent.
        this.manorPos = root.carrer.manorPos;
        this.goManorPos = root.carrer.goManorPos;
        this.manorCenterPos = root.mana.manorCenterPos;
        this.manorBoundary = root.mana.manorBoundary;
    }

    /** Copies the data into the client's own player's parts. */
    public void apply(ManaMetalModRoot root) {
        root.carrer.manorID = manorID;
        root.carrer.enterOtherManor = enterOtherManor;
        root.carrer.manorPos = manorPos;
        root.carrer.goManorPos = goManorPos;
        root.mana.manorCenterPos = manorCenterPos;
        root.mana.manorBoundary = manorBoundary;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        manorID = buf.readInt();
        enterOtherManor = buf.readBoolean();
        manorPos = new Pos(buf.readInt(), buf.readInt(), buf.readInt());
        // A new Location is built and filled field by field, in the order X, Y, Z, DimensionID,
        // matching toBytes.
        goManorPos = new Location();
        goManorPos.X = buf.readInt();
        goManorPos.Y = buf.readInt();
        goManorPos.Z = buf.readInt();
        goManorPos.DimensionID = buf.readInt();
        manorCenterPos = new Pos(buf.readInt(), buf.readInt(), buf.readInt());
        manorBoundary = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(manorID);
        buf.writeBoolean(enterOtherManor);
        buf.writeInt(manorPos.X);
        buf.writeInt(manorPos.Y);
        buf.writeInt(manorPos.Z);
        buf.writeInt(goManorPos.X);
        buf.writeInt(goManorPos.Y);
        buf.writeInt(goManorPos.Z);
        buf.writeInt(goManorPos.DimensionID);
        buf.writeInt(manorCenterPos.X);
        buf.writeInt(manorCenterPos.Y);
        buf.writeInt(manorCenterPos.Z);
        buf.writeInt(manorBoundary);
    }

    @Override
    public IMessage onMessage(MessageManorPlayerData message, MessageContext ctx) {
        ClientPacketHandle.accept(message);
        return null;
    }
}
