/*
 * Carries an entity id and three ints from server to client. On the client, the handler looks the
 * id up in the client world and passes the whole message to that entity when it implements
 * IMessageClientEntity. toBytes and fromBytes write and read the four ints in one fixed order, so
 * a new field must go at the same place in both.
 */
package project.studio.manametalmod.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;

import project.studio.manametalmod.api.IMessageClientEntity;

/** Server-to-client message: three values for a boss, handed to its client copy. */
public class MessageBoss implements IMessage, IMessageHandler<MessageBoss, IMessage> {
    /**
     * The id is looked up in the client world; when no entity has it, or the entity does not
     * implement IMessageClientEntity, the message is dropped.
     */
    public int entityID;
    public int data1;
    public int data2;
    public int data3;

    public MessageBoss() {}

    public MessageBoss(int entityID, int data1, int data2, int data3) {
        this.entityID = entityID;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        entityID = buffer.readInt();
        data1 = buffer.readInt();
        data2 = buffer.readInt();
        data3 = buffer.readInt();
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        buffer.writeInt(entityID);
        buffer.writeInt(data1);
        buffer.writeInt(data2);
        buffer.writeInt(data3);
    }

    @Override
    public IMessage onMessage(MessageBoss message, MessageContext context) {
        // Before a world is loaded the world field is null, so the entity stays null and the
        // instanceof test below drops the message.
        Entity entity = Minecraft.func_71410_x().field_71441_e == null ? null : Minecraft.func_71410_x().field_71441_e.func_73045_a(message.entityID);
        if (entity instanceof IMessageClientEntity) ((IMessageClientEntity) entity).onClientMessage(message);
        return null;
    }
}
