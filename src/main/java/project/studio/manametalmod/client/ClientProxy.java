package project.studio.manametalmod.client;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;

import project.studio.manametalmod.CommonProxy;
import project.studio.manametalmod.worldedit.WorldEditSelectionKeyHandler;

/** The proxy the game client gets. */
public class ClientProxy extends CommonProxy {

    @Override
    public void init() {
        FMLCommonHandler.instance().bus().register(this);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        WorldEditSelectionKeyHandler.handleKeyInput();
    }
}
