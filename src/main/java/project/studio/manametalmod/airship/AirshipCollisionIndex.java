/*
 * Keeps a list of live airship entities per world, so that callers can collect the block boxes of
 * every ship near a given box. Ships are added as they join a world, a world's list is dropped
 * when that world unloads, and dead ships are removed lazily while boxes are being collected.
 */
package project.studio.manametalmod.airship;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.WorldEvent;

/** The ships of each world, so that the boxes of their blocks can be found by place. */
public final class AirshipCollisionIndex {
    public static final AirshipCollisionIndex INSTANCE = new AirshipCollisionIndex();

    /**
     * The weak keys let a world that is no longer referenced elsewhere drop its list, even without
     * an unload event.
     */
    private final Map<World, List<EntityAirship>> ships = new WeakHashMap<World, List<EntityAirship>>();

    private AirshipCollisionIndex() {
    }

    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (!(event.entity instanceof EntityAirship)) {
            return;
        }
        List<EntityAirship> list = ships.get(event.world);
        if (list == null) {
            list = new ArrayList<EntityAirship>();
            ships.put(event.world, list);
        }
        // A ship that joins the same world again is added again; the earlier entry stays until
        // that entity is marked dead.
        list.add((EntityAirship) event.entity);
    }

    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        ships.remove(event.world);
    }

    /** The boxes of the world's ships' blocks that meet the box; ships that are gone leave the index. */
    public List<AxisAlignedBB> getCollisionBoxes(World world, AxisAlignedBB box) {
        List<AxisAlignedBB> found = new ArrayList<AxisAlignedBB>();
        List<EntityAirship> list = ships.get(world);
        if (list == null) {
            return found;
        }
        for (Iterator<EntityAirship> it = list.iterator(); it.hasNext();) {
            EntityAirship ship = it.next();
            // Ships marked dead (field_70128_L) are removed through the iterator here, which is
            // the only place entries leave a world's list short of unloading the world.
            if (ship.field_70128_L) {
                it.remove();
            } else {
                found.addAll(ship.getCollisionBoxes(box));
            }
        }
        return found;
    }
}
