// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.EntityLivingBase;

/** The game client: its player, the world it shows, the open screen and its textures. */
public class Minecraft {
    private static final Minecraft field_71432_P = new Minecraft();

    public EntityClientPlayerMP field_71439_g;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    public EntityLivingBase field_71451_h;
    public TextureManager field_71446_o = new TextureManager();
    private final TextureMap blockTextures = new TextureMap(0);
    public GameSettings field_71474_y = new GameSettings();
    public FontRenderer field_71466_p = new FontRenderer();

    public static Minecraft func_71410_x() { return field_71432_P; }

    /** Opens the screen; null closes the open one. */
    public void func_147108_a(GuiScreen screen) { field_71462_r = screen; }

    /** Gives the game the mouse; there is no mouse here. */
    public void func_71381_h() {}

    /** Runs the task on the client's thread, which is the one thread here. */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        task.run();
        return Futures.immediateFuture(null);
    }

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
