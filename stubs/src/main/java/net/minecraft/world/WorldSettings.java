// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

/** A new world's settings; the stand-in's worlds keep none of them. */
public final class WorldSettings {
    public WorldSettings(long seed, GameType gameType, boolean mapFeatures, boolean hardcore, WorldType worldType) {
    }

    public enum GameType {
        /**
         * Only creative exists here; the game also has survival and adventure.
         */
        CREATIVE;
    }
}
