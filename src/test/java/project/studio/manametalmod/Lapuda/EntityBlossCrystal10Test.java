/*
 * Summons the crystal near a logged-in player whose health starts at 100000, then steps the host
 * two ticks at a time and checks the damage from each stage. After two ticks there should be one
 * lightning bolt and 100 damage. After 39 more ticks the crystal should be dead, with eight type-5
 * gravity balls and a further 1000 damage.
 */
package project.studio.manametalmod.Lapuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.loginAt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.magic.EntityLightningBoltPower;
import project.studio.manametalmod.mob.EntityMagicBallGravity;

/** The crystal's lightning, then its explosion and volley. */
public class EntityBlossCrystal10Test {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        player = loginAt(host.server(), "Target", 100000, 2.5, 0.5);
        world = player.field_70170_p;
    }

    @Test
    public void strikesLightningThenExplodesIntoEightGravityBalls() {
        EntityBlossCrystal10 crystal = (EntityBlossCrystal10) HostExample.summon(world, "EntityBlossCrystal10", 0.5, 64, 0.5);
        crystal.mirror = true;
        // Two ticks leave exactly one weather effect, the bolt.
        host.tick(2);
        assertEquals(1, world.weatherEffects.size());
        assertTrue(world.weatherEffects.get(0) instanceof EntityLightningBoltPower);
        // the bolt's 100 as magic
        assertEquals(100000 - 100, player.func_110143_aJ(), 0.01);
        // 41 ticks after the summon in total.
        host.tick(39);
        assertTrue(crystal.field_70128_L);
        int balls = 0;
        for (Entity entity : world.field_72996_f) {
            if (entity instanceof EntityMagicBallGravity) {
                balls++;
                assertEquals(5, ((EntityMagicBallGravity) entity).getType());
                // hypot of the x and z motion is the horizontal speed; with a tolerance of 0.09
                // this accepts 0.11 to 0.29.
                assertEquals(0.2, Math.hypot(entity.field_70159_w, entity.field_70179_y), 0.09);
            }
        }
        assertEquals(8, balls);
        // the explosion's 1000 within three blocks
        assertEquals(100000 - 100 - 1000, player.func_110143_aJ(), 0.01);
    }
}
