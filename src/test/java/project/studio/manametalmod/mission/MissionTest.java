/*
 * Checks Mission for a plain logged-in player on a hosted server. A mission counts as complete
 * only when every target predicate added to it holds for that player, and expiry is judged against
 * its deadline date. Rewards accept a stack, an item or a block and turn each into a stack. Any
 * other kind of reward is refused with IllegalArgumentException.
 */
package project.studio.manametalmod.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.UUID;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.HostServer;

/** A mission: completed when every target is, expired after its deadline; its rewards. */
public class MissionTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;

    @Before
    public void boot() {
        player = HostExample.login(host.server(), "Hero", false);
    }

    @Test
    public void completesWhenEveryTargetIsReachedAndExpiresAfterItsDeadline() {
        // Both targets look at the held item: the first needs any item, the second needs a stack
        // of at least 3, so completion waits for the second.
        Mission mission = new Mission("apples", MissionType.Side, UUID.randomUUID())
                .addTarget(p -> p.func_71045_bC() != null)
                .addTarget(p -> p.func_71045_bC() != null && p.func_71045_bC().field_77994_a >= 3);
        // With a stack of 2 only the first target holds, so the mission is not yet complete.
        HostExample.give(player, new ItemStack(Items.field_151034_e, 2));
        assertFalse(mission.isCompleted(player));
        HostExample.give(player, new ItemStack(Items.field_151034_e, 3));
        assertTrue(mission.isCompleted(player));
        mission.deadline = LocalDate.of(2026, 8, 1);
        // The deadline day itself does not count as expired; expiry starts the day after.
        assertFalse(mission.isExpired(LocalDate.of(2026, 8, 1)));
        assertTrue(mission.isExpired(LocalDate.of(2026, 8, 2)));
    }

    @Test
    public void rewardsAreItemsBlocksOrCopiesOfStacks() {
        ItemStack stack = new ItemStack(Items.field_151034_e, 5);
        Mission mission = new Mission("gifts", MissionType.Daily, UUID.randomUUID())
                .addReward(stack).addReward(Items.field_151034_e).addReward(Blocks.field_150348_b);
        // Shrinking the original stack after adding it shows that the reward keeps its own stack,
        // still of 5.
        stack.field_77994_a = 1;
        assertEquals(5, mission.rewards.get(0).item.field_77994_a);
        // A bare item reward becomes a stack of one.
        assertEquals(1, mission.rewards.get(1).item.field_77994_a);
        // A block reward is stored as the item form of that block.
        assertSame(Item.func_150898_a(Blocks.field_150348_b), mission.rewards.get(2).item.func_77973_b());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anythingElseIsNoReward() {
        // An int is neither a stack, an item nor a block, so addReward throws.
        new Mission("money", MissionType.Main, UUID.randomUUID()).addReward(100);
    }
}
