/*
 * These tests cover the dark energy generator and the dark main tile entities, placed in the world
 * of a client login. DarkUser stands in for another mod's machine: it wants energy until it holds
 * 120 and counts each import. The tests fill the static fuel and recipe lists on ManaMetalAPI, and
 * stop empties them so no test sees another's entries.
 */
package project.studio.manametalmod.dark_magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.ManaMetalAPI;

/** The dark generator and the dark main as the mod joins them. */
public class DarkMagicTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    /** Another mod's machine that takes dark energy. */
    static class DarkUser extends TileEntity implements IDarkEnergyUse {
        final DarkEnergy energy = new DarkEnergy(0);
        int imports;

        public boolean needEnergy() {
            // needEnergy turns false at 120, so a full user takes no more.
            return energy.getEnergy() < getMaxEnergy();
        }

        public void onImportEnergy() {
            imports++;
        }

        public int getMaxEnergy() {
            return 120;
        }

        public DarkEnergy getEnergy() {
            return energy;
        }

        public boolean canImport() {
            return true;
        }
    }

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Warlock");
        world = player.field_70170_p;
    }

    @After
    public void stop() {
        ManaMetalAPI.DarkEnergyItemList.clear();
        ManaMetalAPI.DarkItemRecipeList.clear();
    }

    @Test
    public void generatorBurnsFuelIntoDarkEnergyAndFeedsUsersWithinTheirSpace() {
        // The fuel item is listed with a value of 300.
        ManaMetalAPI.DarkEnergyItemList.put(Items.field_151072_bj, 300);
        TileEntityDarkEnergyGenerator generator = new TileEntityDarkEnergyGenerator();
        world.func_147455_a(0, 64, 0, generator);
        generator.func_70299_a(0, new ItemStack(Items.field_151072_bj, 1));
        DarkUser user = new DarkUser();
        // At ten blocks across and two up the user is fed; the second one, twenty blocks away,
        // gets nothing.
        world.func_147455_a(10, 66, 0, user);
        DarkUser far = new DarkUser();
        world.func_147455_a(20, 64, 0, far);
        host.tick(200);
        assertNull(generator.func_70301_a(0));
        assertEquals(120, user.energy.getEnergy());
        assertEquals(0, far.energy.getEnergy());
        // The generator keeps 79: the 199 the test counts after 200 ticks less the 120 it sent.
        assertEquals(199 - 120, generator.getEnergy().getEnergy());
        // The user filled to 120 in three imports.
        assertEquals(3, user.imports);
    }

    @Test
    public void mainMakesTheRecipeOutputAfterItsRun() {
        // The one recipe gives two of the item per unit.
        ManaMetalAPI.DarkItemRecipeList.add(new DarkItemRecipe(new ItemStack(Items.field_151116_aA, 2)));
        TileEntityDarkMain main = new TileEntityDarkMain();
        world.func_147455_a(0, 64, 0, main);
        host.tick(1);
        // A first argument of 1 is refused and 0 is accepted, with only one recipe in the list.
        main.setStart(1, 3);
        assertFalse(main.isStart);
        main.setStart(0, 3);
        assertTrue(main.isStart);
        // Nothing comes out in the first 99 ticks; the output appears on the 100th.
        host.tick(99);
        assertNull(main.items[0]);
        host.tick(1);
        // 6 is the recipe's 2 times the 3 given to setStart.
        assertEquals(6, main.items[0].field_77994_a);
        assertFalse(main.isStart);
        // a finished output is never overwritten
        main.setStart(0, 1);
        assertFalse(main.isStart);
    }
}
