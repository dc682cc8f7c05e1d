package project.studio.manametalmod.instance_dungeon;

/** The difficulties of an instance dungeon, easiest first. */
public enum IDungeonDifficult {
    /**
     * A higher ordinal is a harder difficulty.
     */
    EASY, NORMAL, HARD, HELL
}
