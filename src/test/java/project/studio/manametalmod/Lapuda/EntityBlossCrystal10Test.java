package project.studio.manametalmod.Lapuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.HostExample;
import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

import project.studio.manametalmod.magic.EntityLightningBoltPower;
import project.studio.manametalmod.mob.EntityMagicBallGravity;

/** The crystal's lightning, then its explosion and volley. */
public class EntityBlossCrystal10Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MinecraftServer server;
    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() throws Exception {
        server = HostExample.startServer(folder.getRoot());
        player = HostExample.login(server, "Target", false);
        world = player.field_70170_p;
        player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(100000);
        player.func_70606_j(100000);
        player.func_70107_b(2.5, 64, 0.5);
    }

    @After
    public void stop() {
        server.func_71260_j();
    }

    @Test
    public void strikesLightningThenExplodesIntoEightGravityBalls() {
        EntityBlossCrystal10 crystal = (EntityBlossCrystal10) HostExample.summon(world, "EntityBlossCrystal10", 0.5, 64, 0.5);
        crystal.mirror = true;
        HostExample.run(server, player, "tick 2");
        assertEquals(1, world.weatherEffects.size());
        assertTrue(world.weatherEffects.get(0) instanceof EntityLightningBoltPower);
        // the bolt's 100 as magic
        assertEquals(100000 - 100, player.func_110143_aJ(), 0.01);
        HostExample.run(server, player, "tick 39");
        assertTrue(crystal.field_70128_L);
        int balls = 0;
        for (Entity entity : world.field_72996_f) {
            if (entity instanceof EntityMagicBallGravity) {
                balls++;
                assertEquals(5, ((EntityMagicBallGravity) entity).getType());
                assertEquals(0.2, Math.hypot(entity.field_70159_w, entity.field_70179_y), 0.09);
            }
        }
        assertEquals(8, balls);
        // the explosion's 1000 within three blocks
        assertEquals(100000 - 100 - 1000, player.func_110143_aJ(), 0.01);
    }
}
