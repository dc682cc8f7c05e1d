package project.studio.manametalmod.api;

import net.minecraft.entity.Entity;

/** An entity with traits of its own. */
public interface IEntityTag {
    boolean hasTag(EntityTag tag);

    /** Whether the entity has the trait; only an IEntityTag can. */
    static boolean hasTagEntity(EntityTag tag, Entity entity) {
        // Only an IEntityTag can have the trait, so a null entity gives false.
        return entity instanceof IEntityTag && ((IEntityTag) entity).hasTag(tag);
    }
}
