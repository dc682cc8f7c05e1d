/*
 * These tests cover eating the platinum chocolate: the effect level equals the number of collected
 * foods, up to 20, and lasts 300. The stack's damage value holds a cooldown that counts down each
 * tick and keeps the item from being eaten. boot gives the player one chocolate. collect adds
 * distinct entries to the player's food collection, and effect reads the chocolate's effect from
 * the player's mod data.
 */
package project.studio.manametalmod.fashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.food_collection.FoodCollectionCore;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;

/** Eating the platinum chocolate: its effect by the foods collected, and its cooldown in the damage. */
public class ItemPlatinumChocolateTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;

    @Before
    public void boot() {
        player = HostExample.login(host.server(), "Eater", false);
        HostExample.give(player, new ItemStack(FashionCore.ItemPlatinumChocolate));
    }

    private void collect(int foods) {
        for (int i = 0; i < foods; i++) {
            // Each entry has its own name, so each counts as a separate food.
            FoodCollectionCore.get(player).data.add("food" + i + ":0");
        }
    }

    private PotionEffectM3 effect() {
        return MMM.getEntityNBT(player).potions.get(PotionM3.potionPlatinumChocolate);
    }

    @Test
    public void eatingGivesTheEffectAtTheCollectedLevelAndStartsTheCooldown() {
        collect(7);
        HostExample.run(host.server(), player, "useitem");
        // 32 ticks are enough for the eating to finish.
        host.tick(32);
        // Seven foods collected give level 7.
        assertEquals(7, effect().LV);
        assertEquals(300, effect().TIME);
        ItemStack held = player.func_71045_bC();
        assertEquals(1, held.field_77994_a);
        // set to 3000 when eaten, then one less in the same tick's inventory update
        assertEquals(2999, held.func_77960_j());
    }

    @Test
    public void whileCoolingDownItCannotBeEatenAndTheCooldownRunsOut() {
        // A damage of 2 stands for a cooldown of two ticks.
        player.func_71045_bC().func_77964_b(2);
        HostExample.run(host.server(), player, "useitem");
        // No item is in use, so eating was refused during the cooldown.
        assertNull(player.getItemInUse());
        host.tick(2);
        assertEquals(0, player.func_71045_bC().func_77960_j());
        host.tick(1);
        // The cooldown stops at 0 and does not go below it.
        assertEquals(0, player.func_71045_bC().func_77960_j());
    }

    @Test
    public void theLevelStopsAtTwentyAndTheCollectionOutlastsARelog() {
        collect(35);
        // Logging out and back in shows the collection is kept with the player's data.
        host.server().func_71203_ab().func_72367_e(player);
        player = HostExample.login(host.server(), "Eater", false);
        HostExample.run(host.server(), player, "useitem");
        host.tick(32);
        // 35 foods give level 20, the cap.
        assertEquals(20, effect().LV);
    }
}
