package project.studio.manametalmod.world.core;

import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * The chunks of the flat worlds that hold instance dungeons and manors. Their preset ("") has no
 * layers: nothing is generated, and what stands there is built into the empty air.
 */
public class ChunkProviderFlatInstanceDungeon implements IChunkProvider {

    public ChunkProviderFlatInstanceDungeon(World world, long seed, boolean mapFeatures, String preset) {
    }

    /** Every chunk of an empty world exists as soon as it is asked for. */
    @Override
    public boolean func_73149_a(int chunkX, int chunkZ) {
        return true;
    }
}
