package project.studio.manametalmod.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static project.studio.manametalmod.TestHelpers.lastChat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import cpw.mods.fml.common.registry.GameRegistry;
import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.MMM;

/** The inspection commands as the mod registers them, run by an op through the command manager. */
public class CommandInspectTest {
    /**
     * Registered once, when the class loads, as a plain item for filling slots.
     */
    private static final Item GEM = GameRegistry.registerItem(new Item(), "inspect_test_gem");

    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP op;
    private EntityPlayerMP target;

    @Before
    public void boot() {
        op = HostExample.login(host.server(), "Op", true);
        target = HostExample.login(host.server(), "Steve", false);
    }

    private IInventory run(String line) {
        // Cleared first, so null afterwards means the command opened no chest.
        op.field_71070_bA = null;
        HostExample.run(host.server(), op, line);
        // The view is the chest container's lower inventory.
        return op.field_71070_bA == null ? null : ((ContainerChest) op.field_71070_bA).func_85151_d();
    }

    private void logOutTarget() {
        // Logs the target out, so later commands must read saved player data.
        host.server().func_71203_ab().func_72367_e(target);
    }

    private static int count(IInventory view, int slot) {
        return view.func_70301_a(slot).field_77994_a;
    }

    @Test
    public void backpackShowsCopiesOfInventoryAndArmourOnlineAndOffline() throws Exception {
        ItemStack held = new ItemStack(GEM, 5);
        target.field_71071_by.field_70462_a[3] = held;
        target.field_71071_by.field_70460_b[2] = new ItemStack(GEM, 1);

        IInventory view = run("/m3backpack Steve");
        assertEquals("Steve backpack", view.func_145825_b());
        // 54 slots, the size of a double chest.
        assertEquals(54, view.func_70302_i_());
        assertNotSame(held, view.func_70301_a(3));
        // Armour follows the 36 main slots, so armour slot 2 is view slot 38.
        assertEquals(1, count(view, 38));
        // taking from the view leaves the player's own stack alone, and nothing can be put in
        assertEquals(2, view.func_70298_a(3, 2).field_77994_a);
        assertEquals(5, held.field_77994_a);
        // Putting an item into the view is ignored.
        view.func_70299_a(4, new ItemStack(GEM, 1));
        assertNull(view.func_70301_a(4));

        logOutTarget();
        // Offline, the name is found in lower case too.
        view = run("/m3backpack steve");
        assertEquals(5, count(view, 3));
        assertEquals(1, count(view, 38));

        // after a restart the offline player is still known by name
        host.server().func_71260_j();
        host.start();
        op = HostExample.login(host.server(), "Op", true);
        assertEquals(5, count(run("/m3backpack Steve"), 3));
    }

    @Test
    public void enderchestShowsTheEnderChestOnlineAndOffline() {
        // Slot 26 is the last of the ender chest's 27.
        target.func_71005_bN().func_70299_a(26, new ItemStack(GEM, 7));
        assertEquals(7, count(run("/m3enderchest Steve"), 26));
        logOutTarget();
        IInventory view = run("/m3enderchest Steve");
        assertEquals("Steve ender chest", view.func_145825_b());
        assertEquals(7, count(view, 26));
    }

    @Test
    public void warehouseShowsTheModWarehouseOnlineAndOffline() {
        MMM.getEntityNBT(target).warehouse.func_70299_a(44, new ItemStack(GEM, 9));
        assertEquals(9, count(run("/m3warehouse Steve"), 44));
        logOutTarget();
        IInventory view = run("/m3warehouse Steve");
        assertEquals("Steve warehouse", view.func_145825_b());
        assertEquals(9, count(view, 44));
    }

    @Test
    public void accessoriesArePackedInSlotOrderOnlineAndOffline() {
        // Filled slots are packed without gaps: slot 5 shows at 0, slot 40 at 1, and slot 2 stays
        // empty.
        MMM.getEntityNBT(target).item.func_70299_a(40, new ItemStack(GEM, 2));
        MMM.getEntityNBT(target).item.func_70299_a(5, new ItemStack(GEM, 1));
        IInventory view = run("/m3accessories Steve");
        assertEquals(1, count(view, 0));
        assertEquals(2, count(view, 1));
        logOutTarget();
        view = run("/m3accessories Steve");
        assertEquals("Steve accessories", view.func_145825_b());
        assertEquals(1, count(view, 0));
        assertEquals(2, count(view, 1));
        assertNull(view.func_70301_a(2));
    }

    @Test
    public void unknownPlayerMissingArgumentAndNonOpAreRefused() {
        // Each refusal opens nothing and explains itself in chat.
        assertNull(run("/m3backpack Nobody"));
        assertEquals("No such player", lastChat(op));
        assertNull(run("/m3warehouse"));
        assertEquals("Usage: /m3warehouse <player>", lastChat(op));
        // The target is not an op, so even a valid name is refused.
        HostExample.run(host.server(), target, "/m3backpack Op");
        assertNull(target.field_71070_bA);
        assertEquals("You are not allowed to use this command", lastChat(target));
    }
}
