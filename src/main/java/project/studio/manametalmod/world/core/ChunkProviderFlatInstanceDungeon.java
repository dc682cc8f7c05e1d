package project.studio.manametalmod.world.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.util.IProgressUpdate;
import net.minecraft.world.ChunkPosition;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * The chunks of the flat worlds that hold instance dungeons and manors. Their preset ("") has no
 * layers: nothing is generated, and what stands there is built into the empty air.
 */
public class ChunkProviderFlatInstanceDungeon implements IChunkProvider {
    private final World world;

    public ChunkProviderFlatInstanceDungeon(World world, long seed, boolean mapFeatures, String preset) {
        this.world = world;
    }

    /** Every chunk of an empty world exists as soon as it is asked for. */
    @Override
    public boolean func_73149_a(int chunkX, int chunkZ) {
        return true;
    }

    /** A new chunk is empty air. */
    @Override
    public Chunk func_73154_d(int chunkX, int chunkZ) {
        return new Chunk(world, chunkX, chunkZ);
    }

    @Override
    public Chunk func_73158_c(int chunkX, int chunkZ) {
        return func_73154_d(chunkX, chunkZ);
    }

    /** Nothing is generated, so nothing is decorated. */
    @Override
    public void func_73153_a(IChunkProvider provider, int chunkX, int chunkZ) {
    }

    @Override
    public boolean func_73151_a(boolean all, IProgressUpdate progress) {
        return true;
    }

    @Override
    public boolean func_73156_b() {
        return false;
    }

    @Override
    public boolean func_73157_c() {
        return true;
    }

    @Override
    public String func_73148_d() {
        return "FlatInstanceDungeonLevelSource";
    }

    /** No creature spawns by itself here. */
    @Override
    public List func_73155_a(EnumCreatureType type, int x, int y, int z) {
        return new ArrayList();
    }

    /** There are no structures to find. */
    @Override
    public ChunkPosition func_147416_a(World world, String structure, int x, int y, int z) {
        return null;
    }

    @Override
    public int func_73152_e() {
        return 0;
    }

    @Override
    public void func_82695_e(int chunkX, int chunkZ) {
    }

    @Override
    public void func_104112_b() {
    }
}
