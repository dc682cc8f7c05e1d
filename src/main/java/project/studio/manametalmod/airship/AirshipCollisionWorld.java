/*
 * Presents a stored airship structure as a read-only World, placing each block at the fixed origin
 * plus its local offset so that block and tile code can be asked about shapes and state as if the
 * ship stood in a real world. The constructor first builds tile entities and then collision boxes,
 * both by walking the structure's block list. Block and tile reads go through getData and key,
 * while writes and tile changes are refused. Active tiles are ticked at most once per host tick,
 * and writeActiveTileData copies their NBT out. A dirty flag links those two steps.
 */
package project.studio.manametalmod.airship;

import cpw.mods.fml.common.FMLLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.MinecraftException;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldSettings;
import net.minecraft.world.WorldType;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.chunk.storage.IChunkLoader;
import net.minecraft.world.storage.IPlayerFileData;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.util.ForgeDirection;

import org.apache.logging.log4j.Level;

/**
 * Read-only world view of an airship structure, placed at a fixed local origin.
 * Holds the structure's tile entities and its precomputed local collision boxes.
 */
public final class AirshipCollisionWorld extends World {
    /**
     * Each block sits at this origin plus its local offset, and collision boxes are shifted back
     * by the same amounts, so stored boxes are purely local; ORIGIN_Y 96 leaves local y from -96
     * to 159 inside build height.
     */
    public static final int ORIGIN_X = 128;
    public static final int ORIGIN_Y = 96;
    public static final int ORIGIN_Z = 128;

    private static final WorldSettings SETTINGS = new WorldSettings(0, WorldSettings.GameType.CREATIVE,
            false, false, WorldType.field_77138_c);
    /**
     * Also the starting capacity of the shared raw list; boxes beyond the sixteenth from one block
     * are ignored.
     */
    private static final int MAX_BOXES_PER_BLOCK = 16;
    private static final AxisAlignedBB[] NO_COLLISION = new AxisAlignedBB[0];

    private final World hostWorld;
    private final AirshipStructure structure;
    /**
     * Keyed by key(x, y, z) of the world position, the same key func_147438_o looks up.
     */
    private final Map<Integer, TileEntity> tileEntities = new HashMap<Integer, TileEntity>();
    /**
     * Keyed by the block's index in structure.getBlocks(), which writeActiveTileData turns back
     * into block data through getBlockByIndex; only tiles passing isTileEntityActiveAllowed are
     * kept here.
     */
    private final Map<Integer, TileEntity> activeTileEntities = new HashMap<Integer, TileEntity>();
    /**
     * Last tag per active tile that was accepted, reused whenever that tile fails or grows too
     * large.
     */
    private final Map<Integer, NBTTagCompound> lastValidActiveTileData =
            new HashMap<Integer, NBTTagCompound>();
    /**
     * Disabling is per class, so once one tile of a class fails, every tile of that class is
     * skipped in both ticking and saving.
     */
    private final Set<Class<?>> failedActiveTileEntities = new HashSet<Class<?>>();
    /**
     * Identity map: boxes are found by the exact AirshipBlockData instance from the structure
     * list, not by equals.
     */
    private final Map<AirshipBlockData, AxisAlignedBB[]> collisionBoxes =
            new IdentityHashMap<AirshipBlockData, AxisAlignedBB[]>();
    private boolean activeTileDirty;
    /**
     * Starts at Long.MIN_VALUE so the first call is not taken for a repeat of the current host
     * tick.
     */
    private long lastActiveTileTick = Long.MIN_VALUE;

    public AirshipCollisionWorld(World hostWorld, AirshipStructure structure) {
        super(new EmptySaveHandler(), "AirshipCollision", SETTINGS,
                createProvider(hostWorld), hostWorld.field_72984_F);
        this.hostWorld = hostWorld;
        this.structure = structure;
        // Mirror the host's side and difficulty.
        this.field_72995_K = hostWorld.field_72995_K;
        this.field_73013_u = hostWorld.field_73013_u;
        // Binds the provider to this world before the builders run; tile entities are built before
        // collision boxes, so block code that reads this world during shape queries already finds
        // them.
        this.field_73011_w.func_76558_a(this);
        buildTileEntities();
        buildCollisionBoxes();
    }

    private static WorldProvider createProvider(World host) {
        // Falls back to the overworld provider when the host's dimension has none.
        WorldProvider provider = WorldProvider.func_76570_a(host.field_73011_w.field_76574_g);
        return provider != null ? provider : WorldProvider.func_76570_a(0);
    }

    private void buildTileEntities() {
        List<AirshipBlockData> blocks = structure.getBlocks();
        // The loop index becomes the active-tile key, so it must name the same block that
        // getBlockByIndex returns for it.
        for (int index = 0; index < blocks.size(); index++) {
            AirshipBlockData data = blocks.get(index);
            NBTTagCompound nbt = data.copyTileData();
            // Blocks without stored tile data get no tile entity at all.
            if (nbt == null) {
                continue;
            }
            int x = ORIGIN_X + data.getLocalX();
            int y = ORIGIN_Y + data.getLocalY();
            int z = ORIGIN_Z + data.getLocalZ();
            TileEntity tile = AirshipTileEntityFactory.create(this, data, x, y, z);
            if (tile == null) {
                continue;
            }
            // Attaches the tile to this collision world rather than the host.
            tile.func_145834_a(this);
            tileEntities.put(key(x, y, z), tile);
            if (AirshipScanRules.isTileEntityActiveAllowed(tile)) {
                Integer blockIndex = Integer.valueOf(index);
                activeTileEntities.put(blockIndex, tile);
                // Keep the scanned tag as the first valid snapshot.
                lastValidActiveTileData.put(blockIndex, nbt);
            }
        }
    }

    /**
     * Updates active tiles at most once per host world tick. Tile classes that throw
     * during an update are disabled.
     *
     * @return true when any tile was updated.
     */
    boolean tickActiveTileEntities() {
        long hostTick = hostWorld.func_82737_E();
        // A second call carrying the same host tick value returns false without touching any tile.
        if (hostTick == lastActiveTileTick || activeTileEntities.isEmpty()) {
            return false;
        }
        lastActiveTileTick = hostTick;
        boolean changed = false;
        for (TileEntity tile : activeTileEntities.values()) {
            // Invalid tiles, tiles that do not update and tiles of disabled classes are skipped
            // and do not count as a change.
            if (tile == null || tile.func_145837_r()
                    || !tile.canUpdate()
                    || failedActiveTileEntities.contains(tile.getClass())) {
                continue;
            }
            try {
                tile.func_145845_h();
                // Any update that returns normally counts as a change, whether or not the tile's
                // state really moved.
                changed = true;
            } catch (Throwable throwable) {
                failedActiveTileEntities.add(tile.getClass());
                FMLLog.log(Level.ERROR, throwable,
                        "Disabled active airship TileEntity %s after an update failure",
                        tile.getClass().getName());
            }
        }
        // OR-ed so a tick with no updates cannot clear a change that has not been written yet.
        activeTileDirty |= changed;
        return changed;
    }

    /**
     * Writes the current NBT of active tiles into the map, keyed by block index. Failed or
     * oversized tiles fall back to their last valid snapshot.
     */
    void writeActiveTileData(Map<Integer, NBTTagCompound> replacements) {
        if (replacements == null || activeTileEntities.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, TileEntity> entry : activeTileEntities.entrySet()) {
            int blockIndex = entry.getKey().intValue();
            AirshipBlockData data = structure.getBlockByIndex(blockIndex);
            TileEntity tile = entry.getValue();
            if (data == null || tile == null) {
                continue;
            }
            NBTTagCompound last = lastValidActiveTileData.get(entry.getKey());
            // A disabled class reuses its snapshot; with no snapshot the block is left out of
            // replacements.
            if (failedActiveTileEntities.contains(tile.getClass())) {
                if (last != null) {
                    replacements.put(entry.getKey(), (NBTTagCompound) last.func_74737_b());
                }
                continue;
            }
            try {
                NBTTagCompound nbt = new NBTTagCompound();
                tile.func_145841_b(nbt);
                // Replaces any position the tile wrote, which is its world position near the
                // origin, with the local offset, e.g. a tile at world 130, 96, 128 is saved as 2,
                // 0, 0.
                nbt.func_74768_a("x", data.getLocalX());
                nbt.func_74768_a("y", data.getLocalY());
                nbt.func_74768_a("z", data.getLocalZ());
                // Only an accepted tag becomes the new snapshot, and the caller gets a copy so
                // changes to it cannot reach the stored one; an oversized tag with no earlier
                // snapshot is simply dropped and the class stays enabled.
                if (AirshipPersistenceLimits.isTileDataAllowed(nbt)) {
                    lastValidActiveTileData.put(entry.getKey(), nbt);
                    replacements.put(Integer.valueOf(blockIndex), (NBTTagCompound) nbt.func_74737_b());
                } else if (last != null) {
                    // Oversized NBT: disable the tile and keep the last valid snapshot.
                    if (failedActiveTileEntities.add(tile.getClass())) {
                        FMLLog.log(Level.ERROR,
                                "Disabled active airship TileEntity %s because its NBT exceeded the safety limit",
                                tile.getClass().getName());
                    }
                    replacements.put(entry.getKey(), (NBTTagCompound) last.func_74737_b());
                }
            } catch (Throwable throwable) {
                // add returns false for a class already disabled, so each class is logged only
                // once.
                if (failedActiveTileEntities.add(tile.getClass())) {
                    FMLLog.log(Level.ERROR, throwable,
                            "Unable to save active airship TileEntity %s", tile.getClass().getName());
                }
                if (last != null) {
                    replacements.put(entry.getKey(), (NBTTagCompound) last.func_74737_b());
                }
            }
        }
        // The caller now holds current data, so pending changes from ticks or func_147476_b are
        // cleared.
        activeTileDirty = false;
    }

    boolean hasActiveTileEntities() {
        return !activeTileEntities.isEmpty();
    }

    boolean consumeActiveTileDirty() {
        // Read-and-clear: reports whether a tick or a tile marked a change since the last clear,
        // then resets the flag.
        boolean dirty = activeTileDirty;
        activeTileDirty = false;
        return dirty;
    }

    private void buildCollisionBoxes() {
        // One list reused for every block and cleared before each query.
        ArrayList<Object> raw = new ArrayList<Object>(MAX_BOXES_PER_BLOCK);
        List<AirshipBlockData> blocks = structure.getBlocks();
        for (int i = 0; i < blocks.size(); i++) {
            AirshipBlockData data = blocks.get(i);
            int x = ORIGIN_X + data.getLocalX();
            int y = ORIGIN_Y + data.getLocalY();
            int z = ORIGIN_Z + data.getLocalZ();
            raw.clear();
            try {
                // Query with a bounded mask around the block rather than an unbounded one.
                AxisAlignedBB mask = AxisAlignedBB.func_72330_a(x - 2.0D, y - 2.0D, z - 2.0D,
                        x + 3.0D, y + 3.0D, z + 3.0D);
                // Bounds are set for this position first so blocks whose shape depends on
                // neighbours or metadata report the right boxes.
                data.getBlock().func_149719_a(this, x, y, z);
                data.getBlock().func_149743_a(this, x, y, z, mask, raw, null);
            } catch (Throwable throwable) {
                // A throw discards any partial boxes; only materials reported solid get a full
                // cube, others get no collision.
                raw.clear();
                if (data.getBlock().func_149688_o().func_76230_c()) {
                    // Fall back to a full block for solid materials.
                    raw.add(AxisAlignedBB.func_72330_a(x, y, z, x + 1.0D, y + 1.0D, z + 1.0D));
                }
            }
            // For example 20 raw boxes keep only the first 16.
            int rawCount = Math.min(raw.size(), MAX_BOXES_PER_BLOCK);
            if (rawCount <= 0) {
                collisionBoxes.put(data, NO_COLLISION);
                continue;
            }
            AxisAlignedBB[] local = new AxisAlignedBB[rawCount];
            int filledCount = 0;
            for (int boxIndex = 0; boxIndex < rawCount; boxIndex++) {
                Object value = raw.get(boxIndex);
                if (!(value instanceof AxisAlignedBB)) {
                    continue;
                }
                AxisAlignedBB box = (AxisAlignedBB) value;
                // Boxes with NaN or infinite corners, or zero or negative size on any axis, are
                // dropped.
                if (!isFiniteBox(box) || box.field_72336_d <= box.field_72340_a
                        || box.field_72337_e <= box.field_72338_b
                        || box.field_72334_f <= box.field_72339_c) {
                    continue;
                }
                // World to local, e.g. a full block at world 130, 96, 127 becomes local 2, 0, -1
                // to 3, 1, 0.
                local[filledCount++] = AxisAlignedBB.func_72330_a(
                        box.field_72340_a - ORIGIN_X, box.field_72338_b - ORIGIN_Y,
                        box.field_72339_c - ORIGIN_Z, box.field_72336_d - ORIGIN_X,
                        box.field_72337_e - ORIGIN_Y, box.field_72334_f - ORIGIN_Z);
            }
            // If all boxes survive the array is stored as is, if one of three is rejected a
            // two-element copy is stored, and if none survive the shared empty array is used.
            if (filledCount == rawCount) {
                collisionBoxes.put(data, local);
            } else if (filledCount == 0) {
                collisionBoxes.put(data, NO_COLLISION);
            } else {
                AxisAlignedBB[] trimmed = new AxisAlignedBB[filledCount];
                System.arraycopy(local, 0, trimmed, 0, filledCount);
                collisionBoxes.put(data, trimmed);
            }
        }
    }

    AxisAlignedBB[] getLocalCollisionBoxes(AirshipBlockData data) {
        // Instances not present when the boxes were built get the shared empty array.
        AxisAlignedBB[] boxes = collisionBoxes.get(data);
        return boxes != null ? boxes : NO_COLLISION;
    }

    private static boolean isFiniteBox(AxisAlignedBB box) {
        return isFinite(box.field_72340_a) && isFinite(box.field_72338_b)
                && isFinite(box.field_72339_c) && isFinite(box.field_72336_d)
                && isFinite(box.field_72337_e) && isFinite(box.field_72334_f);
    }

    private static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    @Override
    public Block func_147439_a(int x, int y, int z) {
        // Positions outside the structure read as air, and the metadata read below gives 0 for
        // them.
        AirshipBlockData data = getData(x, y, z);
        return data != null ? data.getBlock() : Blocks.field_150350_a;
    }

    @Override
    public int func_72805_g(int x, int y, int z) {
        AirshipBlockData data = getData(x, y, z);
        return data != null ? data.getMetadata() : 0;
    }

    @Override
    public TileEntity func_147438_o(int x, int y, int z) {
        return tileEntities.get(Integer.valueOf(key(x, y, z)));
    }

    @Override
    public boolean func_147437_c(int x, int y, int z) {
        return func_147439_a(x, y, z).isAir(this, x, y, z);
    }

    @Override
    public boolean func_72899_e(int x, int y, int z) {
        // Every position within build height counts as present, with no chunk behind it.
        return y >= 0 && y < 256;
    }

    @Override
    public boolean isSideSolid(int x, int y, int z, ForgeDirection side, boolean _default) {
        Block block = func_147439_a(x, y, z);
        // For air the caller's default answers instead of the air block.
        return block == Blocks.field_150350_a ? _default : block.isSideSolid(this, x, y, z, side);
    }

    @Override
    public boolean func_147465_d(int x, int y, int z, Block block, int metadata, int flags) {
        // Block and metadata writes are refused, keeping the structure exactly as scanned.
        return false;
    }

    @Override
    public boolean func_72921_c(int x, int y, int z, int metadata, int flags) {
        return false;
    }

    @Override
    public boolean func_147468_f(int x, int y, int z) {
        return false;
    }

    @Override
    public void func_147455_a(int x, int y, int z, TileEntity tile) {
        // Tile entities are fixed after construction.
    }

    @Override
    public void func_147475_p(int x, int y, int z) {
        // Tile entities cannot be removed.
    }

    @Override
    public void func_147476_b(int x, int y, int z, TileEntity tile) {
        // A tile marking itself modified flags the active NBT for saving.
        activeTileDirty = true;
    }

    @Override
    public int func_72879_k(int x, int y, int z, int side) {
        return 0;
    }

    /**
     * No chunks exist; block and tile reads are answered by the overrides above.
     */
    @Override
    protected IChunkProvider func_72970_h() {
        return null;
    }

    @Override
    protected int func_152379_p() {
        return 0;
    }

    @Override
    public Entity func_73045_a(int id) {
        // Entity ids are resolved against the host world.
        return hostWorld.func_73045_a(id);
    }

    private AirshipBlockData getData(int x, int y, int z) {
        return structure.getBlockData(x - ORIGIN_X, y - ORIGIN_Y, z - ORIGIN_Z);
    }

    private int key(int x, int y, int z) {
        // Packs x into 10 bits, y into 8 and z into 10, e.g. 130, 97, 128 gives 130 + 99328 +
        // 33554432 = 33653890; positions 1024 apart in x or z share a key.
        return (x & 1023) | ((y & 255) << 10) | ((z & 1023) << 18);
    }

    /**
     * Save handler that stores nothing and hands back no world info, files or loaders.
     */
    private static final class EmptySaveHandler implements ISaveHandler {
        @Override
        public WorldInfo func_75757_d() { return null; }
        @Override
        public void func_75762_c() throws MinecraftException { }
        @Override
        public IChunkLoader func_75763_a(WorldProvider provider) { return null; }
        @Override
        public void func_75755_a(WorldInfo info, NBTTagCompound compound) { }
        @Override
        public void func_75761_a(WorldInfo info) { }
        @Override
        public IPlayerFileData func_75756_e() { return null; }
        @Override
        public void func_75759_a() { }
        @Override
        public File func_75765_b() { return null; }
        @Override
        public File func_75758_b(String key) { return null; }
        @Override
        public String func_75760_g() { return "AirshipCollision"; }
    }
}
