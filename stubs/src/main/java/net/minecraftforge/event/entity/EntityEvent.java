// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.event.entity;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.Entity;

public class EntityEvent extends Event {
    public final Entity entity;

    public EntityEvent(Entity entity) {
        this.entity = entity;
    }

    /** Posted while an entity is constructed, so that mods can attach their properties. */
    public static class EntityConstructing extends EntityEvent {
        public EntityConstructing(Entity entity) {
            super(entity);
        }
    }

    /**
     * Posted when the game would skip an entity's update because the chunks around it are not
     * loaded; canUpdate true updates it all the same. Every chunk of the stand-in counts as loaded.
     */
    public static class CanUpdate extends EntityEvent {
        public boolean canUpdate = false;

        public CanUpdate(Entity entity) {
            super(entity);
        }
    }
}
