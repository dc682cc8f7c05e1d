// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.settings.GameSettings;

/** The game client: its player, the world it shows and the open screen. */
public class Minecraft {
    private static final Minecraft field_71432_P = new Minecraft();

    public EntityClientPlayerMP field_71439_g;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    public GameSettings field_71474_y = new GameSettings();
    public FontRenderer field_71466_p = new FontRenderer();

    public static Minecraft func_71410_x() { return field_71432_P; }
}
