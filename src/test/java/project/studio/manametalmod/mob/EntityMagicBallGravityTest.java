/*
 * Tests gravity balls on a hosted server whose target player stands at 0.5, 0.5 with 100000
 * health, so every loss reads directly. Balls added to the world fly, hit a player and a mob, and
 * differ in the effect they leave behind. Direct damagePlayer calls show how the thrower's level,
 * boss flag and legend marker scale damage to players. Types 23 and 24 show their special hit
 * rules, and further checks show which entities refuse gravity, mob or player damage. LegendBoss
 * supplies a level-40 boss thrower.
 */
package project.studio.manametalmod.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.lastEntity;
import static project.studio.manametalmod.TestHelpers.loginAt;
import static project.studio.manametalmod.TestHelpers.setHealth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.Lapuda.BossAstrid;
import project.studio.manametalmod.Lapuda.BossBloodDragon;
import project.studio.manametalmod.Lapuda.EntityBlossCrystal10;
import project.studio.manametalmod.Lapuda.MobBlazeTrue;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.api.IEntityData;
import project.studio.manametalmod.api.ILegendEntity;
import project.studio.manametalmod.instance_dungeon.IDungeonBoss;
import project.studio.manametalmod.instance_dungeon.IDungeonDifficult;
import project.studio.manametalmod.instance_dungeon.InstanceDungeonType;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.pet.EntityPet;
import project.studio.manametalmod.potion.PotionM3;

/** Gravity balls in flight and the damage rules of gravity magic. */
public class EntityMagicBallGravityTest {
    /** A level-40 legendary boss with mod data, to throw balls. */
    public static class LegendBoss extends EntityMob implements IDungeonBoss, IEntityData, ILegendEntity {
        public LegendBoss(World world) {
            super(world);
        }

        public void setIDungeonDifficult(IDungeonDifficult difficulty) {}

        public IDungeonDifficult getIDungeonDifficult() { return IDungeonDifficult.EASY; }

        public int getType() { return 0; }

        public void setType(int type) {}

        /**
         * Reporting itself as a boss doubles the player damage checked below.
         */
        public boolean isBoss() { return true; }

        public long getMobUUID() { return 0; }

        public EntityLivingBase getDynamicEntity() { return this; }

        public InstanceDungeonType getDungeonType() { return InstanceDungeonType.SkyTower; }

        public ManaElements getEntityElements() { return ManaElements.Dark; }

        public float getDefense() { return 0; }

        /**
         * Level 40 gives the base of 10 × 40 = 400 before the other multipliers apply.
         */
        public int getLV() { return 40; }

        public float getExtraAttack() { return 0; }

        public int getFightPower() { return 0; }

        public int getPenetrationDefense() { return 0; }
    }

    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        player = loginAt(host.server(), "Target", 100000, 0.5, 0.5);
        world = player.field_70170_p;
    }

    @Test
    public void ballsFlyStraightAndHitAPlayerAndAMob() {
        // the blaze stands out of its reach for players, on a block
        world.func_147465_d(40, 63, 0, Blocks.field_150348_b, 0, 3);
        // The blaze sits at x 40.5, about 40 blocks from the player, on the stone placed below it.
        MobBlazeTrue blaze = new MobBlazeTrue(world);
        blaze.func_70107_b(40.5, 64, 0.5);
        world.func_72838_d(blaze);
        // The two balls differ only in position and in the seventh argument, 5 against 0; only the
        // ball with 5, above the player, leaves the thunder effect.
        world.func_72838_d(new EntityMagicBallGravity(world, 0.5, 64.5, 4.5, 0, -0.2, 5, 2F));
        world.func_72838_d(new EntityMagicBallGravity(world, 40.5, 64.5, 4.5, 0, -0.2, 0, 2F));
        // Thirty ticks give both balls time to fall onto their targets.
        host.tick(30);
        assertEquals(100000 - 500, player.func_110143_aJ(), 0.01);
        assertTrue(MMM.getEntityNBT(player).potions.containsKey(PotionM3.potionThunder));
        // The blaze is expected to start at 23000 and, like the player, lose 500.
        assertEquals(23000 - 500, blaze.func_110143_aJ(), 0.01);
        assertFalse(MMM.getEntityNBT(blaze).potions.containsKey(PotionM3.potionThunder));
    }

    @Test
    public void playerDamageGrowsWithTheThrowersLevelBossAndLegend() {
        LegendBoss boss = new LegendBoss(world);
        EntityMagicBallGravity ball = new EntityMagicBallGravity(world, boss, 100, 0, 2F, 0, 1F);
        ball.damageAmplifier = 0.5F;
        assertTrue(ball.damagePlayer(player));
        // 10 per level, 40 levels, boss x2, legend x3, amplifier x0.5
        assertEquals(100000 - 1200, player.func_110143_aJ(), 0.01);
        // A blaze thrower with no amplifier set deals exactly 10; the second player's health is
        // set to 1000 so the loss is plain.
        EntityMagicBallGravity blazeBall = new EntityMagicBallGravity(world, new MobBlazeTrue(world), 100, 0, 2F, 0, 1F);
        EntityPlayerMP other = HostExample.login(host.server(), "Other", false);
        setHealth(other, 1000, 1000);
        blazeBall.damagePlayer(other);
        assertEquals(1000 - 10, other.func_110143_aJ(), 0.01);
    }

    @Test
    public void crystalsAndPetsShrugOffWhatTheyShould() {
        EntityBlossCrystal10 crystal = new EntityBlossCrystal10(world);
        // The crystal refuses gravity damage outright and takes mob damage from a blaze but not
        // from the blood dragon.
        assertFalse(MMM.attackUseGravity(crystal, 500));
        assertFalse(crystal.func_70097_a(new EntityDamageSource("mob", new BossBloodDragon(world)), 500));
        assertTrue(crystal.func_70097_a(new EntityDamageSource("mob", new MobBlazeTrue(world)), 500));
        EntityPet pet = new EntityPet(world);
        // The pet takes no damage from a player source.
        assertFalse(pet.func_70097_a(new EntityDamageSource("player", player), 1));
    }

    @Test
    public void typeTwentyThreeWearsDownAstridAndTakesAShareOfHealth() {
        BossAstrid astrid = new BossAstrid(world);
        astrid.combat = 5;
        astrid.func_70107_b(3, 64, 3);
        world.func_72838_d(astrid);
        // setData's first value here is 25, and the player then loses 25000, a quarter of its
        // 100000 maximum, on top of the 500.
        EntityMagicBallGravity ball = new EntityMagicBallGravity(world, 0.5, 65, 0.5, 0, 0, 23, 2F).setData(25, 0, 0);
        // The hit lands on the player directly, without the ball ever joining the world, yet
        // Astrid, who is in the world, drops from 5 combat to 4.
        ball.func_70184_a(new MovingObjectPosition(player));
        assertEquals(4, astrid.combat);
        // 500 gravity damage, then a quarter of the maximum health
        assertEquals(100000 - 500 - 25000, player.func_110143_aJ(), 0.01);
    }

    @Test
    public void typeTwentyFourBouncesOffBlocksTenTimes() {
        world.func_147465_d(0, 70, 0, Blocks.field_150348_b, 0, 3);
        EntityMagicBallGravity ball = new EntityMagicBallGravity(world, new MobBlazeTrue(world), 100, 24, 2F, 0, 1F);
        // The bounce count starts at 9, one short of the limit of ten bounces.
        ball.setData(9, 0, 0);
        world.func_72838_d(ball);
        ball.func_70184_a(new MovingObjectPosition(0, 70, 0));
        // Hitting a block ends the ball and spawns a fresh one in its place.
        assertTrue(ball.field_70128_L);
        EntityMagicBallGravity bounce = lastEntity(world, EntityMagicBallGravity.class);
        assertEquals(10, bounce.data1);
        // The new ball carries on with the compared motion component negated.
        assertEquals(-ball.field_70181_x, bounce.field_70181_x, 1e-9);
        // At a count of 10 the next block hit ends the ball without spawning another, so the
        // loaded entity list keeps its size.
        int before = world.field_72996_f.size();
        bounce.func_70184_a(new MovingObjectPosition(0, 70, 0));
        assertTrue(bounce.field_70128_L);
        assertEquals(before, world.field_72996_f.size());
    }
}
