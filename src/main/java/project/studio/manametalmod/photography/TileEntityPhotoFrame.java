/*
 * Holds one photo item in a block and keeps its id and packed pixel bytes ready for rendering.
 * Every change goes through refreshPhotoCache, which derives both values from the item via
 * CameraCore. The save data stores only the item, so the id and pixels are derived again on each
 * load. The update packet carries that same save data, and the client reads it through the same
 * load path.
 */
package project.studio.manametalmod.photography;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

public class TileEntityPhotoFrame extends TileEntity
{
    private static final String PHOTO_ITEM_KEY = "Photo";
    private ItemStack photo;
    /**
     * The id and packed bytes are set together or cleared together, the cleared state being ""
     * with null.
     */
    private String photoId = "";
    private byte[] packedPhoto;

    public boolean hasPhoto()
    {
        // True only when an item is present and its pixel data could be extracted.
        return photo != null && packedPhoto != null;
    }

    public ItemStack getPhoto()
    {
        return photo;
    }

    public String getPhotoId()
    {
        return photoId;
    }

    public byte[] getPackedPhoto()
    {
        return packedPhoto;
    }

    public void setPhoto(ItemStack item)
    {
        if (item == null || item.func_77973_b() != CameraCore.ItemPhoto)
        {
            return;
        }
        // A copy is stored, not the caller's stack.
        this.photo = CameraCore.copyPhotoItem(item);
        if (this.photo == null)
        {
            return;
        }
        refreshPhotoCache();
        markForUpdate();
    }

    /**
     * Returns null when the frame is empty; the cache is still cleared and an update still
     * flagged.
     */
    public ItemStack removePhoto()
    {
        ItemStack removed = this.photo;
        this.photo = null;
        refreshPhotoCache();
        markForUpdate();
        return removed;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag)
    {
        super.func_145839_a(tag);
        // Type 10 is the NBT compound tag; anything else under the key leaves the frame empty.
        this.photo = tag.func_150297_b(PHOTO_ITEM_KEY, 10) ? ItemStack.func_77949_a(tag.func_74775_l(PHOTO_ITEM_KEY)) : null;
        if (this.photo != null)
        {
            // The loaded item goes through copyPhotoItem, the same as in setPhoto.
            this.photo = CameraCore.copyPhotoItem(this.photo);
        }
        refreshPhotoCache();
    }

    @Override
    public void func_145841_b(NBTTagCompound tag)
    {
        super.func_145841_b(tag);
        if (this.photo != null)
        {
            NBTTagCompound itemTag = new NBTTagCompound();
            this.photo.func_77955_b(itemTag);
            tag.func_74782_a(PHOTO_ITEM_KEY, itemTag);
        }
    }

    @Override
    public Packet func_145844_m()
    {
        NBTTagCompound tag = new NBTTagCompound();
        func_145841_b(tag);
        // The tag holds the full save data, including the photo item when there is one.
        return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 1, tag);
    }

    @Override
    public void onDataPacket(net.minecraft.network.NetworkManager network, S35PacketUpdateTileEntity packet)
    {
        // The client rebuilds the item, id and pixels through the normal load path.
        func_145839_a(packet.func_148857_g());
    }

    private void refreshPhotoCache()
    {
        this.photoId = this.photo != null ? CameraCore.getPhotoId(this.photo) : "";
        this.packedPhoto = this.photo != null ? CameraCore.getPackedPhoto(this.photo) : null;
        // An item lacking either an id or pixel data clears both, so callers never see one without
        // the other.
        if (this.photoId.length() == 0 || this.packedPhoto == null)
        {
            this.photoId = "";
            this.packedPhoto = null;
        }
    }

    private void markForUpdate()
    {
        func_70296_d();
        if (this.field_145850_b != null)
        {
            this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
        }
    }
}
