/*
 * Sends two int arrays and a reform compound from server to client. The constructor clones the
 * arrays and saves HumanReformMagic into a fresh compound, so later changes on the server do not
 * alter a message already built. Each array goes on the wire as a one-byte count followed by its
 * ints, and the compound comes last. The handler copies as many values as both arrays hold into
 * the client's first-tier cooldowns and career resources, then reloads the reforms from the
 * compound.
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
import project.studio.manametalmod.core.HumanReformMagic;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

/** Server-to-client message: the player's first-tier spell cooldowns, career resources and reforms with their durabilities. */
public class MessageCareerSync implements IMessage, IMessageHandler<MessageCareerSync, IMessage> {
    private int[] spellCD;
    private int[] resources;
    private NBTTagCompound reforms;

    public MessageCareerSync() {}

    public MessageCareerSync(int[] spellCD, int[] resources, HumanReformMagic HRM) {
        this.spellCD = spellCD.clone();
        this.resources = resources.clone();
        this.reforms = new NBTTagCompound();
        HRM.saveToNBT(reforms);
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        spellCD = readInts(buffer);
        resources = readInts(buffer);
        reforms = ByteBufUtils.readTag(buffer);
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        writeInts(buffer, spellCD);
        writeInts(buffer, resources);
        ByteBufUtils.writeTag(buffer, reforms);
    }

    private static int[] readInts(ByteBuf buffer) {
        // The count is one signed byte, so an array must hold at most 127 values to be read back
        // at its own length.
        int[] values = new int[buffer.readByte()];
        for (int i = 0; i < values.length; i++) values[i] = buffer.readInt();
        return values;
    }

    private static void writeInts(ByteBuf buffer, int[] values) {
        buffer.writeByte(values.length);
        for (int value : values) buffer.writeInt(value);
    }

    @Override
    public IMessage onMessage(MessageCareerSync message, MessageContext context) {
        ManaMetalModRoot root = Minecraft.func_71410_x().field_71439_g == null ? null : MMM.getEntityNBT(Minecraft.func_71410_x().field_71439_g);
        if (root == null) return null;
        int[] spellCD = root.carrer.getSpellCD_LV1();
        // Only the shorter length is copied: a 4-value message into a 6-slot array sets slots 0 to
        // 3 and leaves slots 4 and 5 as they were, and extra values in a longer message are
        // ignored. The values are written into the array that getSpellCD_LV1 returns.
        System.arraycopy(message.spellCD, 0, spellCD, 0, Math.min(spellCD.length, message.spellCD.length));
        System.arraycopy(message.resources, 0, root.carrer.career_resource, 0, Math.min(root.carrer.career_resource.length, message.resources.length));
        root.carrer.HRM.readFromNBT(message.reforms);
        return null;
    }
}
