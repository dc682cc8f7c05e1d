package project.studio.manametalmod.event;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.List;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.manor.GuildManorService;
import project.studio.manametalmod.manor.ManorBuildRecovery;
import project.studio.manametalmod.manor.ManorBuildTask;
import project.studio.manametalmod.manor.ManorPermission;

/** The server's side of FML's events: each tick, and players joining and leaving. */
public class EventTickServer {
    /** The manor islands being built, a few ticks of each per server tick. */
    public static final List<ManorBuildTask> manorTickMission = new ArrayList<ManorBuildTask>();

    /** At the end of each tick: the island builds go on, guild answers are handed over, guild access is checked. */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Work runs only at END, so it is not done twice each tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // update() true means the task is done.
        for (int i = 0; i < manorTickMission.size(); i++) {
            if (manorTickMission.get(i).update()) {
                // The index steps back so the task that moves into slot i is not skipped.
                manorTickMission.remove(i--);
            }
        }
        // These run after the builds of the same tick.
        GuildManorService.tick();
        ManorPermission.tickGuildAccess();
    }

    /** A joining player's interrupted manor build is cleaned up, then their manor access restored. */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        ManorBuildRecovery.onPlayerLogin(event.player, MMM.getEntityNBT(event.player));
        ManorPermission.onPlayerLoggedIn(event.player);
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        ManorPermission.onPlayerLoggedOut(event.player);
    }
}
