/*
 * Spawns mobs on a stone floor around a logged-in player, then advances the server tick by tick
 * and reads the world back. Attacks show as exact drops in the player's health, ranged fire as a
 * count of magic-ball entities, and deaths as the item entities left on the ground. Each test gets
 * a fresh host from the rule, then a fresh player, floor and health from boot. Both helpers scan
 * the world's loaded entity list at the moment they are called.
 */
package project.studio.manametalmod.mob.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.setHealth;
import static project.studio.manametalmod.TestHelpers.stoneFloor;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.Lapuda.MobBlazeTrue;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.mob.EntityMagicBallNew;

/** The hovering mobs fighting a player, and what they drop. */
public class MobIceMonsterTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        player = HostExample.login(host.server(), "Target", false);
        world = player.field_70170_p;
        // A floor from -20 to 20 keeps every spawn point used below, the farthest at 10.5 from the
        // centre, over solid ground.
        stoneFloor(world, -20, 20, -20, 20);
        // 1000 health lets the player outlast every attack in a test, and makes each hit show as
        // an exact difference from 1000.
        setHealth(player, 1000, 1000);
    }

    @Test
    public void hitsInMeleeThenFiresIceBallsFromAfar() {
        // One block from where the monster appears, so two ticks are enough for one hit worth
        // exactly 1 health.
        player.func_70107_b(1.5, 64, 0.5);
        HostExample.summon(world, "MobIceMonster", 0.5, 64, 0.5);
        host.tick(2);
        assertEquals(1000 - 1, player.func_110143_aJ(), 0.01);
        // Eight blocks away, so any further damage has to come from what the monster fires.
        player.func_70107_b(8.5, 64, 0.5);
        // 20 ticks after the hit, then the burst's 60-tick wait
        host.tick(78);
        // Checking at 78 ticks and again at 80 brackets the first shot: no ball before it, exactly
        // one after it.
        assertEquals(0, count(EntityMagicBallNew.class));
        host.tick(2);
        assertEquals(1, count(EntityMagicBallNew.class));
        // Thirty more ticks give the first ball time to cover the 8 blocks. The check uses at
        // most, so further balls landing in that time still pass.
        host.tick(30);
        // the first of the four balls, 2 each
        assertTrue(player.func_110143_aJ() <= 1000 - 1 - 2);
    }

    @Test
    public void dropsByKindAndByWhoKilled() {
        // Killed by a generic source, with no player behind the death.
        MobIceMonster ice = (MobIceMonster) HostExample.summon(world, "MobIceMonster", 10.5, 64, 10.5);
        ice.func_70097_a(DamageSource.field_76376_m, 100);
        // Killed the same way at the opposite corner, so its drops join the same scan without a
        // player being credited.
        MobBlazeTrue unseen = (MobBlazeTrue) HostExample.summon(world, "MobBlazeTrue", -10.5, 64, -10.5);
        unseen.func_70097_a(DamageSource.field_76376_m, 30000);
        Map<Item, Integer> drops = drops();
        // The first item comes out as a fixed 5, the second as anything from 5 to 14. The third is
        // absent because neither death had a player behind it.
        assertEquals(5, (int) drops.get(ManaMetalMod.dustMana));
        assertTrue(drops.get(Items.field_151126_ay) >= 5 && drops.get(Items.field_151126_ay) <= 14);
        assertEquals(null, drops.get(Items.field_151072_bj));
        // The loop has no bound. It keeps summoning and killing with the player as the source
        // until the item shows up, so a drop that is random per kill is seen at least once.
        MobBlazeTrue killed;
        do {
            killed = (MobBlazeTrue) HostExample.summon(world, "MobBlazeTrue", -10.5, 64, 10.5);
            killed.func_70097_a(new EntityDamageSource("player", player), 30000);
        } while (drops().get(Items.field_151072_bj) == null);
    }

    /**
     * Counts loaded entities of the given type or any subtype, since isInstance also accepts
     * subclasses.
     */
    private int count(Class<? extends Entity> type) {
        int count = 0;
        for (Entity entity : world.field_72996_f) {
            if (type.isInstance(entity)) count++;
        }
        return count;
    }

    /**
     * Sums stack sizes per item over every loaded item entity. An item with nothing on the ground
     * has no key, so get returns null rather than 0.
     */
    private Map<Item, Integer> drops() {
        Map<Item, Integer> drops = new HashMap<Item, Integer>();
        for (Entity entity : world.field_72996_f) {
            if (!(entity instanceof EntityItem)) continue;
            Item item = ((EntityItem) entity).func_92059_d().func_77973_b();
            // Adds to what earlier entities of the same item gave; for example, stacks of 3 and 2
            // of one item give 5.
            int before = drops.containsKey(item) ? drops.get(item) : 0;
            drops.put(item, before + ((EntityItem) entity).func_92059_d().field_77994_a);
        }
        return drops;
    }
}
