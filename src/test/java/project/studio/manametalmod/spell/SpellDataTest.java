/*
 * Registers a handler on the Forge event bus once, in the static block, that halves a spell's
 * cooldown while halveCooldown is set. The test compares SpellData.getData results with the flag
 * off and on.
 */
package project.studio.manametalmod.spell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.common.MinecraftForge;

import project.studio.manametalmod.api.event.SpellDataEvent;
import project.studio.manametalmod.core.CareerCore;

/** Spells reach their users through the SpellDataEvent, as copies that handlers may change. */
public class SpellDataTest {
    /**
     * Static because the single handler registered for the class reads it; the test resets it in
     * finally so a failed assertion cannot leave it on.
     */
    private static boolean halveCooldown;

    public static class Handler {
        @SubscribeEvent
        public void onSpellData(SpellDataEvent event) {
            if (!halveCooldown) return;
            Spell spell = event.getSpell();
            // Halving the event's spell and setting it back is what changes the spell that getData
            // returns.
            spell.CD /= 2;
            event.setSpell(spell);
        }
    }

    static {
        MinecraftForge.EVENT_BUS.register(new Handler());
    }

    @Test
    public void handlersChangeTheCopyTheCallerGets() {
        Spell plain = SpellData.getData(CareerCore.Priest, SpellID.A100_Healing, null);
        halveCooldown = true;
        try {
            Spell changed = SpellData.getData(CareerCore.Priest, SpellID.A100_Healing, null);
            assertEquals(plain.CD / 2, changed.CD);
            assertNotSame(plain, changed);
        } finally {
            halveCooldown = false;
        }
        // Zeroing the returned copy must not touch the stored spell, which still reports cooldown
        // 40.
        plain.CD = 0;
        assertEquals(40, SpellData.getData(CareerCore.Priest, SpellID.A100_Healing, null).CD);
        // Built with a null player, the event reports no player.
        assertFalse(new SpellDataEvent(CareerCore.Priest, SpellID.A100_Healing, plain, null).hasPlayer());
    }
}
