// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.util.IProgressUpdate;
import net.minecraft.util.Vec3;
import net.minecraft.world.biome.WorldChunkManager;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

/** A dimension's kind: its biomes, its chunk generator and how its sky looks. */
public class WorldProvider {
    public World field_76579_a;
    public WorldChunkManager field_76578_c;
    public boolean field_76575_d;
    public boolean field_76576_e;
    public int field_76574_g;
    /** The brightness of each light level, 0 to 15, as the game's overworld has it. */
    public float[] field_76573_f = new float[16];

    public WorldProvider() {
        for (int level = 0; level <= 15; level++) {
            float dark = 1.0F - level / 15.0F;
            field_76573_f[level] = (1.0F - dark) / (dark * 3.0F + 1.0F);
        }
    }

    /** Forge: a new provider for the dimension. */
    public static WorldProvider func_76570_a(int dimension) {
        WorldProvider provider = new WorldProvider();
        provider.field_76574_g = dimension;
        return provider;
    }

    /** Joins the provider to its world, then sets up its biomes. */
    public final void func_76558_a(World world) {
        this.field_76579_a = world;
        func_76572_b();
    }

    public void func_76572_b() {
        this.field_76578_c = new WorldChunkManager();
    }

    /** Forge: the dimension this provider serves. */
    public void setDimension(int dimension) {
        this.field_76574_g = dimension;
    }

    /** The stand-in generates no terrain: every chunk exists at once, as the world's blocks were set. */
    public IChunkProvider func_76555_c() {
        return new IChunkProvider() {
            public boolean func_73149_a(int chunkX, int chunkZ) { return true; }
            public Chunk func_73154_d(int chunkX, int chunkZ) { return field_76579_a.func_72964_e(chunkX, chunkZ); }
            public Chunk func_73158_c(int chunkX, int chunkZ) { return func_73154_d(chunkX, chunkZ); }
            public void func_73153_a(IChunkProvider provider, int chunkX, int chunkZ) {}
            public boolean func_73151_a(boolean all, IProgressUpdate progress) { return true; }
            public boolean func_73156_b() { return false; }
            public boolean func_73157_c() { return true; }
            public String func_73148_d() { return "StandInLevelSource"; }
            public List func_73155_a(EnumCreatureType type, int x, int y, int z) { return new ArrayList(); }
            public ChunkPosition func_147416_a(World world, String structure, int x, int y, int z) { return null; }
            public int func_73152_e() { return 0; }
            public void func_82695_e(int chunkX, int chunkZ) {}
            public void func_104112_b() {}
        };
    }

    /** Whether a player may spawn on the column: its top block is grass. */
    public boolean func_76566_a(int x, int z) {
        return field_76579_a.func_147439_a(x, field_76579_a.func_72976_f(x, z) - 1, z) == Blocks.field_150349_c;
    }

    /** The sun's angle at the world time: 0 at noon, as the game computes it. */
    public float func_76563_a(long worldTime, float partialTicks) {
        float angle = ((int) (worldTime % 24000L) + partialTicks) / 24000.0F - 0.25F;
        if (angle < 0.0F) angle++;
        if (angle > 1.0F) angle--;
        float linear = angle;
        angle = 1.0F - (float) ((Math.cos(angle * Math.PI) + 1.0D) / 2.0D);
        return linear + (angle - linear) / 3.0F;
    }

    public float[] func_76560_a(float celestialAngle, float partialTicks) { return null; }

    public Vec3 func_76562_b(float celestialAngle, float partialTicks) { return Vec3.func_72443_a(0.7529412D, 0.84705883D, 1.0D); }

    public boolean func_76567_e() { return true; }

    public float func_76571_f() { return 128.0F; }

    public boolean func_76561_g() { return true; }

    public int func_76557_i() { return 64; }

    public boolean func_76564_j() { return !field_76576_e; }

    public double func_76565_k() { return 0.03125D; }

    public boolean func_76568_b(int x, int z) { return false; }

    public String func_80007_l() { return "Overworld"; }

    /** Forge: the line shown while entering the dimension; none. */
    public String getWelcomeMessage() { return null; }
}
