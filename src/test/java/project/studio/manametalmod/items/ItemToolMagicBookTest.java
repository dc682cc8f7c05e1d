/*
 * Tests the magic book in a priest's hands on a running host server. A sneaking use heals the
 * caster and a nearby player and hurts a mob in one tick. A plain use fires light balls on a timer
 * for as long as the mana lasts. Before each test the priest is put on a stone floor at 100 health
 * with room to heal, made a Priest and given the book, so every test starts from the same mana,
 * health and cooldown.
 */
package project.studio.manametalmod.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.setHealth;
import static project.studio.manametalmod.TestHelpers.stoneFloor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.Lapuda.MobBlazeTrue;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.mob.EntityMagicBallNew;

/** The magic book's heal and damage area when sneaking, and its light balls otherwise. */
public class ItemToolMagicBookTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP priest;
    private ManaMetalModRoot root;
    private World world;

    @Before
    public void boot() {
        priest = HostExample.loginClient(host.server(), "Priest");
        world = priest.field_70170_p;
        stoneFloor(world, -10, 10, -10, 30);
        priest.func_70107_b(0.5, 64, 0.5);
        setHealth(priest, 1000, 100);
        root = MMM.getEntityNBT(priest);
        // The casts check this career field; the third test changes it in the middle of a use.
        root.carrer.career = CareerCore.Priest;
        HostExample.give(priest, new ItemStack(Item.byName("ItemToolMagicBook")));
    }

    @Test
    public void sneakingCastsTheHealAndDamageArea() {
        // The friend stands 3 blocks east of the priest and the blaze 4 blocks west, so both are
        // within reach of the area.
        EntityPlayerMP friend = HostExample.login(host.server(), "Friend", false);
        friend.func_70107_b(3.5, 64, 0.5);
        setHealth(friend, 1000, 100);
        MobBlazeTrue blaze = (MobBlazeTrue) HostExample.summon(world, "MobBlazeTrue", -3.5, 64, 0.5);
        HostExample.run(host.server(), priest, "useitem sneak");
        host.tick(1);
        // heal 20 at level 1: 20 * 1.04, cut to 20
        assertEquals(120, priest.func_110143_aJ(), 0.01);
        assertEquals(120, friend.func_110143_aJ(), 0.01);
        // the book's attack 10 times the spell's 0.8, times 2.5 against a mob that is no boss
        assertEquals(23000 - 20, blaze.func_110143_aJ(), 0.01);
        // The area cast costs 100 mana out of the starting 2000.
        assertEquals(2000 - 100, root.mana.getMana());
        // cooldown 40, one tick less per player healed, sent to the client; then the tick's own countdown
        assertEquals(38, MMM.getEntityNBT(Minecraft.func_71410_x().field_71439_g).carrer.getSpellCD_LV1()[0]);
        assertEquals(37, root.carrer.getSpellCD_LV1()[0]);
    }

    @Test
    public void otherwiseFiresLightBallsEveryFifteenTicks() {
        // Leaves 2000 - 1940 = 60 mana, enough for one ball at 50 but not for a second.
        root.mana.addPower(-1940);
        HostExample.run(host.server(), priest, "useitem");
        // the first tick of use, at the full count, never fires
        host.tick(15);
        // After 15 ticks there is still no ball; the 16th tick spawns the first one.
        assertNull(ball());
        host.tick(1);
        EntityMagicBallNew ball = ball();
        assertSame(ManaElements.Light, ball.GetElements());
        // The ball carries the book's attack of 10.
        assertEquals(10, ball.attack);
        assertEquals(60 - 50, root.mana.getMana());
        // too little mana left for the next shot: use stops
        host.tick(15);
        assertEquals(10, root.mana.getMana());
        assertNull(priest.getItemInUse());
    }

    @Test
    public void castsNeedManaAPriestAndAnEndedCooldown() {
        // 2000 - 1960 = 40 mana is below the 50 a ball costs, so the plain use does not even
        // start.
        root.mana.addPower(-1960);
        HostExample.run(host.server(), priest, "useitem");
        assertNull(priest.getItemInUse());
        root.mana.addPower(1000);
        // Mana is now back to 1040, but the first spell's cooldown is 5, so three ticks of
        // sneaking use heal nothing.
        root.carrer.getSpellCD_LV1()[0] = 5;
        HostExample.run(host.server(), priest, "useitem sneak");
        host.tick(3);
        assertEquals(100, priest.func_110143_aJ(), 0.01);
        // By the end of these three ticks the cooldown of 5 has run out, so only the career now
        // keeps the heal from happening. The book still stays in use.
        root.carrer.career = CareerCore.Unknown;
        host.tick(3);
        assertEquals(100, priest.func_110143_aJ(), 0.01);
        assertTrue(priest.getItemInUse() != null);
    }

    /**
     * Returns the first magic ball found among the world's entities, or null when there is none.
     */
    private EntityMagicBallNew ball() {
        for (Entity entity : world.field_72996_f) {
            if (entity instanceof EntityMagicBallNew) return (EntityMagicBallNew) entity;
        }
        return null;
    }
}
