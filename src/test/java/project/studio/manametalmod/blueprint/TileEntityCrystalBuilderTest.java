package project.studio.manametalmod.blueprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.tileBlock;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;

/**
 * Binds, stocks and runs the crystal builder, and checks what its client copy reports.
 */
public class TileEntityCrystalBuilderTest {
    /** A block that carries the crystal builder tile, as the builder's block would. */
    private static final Block BUILDER = tileBlock(TileEntityCrystalBuilder::new);

    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP owner;
    private TileEntityCrystalBuilder tile;

    @Before
    public void boot() {
        owner = HostExample.loginClient(host.server(), "Owner");
        owner.field_70170_p.func_147465_d(0, 64, 0, BUILDER, 0, 3);
        tile = (TileEntityCrystalBuilder) owner.field_70170_p.func_147438_o(0, 64, 0);
        HostExample.moveTo(owner, 0.5, 64, 0.5, 0, 0);
        // Only the owner may bind; see the refused bind by another player below.
        tile.setOwner(owner);
    }

    @Test
    public void buildsTheBoundBlueprintFromDepositedMaterials() {
        World world = owner.field_70170_p;
        // The build origin is x 2, y 64, z 2, which the block checks below rely on.
        assertTrue(tile.bind(owner, "platform", 0, 2, 64, 2));
        tile.toggleBuild(owner);
        host.tick(1);
        assertEquals(TileEntityCrystalBuilder.NEED_MATERIAL, tile.getStatus());
        // Seven blocks are needed: 3 stone, plus 3 dirt in the second row and 1 dirt on top.
        assertEquals(7, tile.getMissing());

        ItemStack[] inventory = owner.field_71071_by.field_70462_a;
        inventory[0] = new ItemStack(Item.func_150898_a(Blocks.field_150348_b), 3);
        inventory[1] = new ItemStack(Item.func_150898_a(Blocks.field_150346_d), 5);
        // All 3 stone are taken, which empties slot 0, and 4 of the 5 dirt, which leaves 1.
        tile.depositMaterials(owner);
        assertNull(inventory[0]);
        assertEquals(1, inventory[1].field_77994_a);
        tile.toggleBuild(owner);
        host.tick(1);
        // eight cells a tick: the seven blocks and the first air cell, then the rest of the air
        assertEquals(8, tile.getProgress());
        host.tick(1);
        for (int x = 2; x < 5; x++) {
            assertSame(Blocks.field_150348_b, world.func_147439_a(x, 64, 2));
            assertSame(Blocks.field_150346_d, world.func_147439_a(x, 64, 3));
        }
        assertSame(Blocks.field_150346_d, world.func_147439_a(2, 65, 2));
        // Every deposited block is used up, so no slot keeps anything.
        for (int slot = 0; slot < tile.func_70302_i_(); slot++) {
            assertNull(tile.func_70301_a(slot));
        }
        // Read from the client world, so status, total and missing must reach the client.
        TileEntityCrystalBuilder seen = (TileEntityCrystalBuilder) Minecraft.func_71410_x().field_71441_e.func_147438_o(0, 64, 0);
        assertEquals(TileEntityCrystalBuilder.COMPLETE, seen.getStatus());
        // 12 cells: 3 by 2 by 2, that is 7 blocks and 5 air.
        assertEquals(12, seen.getTotal());
        assertEquals(0, seen.getMissing());
    }

    @Test
    public void bindRefusesBadNamesFarAreasAndOtherPlayers() {
        // A name that climbs out of the blueprint folder is refused, as is one with no blueprint.
        assertFalse(tile.bind(owner, "../platform", 0, 2, 64, 2));
        assertFalse(tile.bind(owner, "missing", 0, 2, 64, 2));
        // An area 100 blocks from the builder is refused even with the owner standing at it.
        HostExample.moveTo(owner, 100.5, 64, 0.5, 0, 0);
        assertFalse(tile.bind(owner, "platform", 0, 100, 64, 0));
        EntityPlayerMP other = HostExample.login(host.server(), "Other", false);
        assertFalse(tile.bind(other, "platform", 0, 0, 64, 2));
        // Refused binds leave the builder idle.
        assertEquals(TileEntityCrystalBuilder.IDLE, tile.getStatus());
    }
}
