/*
 * Checks that a magic explosion from MMM.fakeExplosionAttack damages only the side opposed to its
 * caster. It casts one blast from a blaze and one from a player at the same point, then reads both
 * health values. A third cast, far from everyone, reports that it did nothing.
 */
package project.studio.manametalmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.loginAt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

import project.studio.manametalmod.Lapuda.MobBlazeTrue;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.core.ExplodeSize;
import project.studio.manametalmod.fx.ExplodeType;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.potion.PotionM3;
import project.studio.manametalmod.spell.SpellType;

/** Magic explosions hurt one side only: a hostile one the players, a player's one the mobs. */
public class MMMTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        // The player stands at 0.5, 64, 0.5 with 1000 health, half a block from the blast point 1,
        // 64, 0.5; the blaze summoned below is 1.5 blocks from that point.
        player = loginAt(host.server(), "Caster", 1000, 0.5, 0.5);
        world = player.field_70170_p;
    }

    @Test
    public void explosionsHurtOnlyTheOtherSide() {
        MobBlazeTrue blaze = (MobBlazeTrue) HostExample.summon(world, "MobBlazeTrue", 2.5, 64, 0.5);
        // Cast by the blaze, with the boolean after the damage set to true: the player loses the
        // full 300 (1000 to 700) and gets silence, while the blaze keeps its 23000.
        assertTrue(MMM.fakeExplosionAttack(world, 1, 64, 0.5, 6, 300, true, blaze, ManaElements.Dark, SpellType.Absorb, WeaponType.Magic,
                ExplodeType.magic2, 16, ExplodeSize.Huge, PotionM3.potionSilence, 5, 0, "random.explode"));
        assertEquals(700, player.func_110143_aJ(), 0.01);
        assertEquals(23000, blaze.func_110143_aJ(), 0.01);
        assertTrue(MMM.getEntityNBT(player).potions.containsKey(PotionM3.potionSilence));
        // The same blast cast by the player, with that boolean false, leaves the player at 700 and
        // takes 300 from the blaze.
        assertTrue(MMM.fakeExplosionAttack(world, 1, 64, 0.5, 6, 300, false, player, ManaElements.Light, SpellType.Holy, WeaponType.Magic,
                ExplodeType.magic2, 16, ExplodeSize.Middle, null, 0, 0, "random.explode"));
        assertEquals(700, player.func_110143_aJ(), 0.01);
        assertEquals(23000 - 300, blaze.func_110143_aJ(), 0.01);
        // Centred at 100, 64, 100, about 140 blocks from both entities, the call returns false.
        assertFalse(MMM.fakeExplosionAttack(world, 100, 64, 100, 6, 300, false, player, ManaElements.Light, SpellType.Holy, WeaponType.Magic,
                ExplodeType.magic2, 16, ExplodeSize.Middle, null, 0, 0, "random.explode"));
    }
}
