package project.studio.manametalmod.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.HostExample;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class TileEntityBlockCoreTest {
    /** A block that carries the block core tile, as the decoration's block would. */
    private static final Block CORE = new Block(Material.field_151576_e) {
        @Override
        public boolean hasTileEntity(int metadata) {
            return true;
        }

        @Override
        public TileEntity createTileEntity(World world, int metadata) {
            return new TileEntityBlockCore();
        }
    };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MinecraftServer server;
    private EntityPlayerMP player;

    @Before
    public void boot() throws Exception {
        server = HostExample.startServer(folder.getRoot());
        player = HostExample.loginClient(server, "Decorator");
    }

    @After
    public void stop() {
        server.func_71260_j();
    }

    /** Loads a core saved with a numeric block id, as a chunk of an old world loads it. */
    private TileEntityBlockCore loadOld(int x, int type) {
        NBTTagCompound old = new NBTTagCompound();
        old.func_74778_a("id", "TileEntityBlockCore");
        old.func_74768_a("x", x);
        old.func_74768_a("y", 64);
        old.func_74768_a("blockid", 3);
        old.func_74768_a("blockdata", 7);
        old.func_74768_a("type", type);
        World world = player.field_70170_p;
        world.func_147465_d(x, 64, 0, CORE, 2, 3);
        TileEntityBlockCore core = (TileEntityBlockCore) TileEntity.func_145827_c(old);
        world.func_147455_a(x, 64, 0, core);
        return core;
    }

    @Test
    public void oldNumericSaveIsConvertedToTheRegistryNameAndSentToTheClient() {
        TileEntityBlockCore core = loadOld(0, BlockCoreType.Cube.ordinal());
        assertSame(Blocks.field_150346_d, core.getCamouflageBlock());
        NBTTagCompound saved = new NBTTagCompound();
        core.func_145841_b(saved);
        assertEquals("minecraft:dirt", saved.func_74779_i("blockName"));
        // a cube takes the metadata of its block in the world
        assertEquals(2, saved.func_74762_e("blockdata"));
        HostExample.run(server, player, "tick 1");
        TileEntityBlockCore seen = (TileEntityBlockCore) Minecraft.func_71410_x().field_71441_e.func_147438_o(0, 64, 0);
        assertEquals("minecraft:dirt", seen.getCamouflageBlockName());
        assertEquals(2, seen.getCamouflageMetadata());
    }

    @Test
    public void oldStairsKeepTheirSavedMetadata() {
        assertEquals(7, loadOld(1, BlockCoreType.Stairs.ordinal()).getCamouflageMetadata());
    }
}
