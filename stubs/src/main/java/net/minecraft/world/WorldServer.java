// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

import net.minecraft.client.Minecraft;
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
}
