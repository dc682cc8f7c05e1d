package project.studio.manametalmod.blueprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;

/** The held blueprint's preview controls: the ticks that load it, R, F and the click that builds it. */
public class EventWorldRenderTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Architect");
        world = player.field_70170_p;
        // EventWorldRender holds its state in statics, which would otherwise carry over from the
        // last test.
        EventWorldRender.itemstack_blueprint = null;
        EventWorldRender.isFixedPos = false;
        HostExample.give(player, new ItemStack(Item.byName("ItemBlueprint"), 1));
        // The held blueprint loads over these ticks, so selectSchematic is set before any test
        // reads it.
        run("tick 10");
    }

    private void run(String line) {
        HostExample.run(host.server(), player, line);
    }

    @Test
    public void previewTurnedWithRIsBuiltTurnedWhereTheClickLands() {
        // The platform is 3 wide; after one turn with R it is 2 wide, since width and length swap.
        assertEquals(3, EventWorldRender.selectSchematic.width);
        // The click lands on this stone, and the build goes on the layer above it at y 64.
        world.func_147465_d(0, 63, 0, Blocks.field_150348_b, 0, 3);
        run("key R");
        assertEquals(1, EventWorldRender.rotate);
        assertEquals(2, EventWorldRender.selectSchematic.width);
        run("move 0.5 64 0.5 0 90");
        run("use 0 63 0");
        // the platform (stone row at z 0, dirt row at z 1, dirt above x 0) a quarter turn clockwise
        for (int z = 0; z < 3; z++) {
            assertSame(Blocks.field_150348_b, world.func_147439_a(1, 64, z));
            assertSame(Blocks.field_150346_d, world.func_147439_a(0, 64, z));
        }
        assertSame(Blocks.field_150346_d, world.func_147439_a(1, 65, 0));
        // The blueprint's air cells are placed as air.
        assertSame(Blocks.field_150350_a, world.func_147439_a(1, 65, 2));
    }

    @Test
    public void onlyCreativePlayersBuildAndAFixedPositionIsKeptFromAfar() {
        world.func_147465_d(5, 63, 5, Blocks.field_150348_b, 0, 3);
        run("move 5.5 64 5.5 0 90");
        // Out of creative mode the click must leave the spot empty.
        player.field_71075_bZ.field_75098_d = false;
        run("use 5 63 5");
        assertSame(Blocks.field_150350_a, world.func_147439_a(5, 64, 5));
        player.field_71075_bZ.field_75098_d = true;
        // F fixes the preview where it stands, so the click 15 blocks away still builds at x 5, z
        // 5.
        run("key F");
        assertTrue(EventWorldRender.isFixedPos);
        run("move 20.5 64 5.5 0 90");
        run("use 20 63 5");
        // Unturned: the stone row runs x 5 to 7 along z 5, with dirt above x 5.
        assertSame(Blocks.field_150348_b, world.func_147439_a(7, 64, 5));
        assertSame(Blocks.field_150346_d, world.func_147439_a(5, 65, 5));
        // Building clears the fixed position.
        assertFalse(EventWorldRender.isFixedPos);
    }
}
