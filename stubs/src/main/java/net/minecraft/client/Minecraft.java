// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.EntityLivingBase;

/** The game client: its player, the world it shows and the open screen. */
public class Minecraft {
    private static final Minecraft field_71432_P = new Minecraft();

    public EntityClientPlayerMP field_71439_g;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    public EntityLivingBase field_71451_h;

    public static Minecraft func_71410_x() { return field_71432_P; }
}
