/*
 * Tests the mirror builder tile on a hosted server that also runs a client. Editing rights follow
 * the stored owner or the creative capability. Settings and facing changed on the server must show
 * up on the client's copy of the tile.
 */
package project.studio.manametalmod.mirrorbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.tileBlock;

import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;

public class TileEntityMirrorBuilderTest {
    /** A block that carries the mirror builder tile, as the builder's block would. */
    private static final Block BUILDER = tileBlock(TileEntityMirrorBuilder::new);

    @Rule
    public HostServer host = new HostServer();

    @Test
    public void ownerSettingsAndSyncToTheClient() {
        EntityPlayerMP owner = HostExample.loginClient(host.server(), "Owner");
        EntityPlayerMP other = HostExample.login(host.server(), "Other", false);
        World world = owner.field_70170_p;
        world.func_147465_d(3, 70, 3, BUILDER, 0, 3);
        TileEntityMirrorBuilder tile = (TileEntityMirrorBuilder) world.func_147438_o(3, 70, 3);

        // Clearing the owner's creative capability shows that ownership alone allows editing; the
        // other player gains it only once that capability is set.
        tile.setOwner(owner);
        owner.field_71075_bZ.field_75098_d = false;
        assertTrue(tile.canEdit(owner));
        assertFalse(tile.canEdit(other));
        other.field_71075_bZ.field_75098_d = true;
        assertTrue(tile.canEdit(other));

        tile.applySettings(0, 80, 12, false);
        tile.setFacing(5);
        // The tile is read from the client's world, so the checks below pass only if the server's
        // changes were sent across.
        TileEntityMirrorBuilder seen = (TileEntityMirrorBuilder) Minecraft.func_71410_x().field_71441_e.func_147438_o(3, 70, 3);
        // Side width 0 is expected back as 1 and height 80 as 50, while depth 12 comes back
        // unchanged.
        assertEquals(1, seen.getSideWidth());
        assertEquals(50, seen.getHeight());
        assertEquals(12, seen.getDepth());
        // Facing 5 is expected to read as 1 on the client.
        assertEquals(1, seen.getFacing());
        assertFalse(seen.isEnabled());
        assertEquals("Owner", seen.getOwner());
    }
}
