// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.World;

/** A 16 by 16 column of the world; here only its tile entities, by position. */
public class Chunk {
    public final Map field_150816_i = new HashMap();

    /** An empty chunk of the world at the chunk coordinates. */
    public Chunk(World world, int chunkX, int chunkZ) {
    }
}
