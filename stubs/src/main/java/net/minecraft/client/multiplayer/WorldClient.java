// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

/** The client's copy of the dimension it shows; the server sends it the blocks that change. */
public class WorldClient extends World {
    public WorldClient(int dimension) {
        super(null, dimension, true);
    }
}
