/*
 * Checks how the cooking pot's container moves stacks between the pot's 25 slots and the player's
 * inventory. Each test gets a fresh logged-in player, a new pot tile placed in that player's
 * world, and a container built over both, so no stack carries over from one test to the next. The
 * tests fill slots directly, call the container's moves with container indexes, and read the slots
 * back.
 */
package project.studio.manametalmod.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.asm.RottingFood;
import project.studio.manametalmod.produce.cuisine.TileEntityPot;

/** Shift-click merging of the mod's containers, on the cooking pot's screen. */
public class ContainerMagicPotTest {
    /** Container index of the player's main inventory slot 9, the first after the pot's 25. */
    private static final int PLAYER_MAIN = 25;

    /**
     * A host server is started for each test, and boot logs in against it.
     */
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private InventoryPlayer inventory;
    private TileEntityPot pot;
    private ContainerMagicPot container;

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Cook");
        inventory = player.field_71071_by;
        pot = new TileEntityPot();
        // Gives the pot a place in the player's world at 0, 64, 0 before the container is built
        // over it.
        player.field_70170_p.func_147455_a(0, 64, 0, pot);
        container = new ContainerMagicPot(inventory, pot);
    }

    /**
     * Reads the foodTime number from the foodData compound in the stack's tag, so the stack must
     * carry that tag.
     */
    private static int foodTime(ItemStack stack) {
        return stack.func_77978_p().func_74775_l("foodData").func_74762_e("foodTime");
    }

    @Test
    public void shiftClickSendsBowlsAndFoodToTheirSlotsBlendingTheRot() {
        // Ten of one item in player slot 9, which is container index PLAYER_MAIN, all go into pot
        // slot 0, and the player's slot ends empty.
        inventory.func_70299_a(9, new ItemStack(Items.field_151054_z, 10));
        assertTrue(container.func_82846_b(player, PLAYER_MAIN) != null);
        assertEquals(10, pot.func_70301_a(0).field_77994_a);
        assertNull(inventory.func_70301_a(9));
        // Two stacks of 2 with rot times 100 and 200 merge into 4, and the rot becomes the
        // weighted mean: (2*100 + 2*200) / 4 = 150.
        pot.func_70299_a(1, RottingFood.stack(2, 100));
        inventory.func_70299_a(10, RottingFood.stack(2, 200));
        container.func_82846_b(player, PLAYER_MAIN + 1);
        assertEquals(4, pot.func_70301_a(1).field_77994_a);
        assertEquals(150, foodTime(pot.func_70301_a(1)));
        assertNull(inventory.func_70301_a(10));
    }

    @Test
    public void shiftClickFromThePotGoesBackToThePlayersStorage() {
        inventory.func_70299_a(9, new ItemStack(Items.field_151116_aA, 60));
        pot.func_70299_a(7, new ItemStack(Items.field_151116_aA, 10));
        // Ten in pot slot 7 against 60 in the player's slot 9: 4 top that slot up to 64, and the
        // other 6 need a fresh slot.
        container.func_82846_b(player, 7);
        assertNull(pot.func_70301_a(7));
        assertEquals(64, inventory.func_70301_a(9).field_77994_a);
        // the rest goes to the last empty storage slot, the end of the hotbar
        assertEquals(6, inventory.func_70301_a(8).field_77994_a);
    }

    @Test
    public void potMergeTopsUpEqualStacksThenFillsOneEmptySlot() {
        pot.func_70299_a(8, new ItemStack(Items.field_151034_e, 60));
        ItemStack apples = new ItemStack(Items.field_151034_e, 10);
        // The range 7 to 25 stops before 25, the first player index. Of ten apples, 4 fill pot
        // slot 8 from 60 to 64, then the last 6 go into the empty slot 7 and the stack given in is
        // left at 0.
        assertTrue(container.func_75135_a(apples, 7, 25, false));
        assertEquals(0, apples.field_77994_a);
        assertEquals(64, pot.func_70301_a(8).field_77994_a);
        assertEquals(6, pot.func_70301_a(7).field_77994_a);
        // the dish slot takes nothing
        ItemStack more = new ItemStack(Items.field_151034_e, 1);
        // The range 5 to 6 holds only slot 5, and the false result shows the apple found no place.
        assertFalse(container.func_75135_a(more, 5, 6, false));
    }
}
