package project.studio.manametalmod.api;

/** Marks an item that is legitimate to use inside the mod's dungeons. */
public interface ItemDungeonLegitimate {
}
