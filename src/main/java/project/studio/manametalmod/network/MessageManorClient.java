package project.studio.manametalmod.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.client.ClientPacketHandle;

/**
 * Server to client, for the manor screens: 0 open the manor screen without a manor, 1 with one,
 * 3 a public manor list page, 4 the player's manor photo, 5 the photo of one slot of a list page,
 * 6 open the guild member's manor screen, 7 the guild manor's photo, 8 the guild's details.
 */
public class MessageManorClient implements IMessage, IMessageHandler<MessageManorClient, IMessage> {
    public int mode;
    public NBTTagCompound tag;
    public int page;
    public int slot;
    public String owner = "";
    public int[] image = new int[0];

    public MessageManorClient() {
    }

    public MessageManorClient(int mode) {
        this.mode = mode;
    }

    public MessageManorClient(int mode, NBTTagCompound tag) {
        this.mode = mode;
        this.tag = tag;
    }

    public MessageManorClient(int mode, int page, int slot, String owner, int[] image) {
        this.mode = mode;
        this.page = page;
        this.slot = slot;
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The mode travels as a signed byte, so only modes 0 to 127 come back unchanged.
        mode = buf.readByte();
        // Modes without a tag send null; ByteBufUtils carries it through.
        tag = ByteBufUtils.readTag(buf);
        page = buf.readInt();
        slot = buf.readInt();
        owner = ByteBufUtils.readUTF8String(buf);
        // One int per pixel after an int count: a 4096-pixel image takes 16388 bytes.
        image = new int[buf.readInt()];
        for (int i = 0; i < image.length; i++) {
            image[i] = buf.readInt();
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(mode);
        ByteBufUtils.writeTag(buf, tag);
        buf.writeInt(page);
        buf.writeInt(slot);
        // A null owner or image is sent as empty, so the receiver always gets non-null values.
        ByteBufUtils.writeUTF8String(buf, owner != null ? owner : "");
        int[] pixels = image != null ? image : new int[0];
        buf.writeInt(pixels.length);
        for (int pixel : pixels) {
            buf.writeInt(pixel);
        }
    }

    @Override
    public IMessage onMessage(MessageManorClient message, MessageContext ctx) {
        // What each mode does is decided in ClientPacketHandle.
        ClientPacketHandle.accept(message);
        return null;
    }
}
