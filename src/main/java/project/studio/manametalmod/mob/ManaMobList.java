package project.studio.manametalmod.mob;

import cpw.mods.fml.common.registry.EntityRegistry;

import net.minecraft.entity.Entity;

import project.studio.manametalmod.ManaMetalMod;

/** Registers the mod's entities with the game. */
public class ManaMobList {

    /**
     * Registers the entity under a global id the game finds free, which is also its id within the
     * mod, with its tracking range and update interval; velocity updates are sent.
     */
    public static void addEntityUseRandomIDBase(String name, Class<? extends Entity> entityClass, int trackingRange, int updateFrequency) {
        // Each call takes one of the game's free global ids and uses the same id within the mod.
        int id = EntityRegistry.findGlobalUniqueEntityId();
        EntityRegistry.registerGlobalEntityID(entityClass, name, id);
        EntityRegistry.registerModEntity(entityClass, name, id, ManaMetalMod.instance, trackingRange, updateFrequency, true);
    }
}
