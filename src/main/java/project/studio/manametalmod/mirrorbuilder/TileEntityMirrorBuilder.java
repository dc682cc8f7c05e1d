/*
 * Holds the settings of one mirror builder block: three sizes, a facing, an on/off switch, and the
 * placing player's name and UUID. Each instance adds itself to MirrorBuilderRegistry on one
 * lifecycle hook, and removes itself on the other hook and on chunk unload. Every setter ends in
 * markChanged. The same NBT write feeds both saving and the client sync packet, so the client
 * reads exactly the fields the server stores.
 */
package project.studio.manametalmod.mirrorbuilder;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;

public class TileEntityMirrorBuilder extends TileEntity {

   public static final int MIN_SIZE = 1;
   public static final int MAX_SIZE = 50;
   /**
    * After any setter or load, each size stays within MIN_SIZE..MAX_SIZE; the constructor defaults
    * are 8, 8 and 16.
    */
   private int sideWidth;
   private int height;
   private int depth;
   /**
    * Only 0 to 3, kept by masking with 3.
    */
   private int facing;
   private boolean enabled;
   /**
    * Empty until setOwner runs; while the owner name is empty, any player may edit.
    */
   private String owner;
   private String ownerUuid;


   public TileEntityMirrorBuilder() {
      this.sideWidth = 8;
      this.height = 8;
      this.depth = 16;
      this.enabled = true;
      this.owner = "";
      this.ownerUuid = "";
   }

   public void func_145829_t()
   {
      super.func_145829_t();
      MirrorBuilderRegistry.register(this);
   }


   public void func_145843_s()
   {
      // Unregistering before the superclass hook runs keeps the registry from holding a removed
      // tile.
      MirrorBuilderRegistry.unregister(this);
      super.func_145843_s();
   }


   public void onChunkUnload()
   {
      MirrorBuilderRegistry.unregister(this);
      super.onChunkUnload();
   }

   public void setOwner(EntityPlayer player) {
      if(player == null) {
         return;
      }

      this.owner = player.func_70005_c_();
      UUID uuid = player.func_110124_au();
      this.ownerUuid = uuid != null?uuid.toString():"";
      this.markChanged();
   }

   public boolean canEdit(EntityPlayer player) {
      if(player == null) {
         return false;
      }

      // A player with this capabilities flag set may edit any builder, whoever owns it.
      if(player.field_71075_bZ.field_75098_d) {
         return true;
      }

      UUID uuid = player.func_110124_au();
      // When both UUIDs are known they decide alone, so a renamed owner keeps access and another
      // player with the old name gets none. Otherwise the names are compared.
      if(uuid != null && this.ownerUuid.length() > 0) {
         return this.ownerUuid.equals(uuid.toString());
      }

      return this.owner.length() == 0 || this.owner.equals(player.func_70005_c_());
   }

   public void applySettings(int sideWidth, int height, int depth, boolean enabled) {
      this.sideWidth = clampSize(sideWidth);
      this.height = clampSize(height);
      this.depth = clampSize(depth);
      this.enabled = enabled;
      this.markChanged();
   }

   private void markChanged() {
      this.func_70296_d();
      // The world can still be null before the tile is placed; in that case only the dirty flag is
      // set.
      if(this.field_145850_b != null) {
         this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
      }
   }

   private static int clampSize(int value) {
      // Uses the same bounds as MIN_SIZE and MAX_SIZE: 0 becomes 1, 75 becomes 50, and 20 stays
      // 20.
      return Math.max(1, Math.min(50, value));
   }

   public int getSideWidth() {
      return this.sideWidth;
   }

   public int getHeight() {
      return this.height;
   }

   public int getDepth() {
      return this.depth;
   }

   public int getFacing() {
      return this.facing;
   }

   public void setFacing(int facing) {
      // Keeps the low two bits, so 5 becomes 1 and -1 becomes 3.
      this.facing = facing & 3;
      this.markChanged();
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public String getOwner() {
      return this.owner;
   }

   public void func_145839_a(NBTTagCompound tag) {
      super.func_145839_a(tag);
      // Missing keys fall back to the constructor defaults, and every value is clamped again, so
      // older or hand-edited saves cannot load out of range.
      this.sideWidth = clampSize(tag.func_74764_b("SideWidth")?tag.func_74762_e("SideWidth"):8);
      this.height = clampSize(tag.func_74764_b("Height")?tag.func_74762_e("Height"):8);
      this.depth = clampSize(tag.func_74764_b("Depth")?tag.func_74762_e("Depth"):16);
      this.facing = tag.func_74771_c("Facing") & 3;
      // Enabled is true when the key is absent.
      this.enabled = !tag.func_74764_b("Enabled") || tag.func_74767_n("Enabled");
      this.owner = tag.func_74779_i("Owner");
      this.ownerUuid = tag.func_74779_i("OwnerUUID");
   }

   public void func_145841_b(NBTTagCompound tag) {
      super.func_145841_b(tag);
      tag.func_74768_a("SideWidth", this.sideWidth);
      tag.func_74768_a("Height", this.height);
      tag.func_74768_a("Depth", this.depth);
      tag.func_74774_a("Facing", (byte)this.facing);
      tag.func_74757_a("Enabled", this.enabled);
      tag.func_74778_a("Owner", this.owner);
      tag.func_74778_a("OwnerUUID", this.ownerUuid);
   }

   public Packet func_145844_m() {
      NBTTagCompound tag = new NBTTagCompound();
      // Reuses the full save write, owner fields included, and onDataPacket reads it back through
      // the load method.
      this.func_145841_b(tag);
      return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 1, tag);
   }

   public void onDataPacket(NetworkManager network, S35PacketUpdateTileEntity packet) {
      this.func_145839_a(packet.func_148857_g());
   }

   @SideOnly(Side.CLIENT)
   public AxisAlignedBB getRenderBoundingBox() {
      // An infinite box stops the renderer from culling the builder by its own block bounds.
      return TileEntity.INFINITE_EXTENT_AABB;
   }
}
