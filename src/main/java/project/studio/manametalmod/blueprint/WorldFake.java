/*
 * Lets game code read and change a schematic through ordinary World calls. Each position is turned
 * into a schematic index relative to an origin. Reads outside return air, metadata 0 or no tile
 * entity, and writes outside fail. Tile entities are built once, in the constructor.
 */
package project.studio.manametalmod.blueprint;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldSettings;
import net.minecraft.world.WorldType;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * A world that is a blueprint: its cells start at the position set by updatePos (0, 0, 0 at
 * first) and it reads and writes them in the schematic, so a block turned by rotateBlock here
 * turns in the schematic too. Outside it is air.
 */
@SideOnly(Side.CLIENT)
public class WorldFake extends World {
    /**
     * Seed 0, creative mode, no map features and not hardcore; every fake world shares them.
     */
    private static final WorldSettings SETTINGS = new WorldSettings(0L, WorldSettings.GameType.CREATIVE, false, false, WorldType.field_77138_c);

    private final Schematic schematic;
    /**
     * Keyed by cell index; these live tiles are never written back into the schematic's tags.
     */
    private final Map<Integer, TileEntity> tiles = new HashMap<Integer, TileEntity>();
    /**
     * Moved by updatePos without touching the cells, so the same blueprint can be shown anywhere.
     */
    private int originX, originY, originZ;

    public WorldFake(Schematic schematic) {
        super(new FakeISaveHandler(), "WorldFake", SETTINGS, WorldProvider.func_76570_a(0), null);
        this.schematic = schematic;
        // Marked as a client world, so code that runs only on the server leaves it alone.
        this.field_72995_K = true;
        if (schematic.tileID != null) {
            for (int o = 0; o < schematic.tileID.length; o++) {
                // Built from a copy of the saved tag, so the saved tag is not changed through the
                // tile; a tag the game cannot turn into a tile gives null and is skipped.
                TileEntity tile = TileEntity.func_145827_c((NBTTagCompound) schematic.tileentity[o].func_74737_b());
                if (tile != null) {
                    tile.field_145850_b = this;
                    tiles.put(schematic.tileID[o], tile);
                }
            }
        }
    }

    public void updatePos(int x, int y, int z) {
        originX = x;
        originY = y;
        originZ = z;
    }

    /** The schematic index of the cell at the world position; -1 outside. */
    private int index(int x, int y, int z) {
        int lx = x - originX, ly = y - originY, lz = z - originZ;
        if (lx < 0 || ly < 0 || lz < 0 || lx >= schematic.width || ly >= schematic.height || lz >= schematic.length) {
            return -1;
        }
        // Same order as Schematic: with width 3 and length 2, local cell (1, 1, 1) is (1*2+1)*3+1
        // = 10.
        return (ly * schematic.length + lz) * schematic.width + lx;
    }

    @Override
    public Block func_147439_a(int x, int y, int z) {
        int i = index(x, y, z);
        // A name that is unregistered or of the wrong form shows as air instead of failing.
        Block block = i < 0 ? null : BlueprintMaterialResolver.findBlock(schematic.blockName[i]);
        return block == null ? Blocks.field_150350_a : block;
    }

    @Override
    public int func_72805_g(int x, int y, int z) {
        int i = index(x, y, z);
        // Only the low four bits, the range block metadata can take.
        return i < 0 ? 0 : schematic.data[i] & 15;
    }

    @Override
    public TileEntity func_147438_o(int x, int y, int z) {
        int i = index(x, y, z);
        return i < 0 ? null : tiles.get(i);
    }

    @Override
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        int i = index(x, y, z);
        // An unregistered block has no name to store, so it is refused like a position outside.
        String name = Block.field_149771_c.func_148750_c(block);
        if (i < 0 || name == null) {
            return false;
        }
        schematic.blockName[i] = name;
        // The flags are not used: no neighbour updates or notices follow the change.
        schematic.data[i] = (byte) (meta & 15);
        return true;
    }

    @Override
    public boolean func_72921_c(int x, int y, int z, int meta, int flags) {
        int i = index(x, y, z);
        if (i < 0) {
            return false;
        }
        schematic.data[i] = (byte) (meta & 15);
        return true;
    }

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
        return null;
    }
}
