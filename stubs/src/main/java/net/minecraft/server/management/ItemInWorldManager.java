// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.server.management;

/** A player's block actions on the server. */
public class ItemInWorldManager {
    /** Forge: how far the player reaches, 5 blocks as in the game. */
    public double getBlockReachDistance() { return 5.0D; }
}
