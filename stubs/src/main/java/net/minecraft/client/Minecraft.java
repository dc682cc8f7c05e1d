// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.EntityLivingBase;

/** The game client: its player, the world it shows, the open screen and its textures. */
public class Minecraft {
    private static final Minecraft field_71432_P = new Minecraft();
    /** The game window's size at start; screens get the GUI size it scales to. */
    private static final int DISPLAY_WIDTH = 854;
    private static final int DISPLAY_HEIGHT = 480;

    public EntityClientPlayerMP field_71439_g;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    public EntityLivingBase field_71451_h;
    public TextureManager field_71446_o = new TextureManager();
    private final TextureMap blockTextures = new TextureMap(0);
    public GameSettings field_71474_y = new GameSettings();
    public FontRenderer field_71466_p = new FontRenderer();

    public static Minecraft func_71410_x() { return field_71432_P; }

    /** Opens the screen in place of the open one, which closes; null only closes it. */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        // Null leaves no screen open here; the game shows the main menu when no world is loaded.
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution size = new ScaledResolution(this, DISPLAY_WIDTH, DISPLAY_HEIGHT);
            screen.setWorldAndResolution(this, size.func_78326_a(), size.func_78328_b());
        }
    }

    /** Gives the game the mouse; there is no mouse here. */
    public void func_71381_h() {}

    /** Runs the task on the client's thread, which is the one thread here. */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        // A task that throws propagates here; the game, on its own thread, returns a failed future
        // instead.
        task.run();
        return Futures.immediateFuture(null);
    }

    public TextureManager func_110434_K() { return field_71446_o; }

    /** One client tick: FML's ClientTickEvent START, the open screen's update, then END. */
    public void runTick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71462_r != null) field_71462_r.func_73876_c();
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Reloads the resources: the block atlas is stitched again. */
    public void refreshResources() {
        blockTextures.stitch();
    }
}
