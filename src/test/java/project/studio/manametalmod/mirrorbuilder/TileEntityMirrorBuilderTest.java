package project.studio.manametalmod.mirrorbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class TileEntityMirrorBuilderTest {
    /** A block that carries the mirror builder tile, as the builder's block would. */
    private static final Block BUILDER = new Block(Material.field_151576_e) {
        @Override
        public boolean hasTileEntity(int metadata) {
            return true;
        }

        @Override
        public TileEntity createTileEntity(World world, int metadata) {
            return new TileEntityMirrorBuilder();
        }
    };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MinecraftServer server;

    @Before
    public void boot() throws Exception {
        server = HostExample.startServer(folder.getRoot());
    }

    @After
    public void stop() {
        server.func_71260_j();
    }

    @Test
    public void ownerSettingsAndSyncToTheClient() {
        EntityPlayerMP owner = HostExample.loginClient(server, "Owner");
        EntityPlayerMP other = HostExample.login(server, "Other", false);
        World world = owner.field_70170_p;
        world.func_147465_d(3, 70, 3, BUILDER, 0, 3);
        TileEntityMirrorBuilder tile = (TileEntityMirrorBuilder) world.func_147438_o(3, 70, 3);

        tile.setOwner(owner);
        owner.field_71075_bZ.field_75098_d = false;
        assertTrue(tile.canEdit(owner));
        assertFalse(tile.canEdit(other));
        other.field_71075_bZ.field_75098_d = true;
        assertTrue(tile.canEdit(other));

        tile.applySettings(0, 80, 12, false);
        tile.setFacing(5);
        TileEntityMirrorBuilder seen = (TileEntityMirrorBuilder) Minecraft.func_71410_x().field_71441_e.func_147438_o(3, 70, 3);
        assertEquals(1, seen.getSideWidth());
        assertEquals(50, seen.getHeight());
        assertEquals(12, seen.getDepth());
        assertEquals(1, seen.getFacing());
        assertFalse(seen.isEnabled());
        assertEquals("Owner", seen.getOwner());
    }
}
