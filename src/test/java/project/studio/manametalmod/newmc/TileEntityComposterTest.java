/*
 * Places the mod's composter at 0,64,0, puts items into its slot 0 and counts server ticks. The
 * block's metadata is read as the fill level and slot 1 as the output.
 */
package project.studio.manametalmod.newmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;

/** The composter as the mod joins it. */
public class TileEntityComposterTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Gardener");
        world = player.field_70170_p;
    }

    @Test
    public void composterFillsFromSlotZeroAndGivesCompostersWhenFull() {
        world.func_147465_d(0, 64, 0, NewMinecraftCore.blockComposter, 0, 3);
        TileEntityComposter composter = (TileEntityComposter) world.func_147438_o(0, 64, 0);
        // Seven items in slot 0. The first tick uses one and sets the level to 3; five ticks in,
        // the level reaches 15 with 2 items left.
        composter.func_70299_a(0, new ItemStack(Items.field_151034_e, 7));
        host.tick(1);
        assertEquals(3, world.func_72805_g(0, 64, 0));
        assertEquals(6, composter.func_70301_a(0).field_77994_a);
        host.tick(4);
        assertEquals(15, world.func_72805_g(0, 64, 0));
        // At level 15, slot 1 holds 3 of the mod's composters item.
        assertEquals(new ItemStack(NewMinecraftCore.ItemComposters, 3).func_77973_b(), composter.func_70301_a(1).func_77973_b());
        assertEquals(3, composter.func_70301_a(1).field_77994_a);
        // full: the rest waits until the composters are taken
        host.tick(3);
        assertEquals(2, composter.func_70301_a(0).field_77994_a);
        // Emptying slot 1 lets the next tick reset the level to 0, and the tick after that takes
        // an item again, bringing the level back to 3.
        composter.func_70304_b(1);
        host.tick(1);
        assertEquals(0, world.func_72805_g(0, 64, 0));
        host.tick(1);
        assertEquals(3, world.func_72805_g(0, 64, 0));
        assertEquals(1, composter.func_70301_a(0).field_77994_a);
    }

    @Test
    public void composterLeavesWhatDoesNotCompost() {
        world.func_147465_d(0, 64, 0, NewMinecraftCore.blockComposter, 0, 3);
        TileEntityComposter composter = (TileEntityComposter) world.func_147438_o(0, 64, 0);
        // An item that does not compost stays at 2, the level stays 0 and no output appears.
        composter.func_70299_a(0, new ItemStack(Items.field_151116_aA, 2));
        host.tick(5);
        assertEquals(0, world.func_72805_g(0, 64, 0));
        assertEquals(2, composter.func_70301_a(0).field_77994_a);
        assertNull(composter.func_70301_a(1));
    }
}
