// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.profiler.Profiler;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.MapStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/**
 * Blocks, metadata and tile entities per position, entities in a list. Every chunk counts as
 * loaded and the one biome is plains.
 */
public abstract class World implements IBlockAccess {
    public boolean field_72995_K;
    public Random field_73012_v = new Random();
    public WorldProvider field_73011_w = new WorldProvider();
    public List<Entity> field_72996_f = new ArrayList<Entity>();
    public List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();
    public List<TileEntity> field_147482_g = new ArrayList<TileEntity>();
    /** Lightning bolts: ticked with the world, apart from the other entities. */
    public List<Entity> weatherEffects = new ArrayList<Entity>();
    protected ISaveHandler field_73019_z;
    /** The saved data of the world folder; the worlds of one game share the overworld's. */
    public MapStorage field_72988_C;
    public Profiler field_72984_F;
    public EnumDifficulty field_73013_u;
    /** How much the time of day darkens the sky light. */
    public int field_73008_k;
    private final Map<Long, Block> blocks = new HashMap<Long, Block>();
    private final Map<Long, Integer> metadata = new HashMap<Long, Integer>();
    private final Map<Long, TileEntity> tileEntities = new HashMap<Long, TileEntity>();
    private final long seed;
    private long totalWorldTime;

    protected World(ISaveHandler saveHandler, int dimension, boolean remote) {
        this.field_73019_z = saveHandler;
        this.field_72988_C = new MapStorage(saveHandler);
        this.field_73011_w.field_76574_g = dimension;
        this.field_72995_K = remote;
        this.seed = dimension;
    }

    /** The game's constructor for a world of its own (the mod's preview worlds use it). */
    public World(ISaveHandler saveHandler, String name, WorldSettings settings, WorldProvider provider, Profiler profiler) {
        this(saveHandler, provider.field_76574_g, false);
        this.field_73011_w = provider;
        this.field_72984_F = profiler;
    }

    /** Makes the world's chunk provider; every chunk of the stand-in's worlds counts as loaded. */
    protected IChunkProvider func_72970_h() { return func_72863_F(); }

    /** How many chunks around a player the world keeps in view. */
    protected int func_152379_p() { return 10; }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFF);
    }

    public ISaveHandler func_72860_G() { return field_73019_z; }

    /** The world's spawn: the origin, where the host's players start. */
    public ChunkCoordinates func_72861_E() { return new ChunkCoordinates(0, 0, 0); }

    public long func_82737_E() { return totalWorldTime; }

    /** The time of day; the stand-in's days start with the world. */
    public long func_72820_D() { return totalWorldTime; }

    public long func_72905_C() { return seed; }

    public int func_72800_K() { return 256; }

    public IChunkProvider func_72863_F() { return field_73011_w.func_76555_c(); }

    public BiomeGenBase func_72807_a(int x, int z) { return BiomeGenBase.field_76772_c; }

    public Block func_147439_a(int x, int y, int z) {
        Block block = y < 0 || y >= 256 ? null : blocks.get(key(x, y, z));
        return block == null ? Blocks.field_150350_a : block;
    }

    public int func_72805_g(int x, int y, int z) {
        Integer meta = metadata.get(key(x, y, z));
        return meta == null ? 0 : meta;
    }

    public boolean func_147437_c(int x, int y, int z) { return func_147439_a(x, y, z) == Blocks.field_150350_a; }

    /** Whether the position is in a loaded chunk: every chunk is, within the world's height. */
    public boolean func_72899_e(int x, int y, int z) { return y >= 0 && y < 256; }

    /** Sky light 15 and no block light everywhere. */
    public int func_72802_i(int x, int y, int z, int minBlockLight) { return 15 << 20 | Math.max(0, minBlockLight) << 4; }

    public int func_72925_a(EnumSkyBlock type, int x, int y, int z) { return type == EnumSkyBlock.Sky ? 15 : 0; }

    /** The light at the position: the sky's, darkened by the time of day, or the blocks', whichever is brighter. */
    public int func_72957_l(int x, int y, int z) {
        return Math.max(func_72925_a(EnumSkyBlock.Sky, x, y, z) - field_73008_k, func_72925_a(EnumSkyBlock.Block, x, y, z));
    }

    public float func_72801_o(int x, int y, int z) { return field_73011_w.field_76573_f[func_72957_l(x, y, z)]; }

    /**
     * The first block a ray from start to end passes through, block by block; liquids only when
     * stopOnLiquid, and blocks that do not stop movement are passed when ignoreNoBox. Null when
     * nothing is hit.
     */
    public MovingObjectPosition func_147447_a(Vec3 start, Vec3 end, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLast) {
        double dx = end.field_72450_a - start.field_72450_a, dy = end.field_72448_b - start.field_72448_b, dz = end.field_72449_c - start.field_72449_c;
        int x = MathHelper.func_76128_c(start.field_72450_a), y = MathHelper.func_76128_c(start.field_72448_b), z = MathHelper.func_76128_c(start.field_72449_c);
        int endX = MathHelper.func_76128_c(end.field_72450_a), endY = MathHelper.func_76128_c(end.field_72448_b), endZ = MathHelper.func_76128_c(end.field_72449_c);
        // t runs from 0 at start to 1 at end; tMax is the t of the next boundary on each axis.
        double tMaxX = boundary(start.field_72450_a, x, dx), tMaxY = boundary(start.field_72448_b, y, dy), tMaxZ = boundary(start.field_72449_c, z, dz);
        // the face the ray last crossed into the current block, and the t it crossed at
        int side = -1;
        double entered = 0;
        for (int steps = 0; steps <= 200; steps++) {
            Block block = func_147439_a(x, y, z);
            Material material = block.func_149688_o();
            if (block != Blocks.field_150350_a && (stopOnLiquid || material != Material.field_151586_h) && !(ignoreNoBox && !material.func_76230_c())) {
                MovingObjectPosition hit = new MovingObjectPosition(x, y, z);
                hit.field_72310_e = side;
                hit.field_72307_f = Vec3.func_72443_a(start.field_72450_a + dx * entered, start.field_72448_b + dy * entered, start.field_72449_c + dz * entered);
                return hit;
            }
            if (x == endX && y == endY && z == endZ) break;
            double next = Math.min(tMaxX, Math.min(tMaxY, tMaxZ));
            if (next > 1) break;
            entered = next;
            if (next == tMaxX) {
                x += dx > 0 ? 1 : -1;
                side = dx > 0 ? 4 : 5;
                tMaxX += 1 / Math.abs(dx);
            } else if (next == tMaxY) {
                y += dy > 0 ? 1 : -1;
                side = dy > 0 ? 0 : 1;
                tMaxY += 1 / Math.abs(dy);
            } else {
                z += dz > 0 ? 1 : -1;
                side = dz > 0 ? 2 : 3;
                tMaxZ += 1 / Math.abs(dz);
            }
        }
        return null;
    }

    /** The first block between the points, liquids passed. */
    public MovingObjectPosition func_72933_a(Vec3 start, Vec3 end) { return func_147447_a(start, end, false, false, false); }

    public MovingObjectPosition func_72901_a(Vec3 start, Vec3 end, boolean stopOnLiquid) {
        return func_147447_a(start, end, stopOnLiquid, false, false);
    }

    private static double boundary(double from, int cell, double delta) {
        if (delta == 0) return Double.POSITIVE_INFINITY;
        return (delta > 0 ? cell + 1 - from : from - cell) / Math.abs(delta);
    }

    /**
     * Sets a block: a block whose class provides a tile entity gets it. Flag 1 notifies the
     * neighbours, flag 2 sends the change to clients.
     */
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        if (y < 0 || y >= 256) return false;
        long key = key(x, y, z);
        Block old = func_147439_a(x, y, z);
        int oldMeta = func_72805_g(x, y, z);
        if (block == Blocks.field_150350_a) blocks.remove(key);
        else blocks.put(key, block);
        metadata.put(key, meta & 15);
        if (old != block && !field_72995_K) old.func_149749_a(this, x, y, z, old, oldMeta);
        if (old != block && tileEntities.containsKey(key)) func_147475_p(x, y, z);
        if (block.hasTileEntity(meta) && !tileEntities.containsKey(key)) {
            TileEntity tileEntity = block.createTileEntity(this, meta);
            if (tileEntity != null) func_147455_a(x, y, z, tileEntity);
        }
        if ((flags & 1) != 0) func_147444_c(x, y, z, block);
        if ((flags & 2) != 0) func_147471_g(x, y, z);
        return true;
    }

    public boolean func_147468_f(int x, int y, int z) { return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3); }

    /** Forge: whether the block's side holds what is placed against it; full cubes of solid material do. */
    public boolean isSideSolid(int x, int y, int z, ForgeDirection side) {
        return isSideSolid(x, y, z, side, false);
    }

    /** Forge: _default answers for a position outside the loaded world, which the stand-in's worlds have not. */
    public boolean isSideSolid(int x, int y, int z, ForgeDirection side, boolean _default) {
        return func_147439_a(x, y, z).isSideSolid(this, x, y, z, side);
    }

    public boolean func_72921_c(int x, int y, int z, int meta, int flags) {
        if (func_147437_c(x, y, z)) return false;
        metadata.put(key(x, y, z), meta & 15);
        if ((flags & 1) != 0) func_147444_c(x, y, z, func_147439_a(x, y, z));
        if ((flags & 2) != 0) func_147471_g(x, y, z);
        return true;
    }

    public TileEntity func_147438_o(int x, int y, int z) { return tileEntities.get(key(x, y, z)); }

    /** The chunk of the column, with the tile entities that are in it now. */
    @SuppressWarnings("unchecked")
    public Chunk func_72964_e(int chunkX, int chunkZ) {
        Chunk chunk = new Chunk(this, chunkX, chunkZ);
        for (Map.Entry<Long, TileEntity> entry : tileEntities.entrySet()) {
            TileEntity tile = entry.getValue();
            if (tile.field_145851_c >> 4 == chunkX && tile.field_145849_e >> 4 == chunkZ) chunk.field_150816_i.put(entry.getKey(), tile);
        }
        return chunk;
    }

    public void func_147455_a(int x, int y, int z, TileEntity tileEntity) {
        func_147475_p(x, y, z);
        tileEntity.field_145850_b = this;
        tileEntity.field_145851_c = x;
        tileEntity.field_145848_d = y;
        tileEntity.field_145849_e = z;
        tileEntity.func_145829_t();
        tileEntities.put(key(x, y, z), tileEntity);
        field_147482_g.add(tileEntity);
    }

    public void func_147475_p(int x, int y, int z) {
        TileEntity tileEntity = tileEntities.remove(key(x, y, z));
        if (tileEntity != null) {
            tileEntity.func_145843_s();
            field_147482_g.remove(tileEntity);
        }
    }

    /** A tile entity changed: its chunk is to be saved; the stand-in saves no chunks. */
    public void func_147476_b(int x, int y, int z, TileEntity tileEntity) {}

    /** The strong redstone power the block gives towards the side; the stand-in's blocks give none. */
    public int func_72879_k(int x, int y, int z, int side) { return 0; }

    /** Sends the block and its tile entity's description to clients; the server world does that. */
    public void func_147471_g(int x, int y, int z) {}

    /** Tells the six neighbours that this block changed. */
    public void func_147444_c(int x, int y, int z, Block block) {
        func_147460_e(x - 1, y, z, block);
        func_147460_e(x + 1, y, z, block);
        func_147460_e(x, y - 1, z, block);
        func_147460_e(x, y + 1, z, block);
        func_147460_e(x, y, z - 1, block);
        func_147460_e(x, y, z + 1, block);
    }

    /** Tells the block at the position that a neighbour changed. */
    public void func_147460_e(int x, int y, int z, Block neighbor) {
        if (!field_72995_K) func_147439_a(x, y, z).func_149695_a(this, x, y, z, neighbor);
    }

    /** Redraws a range of blocks; nothing is drawn here. */
    public void func_147458_c(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {}

    /** One above the highest block of the column. */
    public int func_72976_f(int x, int z) {
        for (int y = 255; y >= 0; y--) if (!func_147437_c(x, y, z)) return y + 1;
        return 0;
    }

    /** One above the highest block of the column that blocks movement; -1 when there is none. */
    public int func_72825_h(int x, int z) {
        for (int y = 255; y > 0; y--) if (func_147439_a(x, y, z).func_149688_o().func_76230_c()) return y + 1;
        return -1;
    }

    public EntityPlayer func_72924_a(String name) {
        for (Entity entity : field_72996_f) {
            if (entity instanceof EntityPlayer && ((EntityPlayer) entity).func_70005_c_().equals(name)) return (EntityPlayer) entity;
        }
        return null;
    }

    public boolean func_72838_d(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        field_72996_f.add(entity);
        if (entity instanceof EntityPlayer) field_73010_i.add((EntityPlayer) entity);
        return true;
    }

    public void func_72900_e(Entity entity) {
        entity.field_70128_L = true;
        field_72996_f.remove(entity);
        field_73010_i.remove(entity);
    }

    public boolean func_72942_c(Entity entity) {
        weatherEffects.add(entity);
        return true;
    }

    /** The entities of the class whose boxes meet the box. */
    @SuppressWarnings("rawtypes")
    public List func_72872_a(Class entityClass, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<Entity>();
        for (Entity entity : field_72996_f) {
            if (entityClass.isInstance(entity) && entity.field_70121_D.func_72326_a(box)) found.add(entity);
        }
        return found;
    }

    /** The closest player within the distance; with vulnerable, only one not in creative mode. */
    public EntityPlayer closestPlayer(Entity entity, double distance, boolean vulnerable) {
        EntityPlayer closest = null;
        for (Entity candidate : field_72996_f) {
            if (!(candidate instanceof EntityPlayer) || candidate.field_70128_L) continue;
            if (vulnerable && ((EntityPlayer) candidate).field_71075_bZ.field_75098_d) continue;
            double distanceSq = candidate.func_70068_e(entity);
            if (distanceSq < distance * distance && (closest == null || distanceSq < closest.func_70068_e(entity))) closest = (EntityPlayer) candidate;
        }
        return closest;
    }

    public EntityPlayer func_72856_b(Entity entity, double distance) {
        return closestPlayer(entity, distance, true);
    }

    /** The closest player within the distance of the point; a negative distance has no limit. */
    public EntityPlayer func_72977_a(double x, double y, double z, double distance) {
        EntityPlayer closest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (EntityPlayer player : field_73010_i) {
            double distanceSq = player.func_70092_e(x, y, z);
            if (distanceSq < best) {
                best = distanceSq;
                closest = player;
            }
        }
        return closest;
    }

    public Entity func_73045_a(int id) {
        for (Entity entity : field_72996_f) {
            if (entity.func_145782_y() == id) return entity;
        }
        return null;
    }

    public EntityPlayer func_152378_a(UUID id) {
        for (Entity entity : field_72996_f) {
            if (entity instanceof EntityPlayer && entity.func_110124_au().equals(id)) return (EntityPlayer) entity;
        }
        return null;
    }

    /** Sounds and particles: nothing is played or drawn here. */
    public void func_72869_a(String particle, double x, double y, double z, double motionX, double motionY, double motionZ) {}

    public void func_72908_a(double x, double y, double z, String sound, float volume, float pitch) {}

    public void func_72956_a(Entity entity, String sound, float volume, float pitch) {}

    /** A sound the client plays at the point. */
    public void func_72980_b(double x, double y, double z, String sound, float volume, float pitch, boolean distanceDelay) {}

    public void func_72889_a(EntityPlayer player, int type, int x, int y, int z, int data) {}

    /**
     * One tick: the time advances, then tile entities, lightning and entities update; those that
     * died leave the world.
     */
    public void func_72835_b() {
        totalWorldTime++;
        for (TileEntity tileEntity : new ArrayList<TileEntity>(field_147482_g)) {
            if (!tileEntity.func_145837_r() && tileEntity.canUpdate()) tileEntity.func_145845_h();
        }
        for (Entity entity : new ArrayList<Entity>(weatherEffects)) {
            entity.func_70071_h_();
            if (entity.field_70128_L) weatherEffects.remove(entity);
        }
        for (Entity entity : new ArrayList<Entity>(field_72996_f)) {
            if (!entity.field_70128_L) entity.func_70071_h_();
            if (entity.field_70128_L) func_72900_e(entity);
        }
    }
}
