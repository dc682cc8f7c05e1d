package project.studio.manametalmod.event;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.io.File;

import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.event.world.WorldEvent;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.manor.ManorCore;

/**
 * The overworld's loads and saves on the server: the manor data with them, and the file of the
 * owners whose island build a stop cut off (the builds running at the last save).
 */
public class EventWorld {

    private static boolean isServerOverworld(WorldEvent event) {
        // field_72995_K is true on the client, so client worlds and other dimensions are left out.
        return !event.world.field_72995_K && MMM.getDimensionID(event.world) == 0;
    }

    private static File interruptionFile() {
        return new File(DimensionManager.getCurrentSaveRootDirectory(), "ManaMetalMod/Manor/ManorInterruption.txt");
    }

    @SubscribeEvent
    public void onWorldLoad(WorldEvent.Load event) {
        // ManorCore.read and save get every world's event. Only the interruption file is limited
        // to the server's overworld.
        ManorCore.read(event);
        if (isServerOverworld(event)) {
            ManorCore.loadFromFileInterruption(interruptionFile());
        }
    }

    @SubscribeEvent
    public void onWorldSave(WorldEvent.Save event) {
        ManorCore.save(event);
        if (isServerOverworld(event)) {
            ManorCore.saveToFile2(interruptionFile());
        }
    }

    /** Builds do not outlast their server: what ran is in the file from the save before. */
    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        if (isServerOverworld(event)) {
            // The list is static, so it is cleared here and the next world run in the same game
            // starts with no builds.
            EventTickServer.manorTickMission.clear();
        }
    }
}
