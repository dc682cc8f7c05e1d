// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;

/** The game client: its player, the world it shows, the open screen and its textures. */
public class Minecraft {
    private static final Minecraft field_71432_P = new Minecraft();

    public EntityClientPlayerMP field_71439_g;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    public TextureManager field_71446_o = new TextureManager();
    private final TextureMap blockTextures = new TextureMap(0);

    public static Minecraft func_71410_x() { return field_71432_P; }

    public TextureManager func_110434_K() { return field_71446_o; }

    /** One client tick: FML's ClientTickEvent START, then END. */
    public void runTick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Reloads the resources: the block atlas is stitched again. */
    public void refreshResources() {
        blockTextures.stitch();
    }
}
