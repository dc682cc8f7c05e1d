/*
 * Copies an EntityMagicObject's animation flag, aim offset, facing and linked entities into a
 * message on the server, then applies part of it to the same entity on the client, as ID selects.
 * Every field travels whatever ID says, in one order shared by toBytes and fromBytes. Linked
 * entities are sent as ids, with -1 when the object holds none. The handler resolves those ids in
 * the client world through living.
 */
package project.studio.manametalmod.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

import project.studio.manametalmod.mob.EntityMagicObject;

/**
 * Server-to-client message: a magic object's state its client copy shows. 0 starts its animation
 * (with its aim point and facing), 1 links it to its caster, its target and the entity it follows,
 * 3 moves its aim point.
 */
public class MessageMagicObjectFX implements IMessage, IMessageHandler<MessageMagicObjectFX, IMessage> {
    /**
     * Decides which fields the handler applies. Any value other than 0, 1 or 3 decodes normally
     * but changes nothing on the client.
     */
    public int ID;
    public int entityID;
    public boolean animationStart;
    public float offsetX;
    public float offsetY;
    public float offsetZ;
    public float yaw;
    public float pitch;
    /**
     * Stays -1 when the server object has no such entity at build time.
     */
    public int playerID = -1;
    public int targetID = -1;
    public int moveTargetID = -1;

    public MessageMagicObjectFX() {}

    public MessageMagicObjectFX(int ID, EntityMagicObject obj) {
        this.ID = ID;
        this.entityID = obj.func_145782_y();
        this.animationStart = obj.isAnimationStart;
        this.offsetX = obj.offsetX;
        this.offsetY = obj.offsetY;
        this.offsetZ = obj.offsetZ;
        this.yaw = obj.field_70177_z;
        this.pitch = obj.field_70125_A;
        if (obj.player != null) playerID = obj.player.func_145782_y();
        if (obj.targettemp != null) targetID = obj.targettemp.func_145782_y();
        if (obj.move_target_entity != null) moveTargetID = obj.move_target_entity.func_145782_y();
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        ID = buffer.readInt();
        entityID = buffer.readInt();
        animationStart = buffer.readBoolean();
        offsetX = buffer.readFloat();
        offsetY = buffer.readFloat();
        offsetZ = buffer.readFloat();
        yaw = buffer.readFloat();
        pitch = buffer.readFloat();
        playerID = buffer.readInt();
        targetID = buffer.readInt();
        moveTargetID = buffer.readInt();
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        buffer.writeInt(ID);
        buffer.writeInt(entityID);
        buffer.writeBoolean(animationStart);
        buffer.writeFloat(offsetX);
        buffer.writeFloat(offsetY);
        buffer.writeFloat(offsetZ);
        buffer.writeFloat(yaw);
        buffer.writeFloat(pitch);
        buffer.writeInt(playerID);
        buffer.writeInt(targetID);
        buffer.writeInt(moveTargetID);
    }

    @Override
    public IMessage onMessage(MessageMagicObjectFX message, MessageContext context) {
        World world = Minecraft.func_71410_x().field_71441_e;
        Entity entity = world == null ? null : world.func_73045_a(message.entityID);
        if (!(entity instanceof EntityMagicObject)) return null;
        EntityMagicObject obj = (EntityMagicObject) entity;
        if (message.ID == 0) {
            obj.isAnimationStart = message.animationStart;
            // Each ID 0 message sets the animation counter back to zero, so a repeated start
            // restarts the count.
            obj.timeAnimation = 0;
            obj.field_70177_z = message.yaw;
            obj.field_70125_A = message.pitch;
        }
        // IDs 0 and 3 share this offset update, so an ID 0 message sets facing and aim point in
        // one step.
        if (message.ID == 0 || message.ID == 3) obj.setOffset(message.offsetX, message.offsetY, message.offsetZ);
        if (message.ID == 1) {
            // When an id does not resolve to a living entity on the client, the old link is kept
            // rather than set to null, so a link sent as -1 leaves the client's current one in
            // place.
            obj.player = living(world, message.playerID, obj.player);
            obj.targettemp = living(world, message.targetID, obj.targettemp);
            obj.move_target_entity = living(world, message.moveTargetID, obj.move_target_entity);
        }
        return null;
    }

    /** The client's living entity of the id; the one known so far when there is none. */
    private static EntityLivingBase living(World world, int id, EntityLivingBase known) {
        // world is non-null here, because the handler has already returned when the lookup found
        // no EntityMagicObject.
        Entity entity = world.func_73045_a(id);
        return entity instanceof EntityLivingBase ? (EntityLivingBase) entity : known;
    }
}
