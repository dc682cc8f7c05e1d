// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.storage.ISaveHandler;

public class WorldServer extends World {
    public WorldServer(ISaveHandler saveHandler, int dimension) {
        super(saveHandler, dimension, false);
    }

    /**
     * Sends the block to the client that shows this dimension, then the tile entity's description
     * packet, which the client's tile entity reads in onDataPacket.
     */
    public void func_147471_g(int x, int y, int z) {
        World client = Minecraft.func_71410_x().field_71441_e;
        // Only the local client is updated; the game sends the change to every player watching the
        // chunk.
        if (client == null || client.field_73011_w.field_76574_g != field_73011_w.field_76574_g) return;
        client.func_147465_d(x, y, z, func_147439_a(x, y, z), func_72805_g(x, y, z), 0);
        TileEntity tileEntity = func_147438_o(x, y, z);
        Packet packet = tileEntity == null ? null : tileEntity.func_145844_m();
        TileEntity clientTileEntity = client.func_147438_o(x, y, z);
        if (packet instanceof S35PacketUpdateTileEntity && clientTileEntity != null) {
            NBTTagCompound sent = (NBTTagCompound) ((S35PacketUpdateTileEntity) packet).func_148857_g().func_74737_b();
            clientTileEntity.onDataPacket(new NetworkManager(), new S35PacketUpdateTileEntity(x, y, z, 0, sent));
        }
    }

    /**
     * Spawns the entity; then, as the game's entity tracker does, the client that shows this
     * dimension makes its copy of an entity of a registered class, with the same id and position,
     * and reads the entity's spawn data.
     */
    public boolean func_72838_d(Entity entity) {
        if (!super.func_72838_d(entity)) return false;
        World client = clientWorld();
        Entity copy = client == null ? null : EntityRegistry.createEntity(entity.getClass(), client);
        if (copy == null) return true;
        copy.func_145769_d(entity.func_145782_y());
        copy.func_70080_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70177_z, entity.field_70125_A);
        if (entity instanceof IEntityAdditionalSpawnData) {
            ByteBuf data = Unpooled.buffer();
            ((IEntityAdditionalSpawnData) entity).writeSpawnData(data);
            ((IEntityAdditionalSpawnData) copy).readSpawnData(data);
        }
        client.func_72838_d(copy);
        return true;
    }

    /** Removes the entity; the tracker has the client remove its copy. */
    public void func_72900_e(Entity entity) {
        super.func_72900_e(entity);
        World client = clientWorld();
        Entity copy = client == null ? null : client.func_73045_a(entity.func_145782_y());
        if (copy != null) client.func_72900_e(copy);
    }

    /** The client's world when it shows this dimension; null otherwise. */
    private World clientWorld() {
        World client = Minecraft.func_71410_x().field_71441_e;
        return client != null && client.field_73011_w.field_76574_g == field_73011_w.field_76574_g ? client : null;
    }
}
