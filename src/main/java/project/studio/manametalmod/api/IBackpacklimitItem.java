package project.studio.manametalmod.api;

/** Marks an item that the mod's backpacks limit. */
public interface IBackpacklimitItem {
}
