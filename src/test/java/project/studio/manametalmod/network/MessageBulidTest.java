/*
 * Sends the build block's network message from a logged-in client and checks the result in the
 * server world, on disk, and in the client's copy of the tile. Each test first places a block
 * carrying the build tile through buildBlock, then calls send, whose first number picks the
 * action. The codes used here are: 0 places a saved file, 1 saves a region plain, 2 sets the area,
 * 3 saves it gzipped, and 4 and 5 place a structure or a schematic found on the class path. Saved
 * regions land under world/IDungeon in the host folder with the .idungeon extension, and placing
 * reads them back by the same name, subfolders included.
 */
package project.studio.manametalmod.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.lastChat;
import static project.studio.manametalmod.TestHelpers.tileBlock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import cpw.mods.fml.common.registry.GameRegistry;
import example.HostExample;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.blueprint.TileEntityBuild;

/** The build block's messages as a client sends them: save a region, place structures, set the area. */
public class MessageBulidTest {
    /** A block that carries the build tile, as the build block would. */
    private static final Block BUILD = tileBlock(TileEntityBuild::new);

    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Builder");
        world = player.field_70170_p;
        // BUILD is static and shared by every test. The id check keeps registration to the first
        // boot that finds the block unregistered.
        if (Block.func_149682_b(BUILD) < 0) GameRegistry.registerBlock(BUILD, "TestBuildBlock");
    }

    private TileEntityBuild buildBlock(int x, int y, int z) {
        // Flag 3 updates neighbours and sends the change to clients. The tile that the block
        // created at that spot is then read back.
        world.func_147465_d(x, y, z, BUILD, 0, 3);
        return (TileEntityBuild) world.func_147438_o(x, y, z);
    }

    /**
     * The tests assert right after each send, so they expect the message to be handled by the time
     * the call returns.
     */
    private static void send(int type, int x, int y, int z, int w, int h, int l, String name) {
        PacketHandlerMana.INSTANCE.sendToServer(new MessageBulid(type, x, y, z, w, h, l, name));
    }

    /**
     * Only the first byte is read: 10 marks an uncompressed NBT compound, and 0x1F is the first
     * byte of a gzip stream.
     */
    private static int firstByte(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return in.read();
        } finally {
            in.close();
        }
    }

    @Test
    public void regionSavedPlainAndGzippedIsPlacedBackWithItsTileEntities() throws Exception {
        // The region with its corner at 0,64,0 holds the build block at the corner, one block at
        // 1,64,1, another with meta 5 at 2,65,2, and a second build tile named inner at 2,64,1.
        // The blocks at offset 2 are expected back, so a size of 2 reaches offset 2.
        buildBlock(0, 64, 0);
        world.func_147465_d(1, 64, 1, Blocks.field_150348_b, 0, 3);
        world.func_147465_d(2, 65, 2, Blocks.field_150346_d, 5, 3);
        buildBlock(2, 64, 1).setName("inner");
        send(1, 0, 64, 0, 2, 2, 2, "house");
        send(3, 0, 64, 0, 2, 2, 2, "town/house");
        assertEquals(10, firstByte(new File(host.folder(), "world/IDungeon/house.idungeon")));
        assertEquals(0x1F, firstByte(new File(host.folder(), "world/IDungeon/town/house.idungeon")));
        // The client world's copy of the corner tile carries the name and redX of the last save,
        // so saving also updates the tile on the client. redX equals the size of 2 that was sent.
        TileEntityBuild seen = (TileEntityBuild) Minecraft.func_71410_x().field_71441_e.func_147438_o(0, 64, 0);
        assertEquals("town/house", seen.name);
        assertEquals(2, seen.redX);

        // Each copy goes 10 blocks further along x, at 10 and then 20, so neither copy overlaps
        // the source region spanning 0 to 2 or the other copy.
        int x = 10;
        for (String name : new String[] {"house", "town/house"}) {
            TileEntityBuild target = buildBlock(x, 64, 0);
            send(0, x, 64, 0, 0, 0, 0, name);
            assertSame(Blocks.field_150348_b, world.func_147439_a(x + 1, 64, 1));
            assertSame(Blocks.field_150346_d, world.func_147439_a(x + 2, 65, 2));
            assertEquals(5, world.func_72805_g(x + 2, 65, 2));
            // The inner tile comes back with its name and with its x coordinate set to where it
            // now stands, so tiles are placed at their new position, not the saved one.
            TileEntityBuild inner = (TileEntityBuild) world.func_147438_o(x + 2, 64, 1);
            assertEquals("inner", inner.name);
            assertEquals(x + 2, inner.field_145851_c);
            // The target tile takes the name of the file it placed and the region's height of 2.
            assertEquals(name, target.name);
            assertEquals(2, target.height);
            x += 10;
        }
    }

    @Test
    public void jarStructureIsTimedAndSchematicIdsOfLaterVersionsAreReplaced() throws Exception {
        TileEntityBuild tile = buildBlock(0, 64, 0);
        send(4, 0, 64, 0, 0, 0, 0, "platform");
        // Code 4 reads the structure named platform from the class path and reports in chat how
        // long it took.
        assertTrue(lastChat(player).startsWith("use time "));
        assertSame(Blocks.field_150348_b, world.func_147439_a(3, 64, 1));
        assertSame(Blocks.field_150346_d, world.func_147439_a(3, 64, 2));
        assertSame(Blocks.field_150346_d, world.func_147439_a(1, 65, 1));
        assertSame(Blocks.field_150350_a, world.func_147439_a(2, 65, 1));
        // Placing the structure also sets the target tile's markers: redX to 3 and yellowY to 2.
        assertEquals(3, tile.redX);
        assertEquals(2, tile.yellowY);

        // "the jar" is the class path: the test's own classes folder is on it
        File classes = new File(MessageBulidTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Written into the test classes folder so that a class-path lookup of this path finds it.
        // The finally deletes it even if the send throws, so other runs never see it.
        File schematic = new File(classes, "assets/manametalmod/structure/other/ruin.schematic");
        schematic.getParentFile().mkdirs();
        // A 2 by 1 by 1 schematic in the Width, Height, Length, Blocks and Data layout, so index 0
        // sits at x 0 and index 1 at x 1.
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74777_a("Width", (short) 2);
        tag.func_74777_a("Height", (short) 1);
        tag.func_74777_a("Length", (short) 1);
        // diorite (stone 1:3 of later versions), then podzol (dirt 3:2)
        tag.func_74773_a("Blocks", new byte[] {1, 3});
        tag.func_74773_a("Data", new byte[] {3, 2});
        CompressedStreamTools.func_74799_a(tag, new FileOutputStream(schematic));
        try {
            buildBlock(10, 64, 0);
            send(5, 10, 64, 0, 0, 0, 0, "ruin");
        } finally {
            schematic.delete();
        }
        // The first pair comes back as the same block id with data 0, while the second keeps its
        // data 2: only the first pair is replaced.
        assertSame(Blocks.field_150348_b, world.func_147439_a(10, 64, 0));
        assertEquals(0, world.func_72805_g(10, 64, 0));
        assertSame(Blocks.field_150346_d, world.func_147439_a(11, 64, 0));
        assertEquals(2, world.func_72805_g(11, 64, 0));
    }

    @Test
    public void refusedWhenNotCreativeOrWhenTheNameLeavesTheFolder() {
        // A freshly placed tile has the name Name. Its staying so after every send below shows
        // that none of the refused messages changed it.
        TileEntityBuild tile = buildBlock(0, 64, 0);
        player.field_71075_bZ.field_75098_d = false;
        send(2, 0, 64, 0, 5, 6, 7, "area");
        assertEquals("Name", tile.name);
        player.field_71075_bZ.field_75098_d = true;
        String outside = new File(host.folder(), "outside").getAbsolutePath();
        // One name climbs out of IDungeon with .. and the other is an absolute path. Neither may
        // produce a file or rename the tile.
        for (String name : new String[] {"../escape", outside}) {
            send(1, 0, 64, 0, 1, 1, 1, name);
        }
        // world/escape.idungeon is where ../escape would land if it were resolved from
        // world/IDungeon.
        assertFalse(new File(host.folder(), "world/escape.idungeon").exists());
        assertFalse(new File(outside + ".idungeon").exists());
        assertEquals("Name", tile.name);
    }
}
