package project.studio.manametalmod.entity.nbt;

import project.studio.manametalmod.api.IEntityData;

/** What the mod knows of any entity: its level, which the mod's own mobs give and others have as 1. */
public class ManaEntityData {
    private final ManaMetalModRoot root;

    ManaEntityData(ManaMetalModRoot root) {
        this.root = root;
    }

    public int getLV() {
        // Before init the entity is null, which also reads as level 1.
        return root.entity instanceof IEntityData ? ((IEntityData) root.entity).getLV() : 1;
    }
}
