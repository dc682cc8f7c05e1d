package project.studio.manametalmod.airship;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraftforge.event.entity.EntityEvent;

/**
 * A ship reaches beyond the chunks around its position, so it goes on updating (its tile entities
 * go on running) where the game would hold an entity back for want of loaded chunks.
 */
public final class AirshipEntityUpdateGuard {
    public static final AirshipEntityUpdateGuard INSTANCE = new AirshipEntityUpdateGuard();

    private AirshipEntityUpdateGuard() {
    }

    @SubscribeEvent
    public void onCanUpdate(EntityEvent.CanUpdate event) {
        if (event.entity instanceof EntityAirship) {
            // It only ever sets true, so for every other entity the game's own decision stands.
            event.canUpdate = true;
        }
    }
}
