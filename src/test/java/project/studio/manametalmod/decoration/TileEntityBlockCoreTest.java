/*
 * These tests load a block core tile saved in the old format, with a numeric block id, and check
 * it is saved back under the block's registry name and shown on the client. loadOld builds the old
 * tag, sets the CORE block at (x, 64, 0) with metadata 2, then makes the tile from the tag and
 * places it there. The cube takes its metadata from the block in the world, while the stairs keep
 * the metadata saved in the tag.
 */
package project.studio.manametalmod.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static project.studio.manametalmod.TestHelpers.tileBlock;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;

public class TileEntityBlockCoreTest {
    /** A block that carries the block core tile, as the decoration's block would. */
    private static final Block CORE = tileBlock(TileEntityBlockCore::new);

    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Decorator");
    }

    /** Loads a core saved with a numeric block id, as a chunk of an old world loads it. */
    private TileEntityBlockCore loadOld(int x, int type) {
        NBTTagCompound old = new NBTTagCompound();
        // The id string is what picks the tile class when the tag is turned into a tile below.
        old.func_74778_a("id", "TileEntityBlockCore");
        old.func_74768_a("x", x);
        old.func_74768_a("y", 64);
        // Numeric id 3, which the asserts below read as dirt.
        old.func_74768_a("blockid", 3);
        // The saved metadata 7 is what the stairs keep; the cube drops it for the world's 2.
        old.func_74768_a("blockdata", 7);
        old.func_74768_a("type", type);
        World world = player.field_70170_p;
        // The metadata 2 set here is what a cube core takes on.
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
        // Saving writes the block by name, so the numeric id is not written back.
        core.func_145841_b(saved);
        assertEquals("minecraft:dirt", saved.func_74779_i("blockName"));
        // a cube takes the metadata of its block in the world
        assertEquals(2, saved.func_74762_e("blockdata"));
        // One tick lets the client world receive the tile and its camouflage.
        host.tick(1);
        TileEntityBlockCore seen = (TileEntityBlockCore) Minecraft.func_71410_x().field_71441_e.func_147438_o(0, 64, 0);
        assertEquals("minecraft:dirt", seen.getCamouflageBlockName());
        assertEquals(2, seen.getCamouflageMetadata());
    }

    @Test
    public void oldStairsKeepTheirSavedMetadata() {
        assertEquals(7, loadOld(1, BlockCoreType.Stairs.ordinal()).getCamouflageMetadata());
    }
}
