// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.network;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

/** A logged-in player's connection on the server. */
public class NetHandlerPlayServer {
    public EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.field_147369_b = player;
    }

    /**
     * Puts the player's feet at the position, turned to the yaw and pitch, and sends it to the
     * player's client, whose player has posY at its eyes.
     */
    public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
        field_147369_b.func_70080_a(x, y, z, yaw, pitch);
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        if (client != null && client.func_110124_au().equals(field_147369_b.func_110124_au())) {
            client.func_70080_a(x, y + 1.62D, z, yaw, pitch);
        }
    }
}
