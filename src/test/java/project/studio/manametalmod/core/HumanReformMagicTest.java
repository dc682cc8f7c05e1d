/*
 * These tests cover the reforms held on a player's mod data in carrer.HRM: taking human and demon
 * reforms and their effect on health, attack and defense, wear at each death, and the chat and
 * client copies that follow. They also cover keeping them across a restart and a respawn, a reset,
 * and the effects they give every 100 ticks. boot logs in an ordinary player. Tests that check the
 * client's copy log in through loginClient instead and read the root again, since the root belongs
 * to the player entity.
 */
package project.studio.manametalmod.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.lastChat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.util.DamageSource;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.world.thuliumempire.DemonReform;

/** A player's human and demon reforms: taken (and sent to the client), worn by death, saved, reset, and their 100-tick turn. */
public class HumanReformMagicTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private ManaMetalModRoot root;

    @Before
    public void boot() {
        player = HostExample.login(host.server(), "Steve", false);
        root = MMM.getEntityNBT(player);
    }

    @Test
    public void reformsAreTakenWornByDeathSavedAndReset() throws Exception {
        // A client login is needed so the client player's copy of the reforms can be checked after
        // the death.
        player = HostExample.loginClient(host.server(), "Alex");
        player.field_71075_bZ.field_75098_d = false;
        root = MMM.getEntityNBT(player);
        HumanReformMagic hrm = root.carrer.HRM;
        // setHumanReform returns true when the reform is taken, and the player is told by chat.
        assertTrue(hrm.setHumanReform(HumanReform.Skin));
        assertEquals("Reform gained: Armoured Skin", lastChat(player));
        assertTrue(hrm.setHumanReform(HumanReform.Claw));
        assertTrue(hrm.setDemonReform(DemonReform.DemonClaw));
        // 620 is the base 20 plus 600 from the reforms; the reset at the end brings it back to 20.
        assertEquals(620.0F, player.func_110138_aP(), 0.0F);
        // These are the totals with all three reforms held; once the demon claw is lost, the
        // defense reads 50.
        assertEquals(0.2F, root.carrer.attackMultiplier, 1e-6F);
        assertEquals(-100, root.defe.defe);

        // each death wears every reform by 100: the demon claw (100) is gone, the claw (200) and skin (400) stay
        player.func_70097_a(DamageSource.field_76376_m, 1000.0F);
        assertEquals(DemonReform.None, hrm.Demon[0]);
        assertEquals("Reform lost: Demon Claw", lastChat(player));
        assertEquals(0.0F, root.carrer.finalDamage, 1e-6F);
        assertEquals(300, hrm.HumanDurability[0]);
        assertEquals(100, hrm.HumanDurability[1]);
        // The client's copy matches the server's after the death, so the loss and the worn
        // durability are sent to the client.
        HumanReformMagic client = MMM.getEntityNBT(Minecraft.func_71410_x().field_71439_g).carrer.HRM;
        assertEquals(DemonReform.None, client.Demon[0]);
        assertEquals(100, client.HumanDurability[1]);

        // a restart keeps them, and the skin's extra health
        host.server().func_71260_j();
        // A fresh start reads the player's saved data, so the values below come from the save and
        // not from memory.
        host.start();
        player = HostExample.login(host.server(), "Alex", false);
        assertEquals(620.0F, player.func_110138_aP(), 0.0F);
        root = MMM.getEntityNBT(player);
        hrm = root.carrer.HRM;
        assertEquals(HumanReform.Skin, hrm.Reforms[0]);
        assertEquals(HumanReform.Claw, hrm.Reforms[1]);
        assertEquals(HumanReform.None, hrm.Reforms[2]);
        assertEquals(100, hrm.HumanDurability[1]);
        // 50 now against -100 before the death, with the demon claw the only reform gone.
        assertEquals(50, root.defe.defe);
        assertEquals(10, root.carrer.physicalAttack);

        // Reset is passed like any reform but empties every slot and zeroes the stats the reforms
        // gave.
        assertTrue(hrm.setHumanReform(HumanReform.Reset));
        assertEquals(HumanReform.None, hrm.Reforms[0]);
        assertEquals(0, root.defe.defe);
        assertEquals(0, root.carrer.extraHP);
        assertEquals(0, root.carrer.physicalAttack);
        assertEquals(0.0F, root.carrer.attackMultiplier, 1e-6F);
        assertEquals(20.0F, player.func_110138_aP(), 0.0F);
    }

    @Test
    public void theRespawnedPlayerKeepsTheModDataTheDeathWore() {
        root.carrer.careerLV = 40;
        root.carrer.HRM.setHumanReform(HumanReform.Claw);
        // The respawn makes a new player entity, which the server then lists under the same name.
        EntityPlayerMP respawned = HostExample.respawn(host.server(), player);
        assertSame(respawned, host.server().func_71203_ab().func_152612_a("Steve"));
        assertNotSame(player, respawned);
        root = MMM.getEntityNBT(respawned);
        assertEquals(40, root.carrer.careerLV);
        assertEquals(HumanReform.Claw, root.carrer.HRM.Reforms[0]);
        // The claw starts at 200 durability, so 100 shows the respawn's death wore it once.
        assertEquals(100, root.carrer.HRM.HumanDurability[0]);
        // The reform data must point at the new entity, not the dead one.
        assertSame(respawned, root.carrer.HRM.player);
    }

    @Test
    public void aReformIsTakenOnceAndThreeAtMost() {
        HumanReformMagic hrm = root.carrer.HRM;
        assertTrue(hrm.setHumanReform(HumanReform.Eye));
        // Taking a reform already held is refused.
        assertFalse(hrm.setHumanReform(HumanReform.Eye));
        assertTrue(hrm.setHumanReform(HumanReform.Lava));
        assertTrue(hrm.setHumanReform(HumanReform.Hair));
        // A fourth reform is refused because three are held.
        assertFalse(hrm.setHumanReform(HumanReform.Bone));
        // Avoid 8 and SP max 100 are what the eye, lava and hair reforms together give.
        assertEquals(8, root.avoid.avoid);
        assertEquals(100, root.carrer.getSPMax());
    }

    @Test
    public void reformsTakeTheirTurnEachHundredTicks() {
        player = HostExample.loginClient(host.server(), "Alex");
        root = MMM.getEntityNBT(player);
        HumanReformMagic hrm = root.carrer.HRM;
        hrm.setHumanReform(HumanReform.Eye);
        // The client's copy already has the reform right after it is taken, before any tick.
        assertEquals(HumanReform.Eye, MMM.getEntityNBT(Minecraft.func_71410_x().field_71439_g).carrer.HRM.Reforms[0]);
        hrm.setHumanReform(HumanReform.Hair);
        hrm.setDemonReform(DemonReform.EvilSoul);
        // Health at 5 and the mana drained leave room for the recovery checked at the end.
        player.func_70606_j(5.0F);
        root.mana.addPower(-1000);

        // After 99 ticks nothing is applied yet; the 100th tick gives the effects and the
        // recovery.
        host.tick(99);
        assertNull(player.getActivePotionEffect(Potion.field_76439_r.field_76415_H));
        host.tick(1);
        assertNotNull(player.getActivePotionEffect(Potion.field_76439_r.field_76415_H));
        assertNotNull(player.getActivePotionEffect(Potion.field_76422_e.field_76415_H));
        // the five-second turn: the hair's 50 HP recovery and the evil soul's 200 mana
        assertEquals(20.0F, player.func_110143_aJ(), 0.0F);
        assertEquals(1200, root.mana.getMana());
    }
}
