package project.studio.manametalmod.instance_dungeon;

/** The instance dungeons. */
public enum InstanceDungeonType {
    /**
     * Each IDungeonBoss reports one of these as its dungeon.
     */
    SkyTower, IllusoryTower
}
