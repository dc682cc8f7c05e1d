package project.studio.manametalmod.client;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import project.studio.manametalmod.CommonProxy;
import project.studio.manametalmod.mahjong.MahjongClientController;
import project.studio.manametalmod.mahjong.RenderMahjongTable;
import project.studio.manametalmod.mahjong.TileEntityMahjongTable;
import project.studio.manametalmod.photography.CameraPhotoCaptureClient;
import project.studio.manametalmod.photography.PhotoCaptureClient;
import project.studio.manametalmod.photography.RenderPhotoFrame;
import project.studio.manametalmod.photography.TileEntityPhotoFrame;
import project.studio.manametalmod.worldedit.WorldEditSelectionKeyHandler;

/** The proxy the game client gets. */
public class ClientProxy extends CommonProxy {

    @Override
    public void init() {
        FMLCommonHandler.instance().bus().register(this);
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityPhotoFrame.class, new RenderPhotoFrame());
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityMahjongTable.class, new RenderMahjongTable());
    }

    /** The camera's first right-click raises the photo frame; the next one, while it shows, takes the picture. */
    @Override
    public void beginCameraPhotoMode() {
        if (PhotoCaptureClient.shouldRenderPhotoFrame()) {
            PhotoCaptureClient.requestPhotoCapture();
        } else {
            CameraPhotoCaptureClient.beginPhotoMode();
        }
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        WorldEditSelectionKeyHandler.handleKeyInput();
    }

    /** A right-click on a mahjong table's button or tile is a move. */
    @SubscribeEvent
    public void onMouseInput(InputEvent.MouseInputEvent event) {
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
