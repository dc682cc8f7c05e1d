/*
 * A client-only, read-only World that mirrors an airship's captured blocks so ordinary block and
 * tile renderers can draw them away from the host world. Ship blocks sit around a fixed origin in
 * this world's coordinates. Block, metadata and tile entity queries read the structure, while
 * light, biome and time queries go to the host world, shifted by the anchor. updateAnchor should
 * be called as the ship moves so that lighting follows it, and tickActiveTileEntities runs
 * permitted tile updates at most once per host tick.
 */
package project.studio.manametalmod.airship;

import cpw.mods.fml.common.FMLLog;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.MinecraftException;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldSettings;
import net.minecraft.world.WorldType;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.chunk.storage.IChunkLoader;
import net.minecraft.world.storage.IPlayerFileData;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.util.ForgeDirection;

import org.apache.logging.log4j.Level;

@SideOnly(Side.CLIENT)
public final class AirshipRenderWorld extends World {
    /**
     * Local ship offsets are added to this origin, so local (0,0,0) is (128,96,128) here, and
     * local x or z from -128 to 895 stay within the 10-bit range that key() keeps.
     */
    public static final int ORIGIN_X = 128;
    public static final int ORIGIN_Y = 96;
    public static final int ORIGIN_Z = 128;

    private static final WorldSettings SETTINGS = new WorldSettings(
            0L, WorldSettings.GameType.CREATIVE, false, false, WorldType.field_77138_c);

    private final World hostWorld;
    private final AirshipStructure structure;
    /**
     * Keyed by key(); a block gets an entry only if its data carried tile NBT and the factory
     * returned a tile.
     */
    private final Map<Integer, TileEntity> tileEntities = new HashMap<Integer, TileEntity>();
    /**
     * Once an update throws, every tile of that class is skipped on all later ticks.
     */
    private final Set<Class<?>> failedActiveTileEntities = new HashSet<Class<?>>();
    private final AirshipLocalLight localLight;
    private int anchorX;
    private int anchorY;
    private int anchorZ;
    /**
     * Host total time of the last update pass; starting at Long.MIN_VALUE lets the first call run.
     */
    private long lastActiveTileTick = Long.MIN_VALUE;

    public AirshipRenderWorld(World hostWorld, AirshipStructure structure) {
        super(
                new EmptySaveHandler(),
                "AirshipRender",
                SETTINGS,
                createProvider(hostWorld),
                hostWorld.field_72984_F);
        // localLight is assigned last, so getLocalLight returns 0 for any light query made before
        // then, such as during tile creation.
        this.hostWorld = hostWorld;
        this.structure = structure;
        // Marks this world as client-side, so markAndSync-style server syncing in tiles is
        // skipped.
        this.field_72995_K = true;
        this.field_73013_u = hostWorld.field_73013_u;
        // Binds the provider to this world so its brightness table and dimension data are set up
        // for these queries.
        this.field_73011_w.func_76558_a(this);
        buildTileEntities();
        this.localLight = new AirshipLocalLight(this, structure);
    }

    private static WorldProvider createProvider(World world) {
        // Reuses the host's dimension provider type; if none exists for that id, the overworld
        // provider (id 0) is used.
        WorldProvider provider = WorldProvider.func_76570_a(world.field_73011_w.field_76574_g);
        return provider != null ? provider : WorldProvider.func_76570_a(0);
    }

    /**
     * Flooring rather than casting keeps negative positions right: x = -0.5 gives -1, where a cast
     * would give 0.
     */
    public void updateAnchor(double x, double y, double z) {
        this.anchorX = (int) Math.floor(x);
        this.anchorY = (int) Math.floor(y);
        this.anchorZ = (int) Math.floor(z);
        this.field_73008_k = hostWorld.field_73008_k; // mirror the host's sky light subtraction
    }

    public List<AirshipBlockData> getBlocks() {
        return structure.getBlocks();
    }

    public void tickActiveTileEntities() {
        // Several render calls in one frame share the same host time, so only the first of them
        // updates tiles.
        long hostTime = hostWorld.func_82737_E();
        if (hostTime == lastActiveTileTick)
            return;
        lastActiveTileTick = hostTime;
        for (TileEntity tile : tileEntities.values()) {
            // A tile is skipped if it is invalid, does not tick, is not allowed by the scan rules,
            // or its class has failed before.
            if (tile == null || tile.func_145837_r() || !tile.canUpdate() || !AirshipScanRules.isTileEntityActiveAllowed(tile)
                    || failedActiveTileEntities.contains(tile.getClass()))
                continue;
            try {
                tile.func_145845_h();
            } catch (Throwable error) {
                // A display-only update failure must not repeatedly spam or break the render pass.
                failedActiveTileEntities.add(tile.getClass());
                FMLLog.log(Level.ERROR, error,
                        "Disabled client airship TileEntity %s after an update failure", tile.getClass().getName());
            }
        }
    }

    private void buildTileEntities() {
        List<AirshipBlockData> blocks = structure.getBlocks();
        for (int i = 0; i < blocks.size(); i++) {
            AirshipBlockData data = blocks.get(i);
            NBTTagCompound tileData = data.copyTileData();
            if (tileData == null)
                continue;
            // Tiles are placed at origin plus local offset, matching the coordinates used by
            // getData.
            int x = ORIGIN_X + data.getLocalX();
            int y = ORIGIN_Y + data.getLocalY();
            int z = ORIGIN_Z + data.getLocalZ();
            TileEntity tile = AirshipTileEntityFactory.create(this, data, x, y, z);
            if (tile == null)
                continue;
            // Sets the tile's world to this mirror even if the factory already did, so tile
            // lookups stay inside the ship.
            tile.func_145834_a(this);
            tileEntities.put(key(x, y, z), tile);
        }
    }

    @Override
    public Block func_147439_a(int x, int y, int z) {
        AirshipBlockData data = getData(x, y, z);
        // Any position without ship data reads as air with metadata 0.
        return data != null ? data.getBlock() : Blocks.field_150350_a;
    }

    @Override
    public int func_72805_g(int x, int y, int z) {
        AirshipBlockData data = getData(x, y, z);
        return data != null ? data.getMetadata() : 0;
    }

    @Override
    public TileEntity func_147438_o(int x, int y, int z) {
        return tileEntities.get(key(x, y, z));
    }

    @Override
    public boolean func_147437_c(int x, int y, int z) {
        return func_147439_a(x, y, z).isAir(this, x, y, z);
    }

    @Override
    public boolean func_72899_e(int x, int y, int z) {
        // Every column counts as loaded; only height limits apply.
        return y >= 0 && y < 256;
    }

    @Override
    public int func_72802_i(int x, int y, int z, int min) {
        // Sky light is read from the host at the matching anchored position; block light is the
        // larger of host and local.
        int hostPacked = hostWorld.func_72802_i(hostX(x), hostY(y), hostZ(z), min);
        int skyLight = (hostPacked >>> 20) & 0xF;
        int blockLight = Math.max((hostPacked >>> 4) & 0xF, getLocalLight(x, y, z));
        // Example: host sky 15, host block 3, local 10, min 12 gives (15 << 20) | (12 << 4).
        return (skyLight << 20) | (Math.max(blockLight, min) << 4);
    }

    /**
     * <p>Block light is the maximum of host light and AirshipRender-local light; sky light comes
     * from the host world.</p>
     */
    @Override
    public int func_72925_a(EnumSkyBlock type, int x, int y, int z) {
        int hostLight = hostWorld.func_72925_a(type, hostX(x), hostY(y), hostZ(z));
        return type == EnumSkyBlock.Block
                ? Math.max(hostLight, getLocalLight(x, y, z))
                : hostLight;
    }

    /**
     * Returns the brighter of the host world's and the ship's local ambient brightness.
     */
    @Override
    public float func_72801_o(int x, int y, int z) {
        float hostAmbient = hostWorld.func_72801_o(hostX(x), hostY(y), hostZ(z));
        // The provider's brightness table is indexed by the local light level to match the host's
        // ambient scale.
        float localAmbient = field_73011_w.field_76573_f[getLocalLight(x, y, z)];
        return Math.max(hostAmbient, localAmbient);
    }

    @Override
    public int func_72957_l(int x, int y, int z) {
        return Math.max(hostWorld.func_72957_l(hostX(x), hostY(y), hostZ(z)), getLocalLight(x, y, z));
    }

    @Override
    public BiomeGenBase func_72807_a(int x, int z) {
        return hostWorld.func_72807_a(hostX(x), hostZ(z));
    }

    @Override
    public long func_72820_D() {
        return hostWorld.func_72820_D();
    }

    @Override
    public long func_82737_E() {
        return hostWorld.func_82737_E();
    }

    @Override
    public boolean isSideSolid(int x, int y, int z, ForgeDirection side, boolean def) {
        Block block = func_147439_a(x, y, z);
        // Air positions report the caller's default instead of asking the air block.
        return block == Blocks.field_150350_a ? def : block.isSideSolid(this, x, y, z, side);
    }

    // The duplicate is a display-only mirror. All mutating paths become silent no-ops.
    @Override public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) { return false; }
    @Override public boolean func_72921_c(int x, int y, int z, int meta, int flags) { return false; }
    @Override public boolean func_147468_f(int x, int y, int z) { return false; }
    @Override public void func_147455_a(int x, int y, int z, TileEntity tile) { }
    @Override public void func_147475_p(int x, int y, int z) { }
    /**
     * Indirect power always reads as zero.
     */
    public int func_72879_k(int x, int y, int z, int side) { return 0; }
    /**
     * No chunk provider exists; block data comes only from the structure.
     */
    protected IChunkProvider func_72970_h() { return null; }
    protected int func_152379_p() { return 0; }
    /**
     * Entity ids are resolved in the host world so entity references in tiles still work.
     */
    @Override public Entity func_73045_a(int id) { return hostWorld.func_73045_a(id); }

    private AirshipBlockData getData(int x, int y, int z) {
        return structure.getBlockData(x - ORIGIN_X, y - ORIGIN_Y, z - ORIGIN_Z);
    }

    private int hostX(int x) {
        // Example: anchorX = 500 maps world x 128 (local 0) to host x 500.
        return anchorX + x - ORIGIN_X;
    }

    private int hostY(int y) {
        return anchorY + y - ORIGIN_Y;
    }

    private int hostZ(int z) {
        return anchorZ + z - ORIGIN_Z;
    }

    private int getLocalLight(int x, int y, int z) {
        // Local light is indexed by ship-local offsets, the same as the structure's block data.
        return localLight != null ? localLight.get(x - ORIGIN_X, y - ORIGIN_Y, z - ORIGIN_Z) : 0;
    }

    private int key(int x, int y, int z) {
        // x fills bits 0-9, y bits 10-17, z bits 18-27; (128,96,128) packs to 33652864, and x or z
        // values 1024 apart share a key.
        return (x & 1023) | ((y & 255) << 10) | ((z & 1023) << 18);
    }

    /**
     * Backs a world with no storage: loaders, info and files are null, saves do nothing, and the
     * world name is "AirshipRender".
     */
    private static final class EmptySaveHandler implements ISaveHandler {
        public WorldInfo func_75757_d() { return null; }
        public void func_75762_c() throws MinecraftException { }
        public IChunkLoader func_75763_a(WorldProvider provider) { return null; }
        public void func_75755_a(WorldInfo info, NBTTagCompound compound) { }
        public void func_75761_a(WorldInfo info) { }
        public IPlayerFileData func_75756_e() { return null; }
        public void func_75759_a() { }
        @Override public File func_75765_b() { return null; }
        public File func_75758_b(String name) { return null; }
        public String func_75760_g() { return "AirshipRender"; }
    }
}
