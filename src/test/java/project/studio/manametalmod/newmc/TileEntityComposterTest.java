package project.studio.manametalmod.newmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

/** The composter as the mod joins it. */
public class TileEntityComposterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MinecraftServer server;
    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() throws Exception {
        server = HostExample.startServer(folder.getRoot());
        player = HostExample.loginClient(server, "Gardener");
        world = player.field_70170_p;
    }

    @After
    public void stop() {
        server.func_71260_j();
    }

    private void tick(int ticks) {
        HostExample.run(server, player, "tick " + ticks);
    }

    @Test
    public void composterFillsFromSlotZeroAndGivesCompostersWhenFull() {
        world.func_147465_d(0, 64, 0, NewMinecraftCore.blockComposter, 0, 3);
        TileEntityComposter composter = (TileEntityComposter) world.func_147438_o(0, 64, 0);
        composter.func_70299_a(0, new ItemStack(Items.field_151034_e, 7));
        tick(1);
        assertEquals(3, world.func_72805_g(0, 64, 0));
        assertEquals(6, composter.func_70301_a(0).field_77994_a);
        tick(4);
        assertEquals(15, world.func_72805_g(0, 64, 0));
        assertEquals(new ItemStack(NewMinecraftCore.ItemComposters, 3).func_77973_b(), composter.func_70301_a(1).func_77973_b());
        assertEquals(3, composter.func_70301_a(1).field_77994_a);
        // full: the rest waits until the composters are taken
        tick(3);
        assertEquals(2, composter.func_70301_a(0).field_77994_a);
        composter.func_70304_b(1);
        tick(1);
        assertEquals(0, world.func_72805_g(0, 64, 0));
        tick(1);
        assertEquals(3, world.func_72805_g(0, 64, 0));
        assertEquals(1, composter.func_70301_a(0).field_77994_a);
    }

    @Test
    public void composterLeavesWhatDoesNotCompost() {
        world.func_147465_d(0, 64, 0, NewMinecraftCore.blockComposter, 0, 3);
        TileEntityComposter composter = (TileEntityComposter) world.func_147438_o(0, 64, 0);
        composter.func_70299_a(0, new ItemStack(Items.field_151116_aA, 2));
        tick(5);
        assertEquals(0, world.func_72805_g(0, 64, 0));
        assertEquals(2, composter.func_70301_a(0).field_77994_a);
        assertNull(composter.func_70301_a(1));
    }
}
