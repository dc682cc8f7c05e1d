/*
 * Ships one NBT compound from server to client, where the client player's data reads it into its
 * career part through readFromNBT. The compound goes on the wire as ByteBufUtils writes it, and on
 * arrival it replaces the client's career state; no reply is sent.
 */
package project.studio.manametalmod.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

/** Server-to-client message: the player's whole career as it is saved, reforms included. */
public class MessageCareer implements IMessage, IMessageHandler<MessageCareer, IMessage> {
    private NBTTagCompound career;

    public MessageCareer() {}

    public MessageCareer(NBTTagCompound career) {
        this.career = career;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        career = ByteBufUtils.readTag(buffer);
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        ByteBufUtils.writeTag(buffer, career);
    }

    @Override
    public IMessage onMessage(MessageCareer message, MessageContext context) {
        ManaMetalModRoot root = Minecraft.func_71410_x().field_71439_g == null ? null : MMM.getEntityNBT(Minecraft.func_71410_x().field_71439_g);
        // With no player data or a null career tag, the client's career is left as it was.
        if (root != null && message.career != null) root.carrer.readFromNBT(message.career);
        return null;
    }
}
