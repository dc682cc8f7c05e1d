package project.studio.manametalmod.api;

/** A food of the mod that never feeds: eating it fills no hunger. */
public interface IFoodNoFeed {
}
