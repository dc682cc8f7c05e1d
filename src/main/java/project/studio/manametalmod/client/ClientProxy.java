/*
 * Sets up the client side. init registers this proxy on both event buses, adds the world render,
 * JSON model baking and photo frame overlay handlers, and binds the renderers of the photo frame,
 * mahjong table, magic balls, celebration mob and airship. The handlers then route input and
 * ticks. A key press goes to the world edit selection keys first and only otherwise to the
 * blueprint keys. Mouse input goes to the mahjong controller, the end of each client tick to the
 * blueprint preview, the end of each render tick to the photo capture, and the last world render
 * pass to the queued magic balls.
 */
package project.studio.manametalmod.client;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;

import project.studio.manametalmod.CommonProxy;
import project.studio.manametalmod.airship.EntityAirship;
import project.studio.manametalmod.airship.RenderAirship;
import project.studio.manametalmod.blueprint.EventWorldRender;
import project.studio.manametalmod.blueprint.ItemBlueprint;
import project.studio.manametalmod.celebration.MobDungeonCelebration;
import project.studio.manametalmod.celebration.RenderMobDungeonCelebration;
import project.studio.manametalmod.fx.ModelPlayerSkinDouble;
import project.studio.manametalmod.mahjong.MahjongClientController;
import project.studio.manametalmod.mahjong.RenderMahjongTable;
import project.studio.manametalmod.mahjong.TileEntityMahjongTable;
import project.studio.manametalmod.mob.EntityMagicBallGravity;
import project.studio.manametalmod.mob.EntityMagicBallGravitySuper;
import project.studio.manametalmod.mob.EntityMagicBallNew;
import project.studio.manametalmod.photography.CameraPhotoCaptureClient;
import project.studio.manametalmod.photography.PhotoCaptureClient;
import project.studio.manametalmod.photography.PhotoFrameOverlay;
import project.studio.manametalmod.photography.RenderPhotoFrame;
import project.studio.manametalmod.photography.TileEntityPhotoFrame;
import project.studio.manametalmod.renderer.MagicBallLateRenderQueue;
import project.studio.manametalmod.renderer.RenderMagicBallGravitySuper;
import project.studio.manametalmod.renderer.RenderMagicBallgravity;
import project.studio.manametalmod.renderer.RenderMagicBallNew;
import project.studio.manametalmod.renderer.jsonblock.BlockJsonModelBake;
import project.studio.manametalmod.renderer.jsonblock.IBlockJsonModel;
import project.studio.manametalmod.worldedit.WorldEditSelectionKeyHandler;

/** The proxy the game client gets. */
public class ClientProxy extends CommonProxy {

    @Override
    public void init() {
        // FML's bus carries the key, mouse and tick events handled below, and the Forge bus,
        // registered further down, carries RenderWorldLastEvent, so the proxy must be on both.
        FMLCommonHandler.instance().bus().register(this);
        MinecraftForge.EVENT_BUS.register(new EventWorldRender());
        MinecraftForge.EVENT_BUS.register(new BlockJsonModelBake());
        MinecraftForge.EVENT_BUS.register(new PhotoFrameOverlay());
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityPhotoFrame.class, new RenderPhotoFrame());
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityMahjongTable.class, new RenderMahjongTable());
        MinecraftForge.EVENT_BUS.register(this);
        RenderingRegistry.registerEntityRenderingHandler(EntityMagicBallNew.class, new RenderMagicBallNew());
        RenderingRegistry.registerEntityRenderingHandler(EntityMagicBallGravity.class, new RenderMagicBallgravity());
        RenderingRegistry.registerEntityRenderingHandler(EntityMagicBallGravitySuper.class, new RenderMagicBallGravitySuper());
        RenderingRegistry.registerEntityRenderingHandler(MobDungeonCelebration.class, new RenderMobDungeonCelebration(new ModelPlayerSkinDouble(0.0F, true)));
        RenderingRegistry.registerEntityRenderingHandler(EntityAirship.class, new RenderAirship());
    }

    @Override
    public void registerJsonBlockModel(IBlockJsonModel block, boolean autoRotationY, boolean autoOverlay, boolean renderItem, int rotation,
            String model) {
        // Passes the model settings on to BlockJsonModelBake, which init also registered on the
        // Forge bus.
        BlockJsonModelBake.register(block, autoRotationY, autoOverlay, renderItem, rotation, model);
    }

    /** The camera's first right-click raises the photo frame; the next one, while it shows, takes the picture. */
    @Override
    public void beginCameraPhotoMode() {
        // Which step runs depends only on whether the frame is showing right now, so a click while
        // it shows always captures and never restarts the photo mode.
        if (PhotoCaptureClient.shouldRenderPhotoFrame()) {
            PhotoCaptureClient.requestPhotoCapture();
        } else {
            CameraPhotoCaptureClient.beginPhotoMode();
        }
    }

    /** The magic balls queued in the entity pass are drawn last, farthest first. */
    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        MagicBallLateRenderQueue.render(event.partialTicks);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // True means the world edit selection took the key, so the blueprint keys do not also act
        // on it.
        if (!WorldEditSelectionKeyHandler.handleKeyInput()) {
            onBlueprintKey();
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the blueprint preview ticks once per client tick
        // rather than once per phase.
        if (event.phase == TickEvent.Phase.END) {
            EventWorldRender.tick();
        }
    }

    /** With a blueprint's preview showing, R turns it and F pins it to the block looked at, or frees it. */
    private static void onBlueprintKey() {
        Minecraft mc = Minecraft.func_71410_x();
        ItemStack held = mc.field_71439_g == null ? null : mc.field_71439_g.func_71045_bC();
        // The keys act only in a world, with no screen open, on key down rather than release, with
        // a blueprint held and a schematic selected; if any check fails the key is left alone.
        if (mc.field_71441_e == null || mc.field_71462_r != null || !Keyboard.getEventKeyState() || held == null
                || !(held.func_77973_b() instanceof ItemBlueprint) || EventWorldRender.selectSchematic == null) {
            return;
        }
        if (Keyboard.getEventKey() == Keyboard.KEY_R) {
            EventWorldRender.rotate();
        } else if (Keyboard.getEventKey() == Keyboard.KEY_F) {
            EventWorldRender.fixed();
        }
    }

    /** A right-click on a mahjong table's button or tile is a move. */
    @SubscribeEvent
    public void onMouseInput(InputEvent.MouseInputEvent event) {
        // Every mouse event is passed on without a check here, so the controller itself decides
        // whether the event is a click on a table.
        MahjongClientController.INSTANCE.onMouseInput();
    }

    /** The capture reads the frame once it is drawn, at the end of the render tick. */
    @SubscribeEvent
    public void onRenderTick(TickEvent.RenderTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            PhotoCaptureClient.renderPhotoCaptureTick();
        }
    }
}
