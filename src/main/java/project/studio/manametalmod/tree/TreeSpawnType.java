package project.studio.manametalmod.tree;

/**
 * How a tree grows: Big a round crown on a plain trunk, Pine cone-shaped layers up a tall trunk,
 * Jungle a small crown on a very tall trunk, Acacia a flat crown on a leaning trunk, DarkOak a
 * wide crown on a trunk two blocks thick.
 */
public enum TreeSpawnType {
    Big, Pine, Jungle, Acacia, DarkOak
}
