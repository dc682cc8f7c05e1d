package project.studio.manametalmod.airship;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.event.world.WorldEvent;

/**
 * Keeps a ship's saved blocks up to date with its running tile entities: what they changed in a
 * tick is written back into the ship's structure at the tick's end (FML bus); the ships of a world
 * that is unloaded are let go (Forge bus).
 */
public final class AirshipPersistenceData {
    public static final AirshipPersistenceData INSTANCE = new AirshipPersistenceData();

    /**
     * Ships are compared by reference, and one marked several times in a tick is held only once.
     */
    private final Set<EntityAirship> changed = Collections.newSetFromMap(new IdentityHashMap<EntityAirship, Boolean>());

    private AirshipPersistenceData() {
    }

    void markChanged(EntityAirship ship) {
        changed.add(ship);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the end of the tick is used, after the tick's tile entities have run and made their
        // changes.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        for (EntityAirship ship : changed) {
            AirshipCollisionWorld world = ship.getCollisionWorld();
            // A ship with nothing to write is skipped, but it still leaves the set when the set is
            // cleared below.
            if (!world.consumeActiveTileDirty()) {
                continue;
            }
            // The changed data is first gathered by index, then put into the structure one entry
            // at a time.
            Map<Integer, NBTTagCompound> replacements = new HashMap<Integer, NBTTagCompound>();
            world.writeActiveTileData(replacements);
            for (Map.Entry<Integer, NBTTagCompound> entry : replacements.entrySet()) {
                ship.getStructure().setTileData(entry.getKey().intValue(), entry.getValue());
            }
        }
        // The set is emptied every tick, so a ship must be marked again before its blocks are
        // written another time.
        changed.clear();
    }

    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        for (Iterator<EntityAirship> it = changed.iterator(); it.hasNext();) {
            // The ships of an unloaded world are dropped, so nothing is written back for them
            // after the world is gone.
            if (it.next().field_70170_p == event.world) {
                it.remove();
            }
        }
    }
}
