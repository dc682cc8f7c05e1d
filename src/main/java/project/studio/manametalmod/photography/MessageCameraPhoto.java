/*
 * Carries one 80x80 photo from client to server as a fixed 12,800-byte payload of RGB565 pixels,
 * and handles it on arrival. The constructor, toBytes and fromBytes each accept only full-size
 * data, and the valid flag carries that verdict to onMessage. The handler then requires a camera
 * stack, enforces a one-second upload limit per player kept in the player's entity data, and
 * passes the pixels to CameraCore.savePhoto.
 */
package project.studio.manametalmod.photography;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public final class MessageCameraPhoto implements IMessage, IMessageHandler<MessageCameraPhoto, IMessage>
{
    /**
     * Two bytes per pixel: 6,400 pixels give 12,800 bytes.
     */
    private static final int PACKET_BYTES = PhotoImageHelper.PHOTO_PIXEL_COUNT * 2;
    private static final String LAST_UPLOAD_KEY = "M3CameraLastUpload";
    private static final long MIN_UPLOAD_INTERVAL = 1000L;

    private int[] image;
    private boolean valid;

    public MessageCameraPhoto()
    {
    }

    public MessageCameraPhoto(int[] image)
    {
        if (image != null && image.length == PhotoImageHelper.PHOTO_PIXEL_COUNT)
        {
            // Cloned so later changes to the caller's array do not alter the message.
            this.image = image.clone();
            this.valid = true;
        }
    }

    @Override
    public void fromBytes(ByteBuf buffer)
    {
        // Any other length is rejected, including the empty payload written for an invalid
        // message, and the bytes are skipped so none are left unread.
        this.valid = buffer.readableBytes() == PACKET_BYTES;
        if (!this.valid)
        {
            buffer.skipBytes(buffer.readableBytes());
            return;
        }
        this.image = new int[PhotoImageHelper.PHOTO_PIXEL_COUNT];
        for (int i = 0; i < this.image.length; i++)
        {
            this.image[i] = PhotoImageHelper.fromRGB565(buffer.readUnsignedShort());
        }
    }

    @Override
    public void toBytes(ByteBuf buffer)
    {
        // Writing nothing here makes the receiving fromBytes see zero bytes and mark the message
        // invalid.
        if (!this.valid || this.image == null || this.image.length != PhotoImageHelper.PHOTO_PIXEL_COUNT)
        {
            return;
        }
        for (int i = 0; i < this.image.length; i++)
        {
            buffer.writeShort(PhotoImageHelper.toRGB565(this.image[i]));
        }
    }

    @Override
    public IMessage onMessage(MessageCameraPhoto message, MessageContext context)
    {
        if (!message.valid || message.image == null)
        {
            return null;
        }

        EntityPlayerMP player = context.getServerHandler().field_147369_b;
        if (player == null || player.field_70170_p == null)
        {
            return null;
        }

        ItemStack stack = player.func_71045_bC();
        if (stack == null || !(stack.func_77973_b() instanceof ItemCamera))
        {
            return null;
        }

        long now = System.currentTimeMillis();
        NBTTagCompound data = player.getEntityData();
        long lastUpload = data.func_74763_f(LAST_UPLOAD_KEY);
        // Uploads within 1,000 ms of the stored time are dropped. For example, with a last upload
        // at 5,000, a request at 5,600 is dropped and one at 6,000 passes. A stored value of 0
        // never blocks, and the now >= lastUpload test lets an earlier clock reading through.
        if (lastUpload > 0L && now >= lastUpload && now - lastUpload < MIN_UPLOAD_INTERVAL)
        {
            return null;
        }
        // The time is stamped before saving, so an upload that savePhoto rejects still starts the
        // one-second wait.
        data.func_74772_a(LAST_UPLOAD_KEY, now);

        // The two follow-up calls on the player run only when the save reports success.
        if (CameraCore.savePhoto(player, stack, message.image))
        {
            player.field_71071_by.func_70296_d();
            player.field_71069_bz.func_75142_b();
        }
        return null;
    }
}
