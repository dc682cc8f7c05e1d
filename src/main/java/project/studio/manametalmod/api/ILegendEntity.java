package project.studio.manametalmod.api;

/** Marks legendary entities, whose gravity magic hits three times as hard. */
public interface ILegendEntity {
}
