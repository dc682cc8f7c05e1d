package project.studio.manametalmod.client;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;

import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;

import project.studio.manametalmod.CommonProxy;
import project.studio.manametalmod.mob.EntityMagicBallNew;
import project.studio.manametalmod.renderer.MagicBallLateRenderQueue;
import project.studio.manametalmod.renderer.RenderMagicBallNew;
import project.studio.manametalmod.worldedit.WorldEditSelectionKeyHandler;

/** The proxy the game client gets. */
public class ClientProxy extends CommonProxy {

    @Override
    public void init() {
        FMLCommonHandler.instance().bus().register(this);
        MinecraftForge.EVENT_BUS.register(this);
        RenderingRegistry.registerEntityRenderingHandler(EntityMagicBallNew.class, new RenderMagicBallNew());
    }

    /** The magic balls queued in the entity pass are drawn last, farthest first. */
    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        MagicBallLateRenderQueue.render(event.partialTicks);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        WorldEditSelectionKeyHandler.handleKeyInput();
    }
}
