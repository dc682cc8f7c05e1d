package project.studio.manametalmod.celebration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.loginAt;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.ManaMetalAPI;
import project.studio.manametalmod.instance_dungeon.IDungeonDifficult;
import project.studio.manametalmod.mob.EntityMagicBallGravitySuper;
import project.studio.manametalmod.mob.EntityMagicObject;

/** The celebration boss's stage change, and the super gravity ball it fights with. */
public class MobDungeonCelebrationTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        // 100000 health keeps the player alive through the explosion, whose 800 damage is checked
        // exactly.
        player = loginAt(host.server(), "Target", 100000, 0.5, 20.5);
        world = player.field_70170_p;
    }

    private EntityMagicObject magicObject(int type) {
        // The first loaded magic object of the type, or null if there is none.
        for (Entity entity : world.field_72996_f) {
            if (entity instanceof EntityMagicObject && ((EntityMagicObject) entity).type == type) return (EntityMagicObject) entity;
        }
        return null;
    }

    @Test
    public void theSpiderTurnsToItsSecondStageWhenHitBelowSeventyPercentAndItsClientCopyLearnsIt() {
        // A watching client in range tracks the boss, so its client copy exists.
        HostExample.moveTo(HostExample.loginClient(host.server(), "Watcher"), 0.5, 64, 10.5, 0, 0);
        World client = Minecraft.func_71410_x().field_71441_e;
        MobDungeonCelebration boss = (MobDungeonCelebration) HostExample.summon(world, "MobDungeonCelebration", 0.5, 64, 0.5);
        // One tick sends the boss to the client.
        host.tick(1);
        EntityDamageSource hit = new EntityDamageSource("player", player);
        // A 10 hit at full health leaves the first stage.
        boss.func_70097_a(hit, 10);
        assertEquals(0, boss.stage);
        // 60 percent of max health is below the 70 percent mark, so the next hit changes the
        // stage.
        boss.func_70606_j(boss.func_110138_aP() * 0.6F);
        boss.func_70097_a(hit, 20);
        assertEquals(1, boss.stage);
        assertEquals(2.25F, boss.field_70130_N, 0);
        // The stage change spawns magic object type 176.
        assertTrue(magicObject(176) != null);
        MobDungeonCelebration copy = (MobDungeonCelebration) client.func_73045_a(boss.func_145782_y());
        assertEquals(1, copy.stage);
        assertEquals(2.25F, copy.field_70130_N, 0);
        // it cannot be hurt while it changes
        assertFalse(boss.func_70097_a(hit, 1000));
    }

    @Test
    public void theSuperBallExplodesOnABlockAndLeavesAMagicObject() {
        // The ball stops at this stone at x 4, so what it leaves lies between x 3 and x 4.
        world.func_147465_d(4, 65, 20, Blocks.field_150348_b, 0, 3);
        // a flower on the way lets it pass without exploding
        world.func_147465_d(2, 65, 20, Blocks.field_150327_N, 0, 3);
        player.func_70107_b(0.5, 64, 24.5);
        EntityMagicBallGravitySuper ball = new EntityMagicBallGravitySuper(world, 0.5, 65.5, 20.5, 0.5, 0);
        world.func_72838_d(ball);
        // Ten ticks are enough for the ball to reach the stone.
        host.tick(10);
        assertTrue(ball.field_70128_L);
        // the explosion's 800 reaches the player four blocks away
        assertEquals(100000 - 800, player.func_110143_aJ(), 0.01);
        EntityMagicObject obj = magicObject(155);
        assertEquals(100, obj.Life);
        assertTrue(obj.field_70165_t > 3 && obj.field_70165_t < 4);
    }

    @Test
    public void aHardBossReloadedInOctoberKeepsItsAttackAndHealth() {
        // ManaMetalAPI.cal is shared and static. The month is restored in finally so other tests
        // see the real one.
        int month = ManaMetalAPI.cal.get(Calendar.MONTH);
        ManaMetalAPI.cal.set(Calendar.MONTH, Calendar.OCTOBER);
        try {
            MobDungeonCelebration boss = new MobDungeonCelebration(world, IDungeonDifficult.HARD, 1, DungeonCelebrationType.Spider);
            // Health below the maximum shows it is read back from the tag, not reset.
            boss.func_70606_j(1000);
            NBTTagCompound tag = new NBTTagCompound();
            boss.func_70109_d(tag);
            MobDungeonCelebration loaded = new MobDungeonCelebration(world);
            loaded.func_70020_e(tag);
            assertEquals(24000, loaded.attackBase);
            assertEquals(1000, loaded.func_110143_aJ(), 0);
        } finally {
            ManaMetalAPI.cal.set(Calendar.MONTH, month);
        }
    }
}
