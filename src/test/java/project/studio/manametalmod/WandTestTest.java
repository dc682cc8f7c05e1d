/*
 * Exercises the WandTest item through a logged-in client player. A right click after aiming places
 * a celebration boss, a melee hit on a boss drops its soul item, and WandTest.getRingXZ is checked
 * against a hand count of lattice points. The wand is given in boot, so each test finds it in the
 * player's hand.
 */
package project.studio.manametalmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.lastEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.celebration.DungeonCelebrationType;
import project.studio.manametalmod.celebration.MobDungeonCelebration;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.instance_dungeon.IDungeonDifficult;
import project.studio.manametalmod.soulinherit.SoulInheritPower;

/** The test wand: the celebration boss at the block aimed at, a boss's soul for a hit, and its ring helper. */
public class WandTestTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Tester");
        world = player.field_70170_p;
        HostExample.give(player, new ItemStack(Item.byName("WandTest")));
    }

    @Test
    public void aRightClickSpawnsAHardCelebrationBossOnTheBlockAimedAt() {
        // This stone is the only block placed in the aim line, so the boss must land on top of it.
        world.func_147465_d(0, 63, 5, Blocks.field_150348_b, 0, 3);
        HostExample.run(host.server(), player, "move 0.5 63 0.5 0 15");
        HostExample.run(host.server(), player, "useitem");
        MobDungeonCelebration boss = lastEntity(world, MobDungeonCelebration.class);
        // The boss is centred on the block's x and z (0.5 and 5.5) and stands at y 64, the top
        // face of the stone at 63.
        assertEquals(0.5, boss.field_70165_t, 0.0);
        assertEquals(64.0, boss.field_70163_u, 0.0);
        assertEquals(5.5, boss.field_70161_v, 0.0);
        assertSame(IDungeonDifficult.HARD, boss.Difficult);
        assertSame(DungeonCelebrationType.SandPrincess, boss.type);
    }

    @Test
    public void hittingADungeonBossDropsItsSoulAtThePlayer() {
        MobDungeonCelebration boss = new MobDungeonCelebration(world, IDungeonDifficult.HELL, 0L, DungeonCelebrationType.StarDust);
        ItemStack wand = player.func_71045_bC();
        // Calls the held item's hit method directly with the boss as target, as a melee hit would;
        // the dropped soul is then the newest entity in the world.
        wand.func_77973_b().func_77644_a(wand, boss, player);
        ItemStack soul = lastEntity(world, EntityItem.class).func_92059_d();
        assertSame(SoulInheritPower.ItemSoulRemembers, soul.func_77973_b());
        // The soul's "soul" compound records the boss's difficulty by name, and its elements as
        // "Fire" for this StarDust boss.
        assertEquals("HELL", soul.func_77978_p().func_74775_l("soul").func_74779_i("difficult"));
        assertEquals("Fire", soul.func_77978_p().func_74775_l("soul").func_74779_i("elements"));
    }

    @Test
    public void theRingHoldsThePointsWithinTheThicknessOfTheRadius() {
        // Centre 0, 10, 0, radius 2, thickness 0.5.
        List<Pos> ring = WandTest.getRingXZ(0, 10, 0, 2, 0.5F);
        // distances 1.5 to 2.5: squared 2.25 to 6.25, so 4 and 5 (the axis and knight's points)
        assertEquals(12, ring.size());
        for (Pos pos : ring) {
            int d2 = pos.X * pos.X + pos.Z * pos.Z;
            assertTrue(d2 == 4 || d2 == 5);
            // Every point keeps the centre's y, so the ring is flat.
            assertEquals(10, pos.Y);
        }
    }
}
