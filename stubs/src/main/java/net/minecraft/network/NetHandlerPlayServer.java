// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;

/** A logged-in player's connection on the server. */
public class NetHandlerPlayServer {
    public EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.field_147369_b = player;
    }
}
