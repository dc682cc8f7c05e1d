/*
 * Runs EntityMagicObject types in a hosted world around a caster with 1000 health at 0.5, 0.5. The
 * types covered are the type 0 damage pulse, the type 6 heal zone, the type 166 acid rain and the
 * type 7 light charm, plus the life limit. The object's state is also put through NBT save and
 * load and through spawn data buffers. The mob and spawn helpers place everything at height 64, so
 * distances along x decide what is in range.
 */
package project.studio.manametalmod.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.loginAt;
import static project.studio.manametalmod.TestHelpers.setHealth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.potion.PotionM3;

/** The magic object's types at work in a world, and its state saved and sent. */
public class EntityMagicObjectTest {
    /** A mob that stands still to be hit. */
    public static class StillMob extends EntityMob {
        public StillMob(World world) {
            super(world);
        }

        @Override
        public void func_70636_d() {}
    }

    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        player = loginAt(host.server(), "Caster", 1000, 0.5, 0.5);
        world = player.field_70170_p;
    }

    private StillMob mob(double x, double z) {
        StillMob mob = new StillMob(world);
        // Full health of 1000 lets each later loss read directly as damage taken.
        setHealth(mob, 1000, 1000);
        mob.func_70107_b(x, 64, z);
        world.func_72838_d(mob);
        return mob;
    }

    /**
     * Life counts ticks, as the life test shows; yaw and pitch are zero and y is 64 like the mobs.
     */
    private EntityMagicObject spawn(int life, int type, float damage, EntityLivingBase owner, double x, double z) {
        EntityMagicObject obj = new EntityMagicObject(world, life, type, damage, owner);
        obj.func_70080_a(x, 64, z, 0, 0);
        world.func_72838_d(obj);
        return obj;
    }

    @Test
    public void damagePulseHitsTheMobsAroundItEveryTwentyFiveTicks() {
        StillMob near = mob(6.5, 0.5);
        StillMob far = mob(12.5, 0.5);
        spawn(200, 0, 50, player, 5.5, 0.5);
        // No damage after 24 ticks; the first pulse lands on the 25th.
        host.tick(24);
        assertEquals(1000, near.func_110143_aJ(), 0.01);
        host.tick(1);
        // The near mob, 1 block away, loses exactly the damage of 50.
        assertEquals(950, near.func_110143_aJ(), 0.01);
        // Neither the far mob, 7 blocks away, nor the caster, 5 away and the owner, is hit.
        assertEquals(1000, far.func_110143_aJ(), 0.01);
        assertEquals(1000, player.func_110143_aJ(), 0.01);
    }

    @Test
    public void healZoneHealsPlayersButNotMobs() {
        setHealth(player, 1000, 500);
        StillMob mob = mob(2.5, 0.5);
        mob.func_70606_j(500);
        EntityMagicObject zone = spawn(200, 6, 40, null, 1.5, 0.5);
        // The zone has no owner and its data values are set by hand; after 20 ticks one heal of 40
        // is expected.
        zone.data1 = 20;
        zone.data2 = 4;
        zone.data3 = 1;
        host.tick(20);
        assertEquals(540, player.func_110143_aJ(), 0.01);
        ManaMetalModRoot root = MMM.getEntityNBT(player);
        // The career blood data reads 40, the amount healed.
        assertEquals(40, root.carrer.bloodData);
        assertTrue(root.potions.containsKey(PotionM3.potionPureSpring));
        // The mob at half health is left untouched, so only players are healed.
        assertEquals(500, mob.func_110143_aJ(), 0.01);
    }

    @Test
    public void acidRainHitsOnlyPlayersUnderTheOpenSky() {
        EntityPlayerMP sheltered = HostExample.login(host.server(), "Sheltered", false);
        setHealth(sheltered, 1000, 1000);
        sheltered.func_70107_b(6.5, 64, 0.5);
        // Stone six blocks above the second player shelters it; both players are 3 blocks from the
        // rain at 3.5.
        world.func_147465_d(6, 70, 0, Blocks.field_150348_b, 0, 3);
        spawn(100, 166, 30, null, 3.5, 0.5);
        host.tick(5);
        // Within 5 ticks the open-sky player loses 30, the damage value.
        assertEquals(970, player.func_110143_aJ(), 0.01);
        assertEquals(1000, sheltered.func_110143_aJ(), 0.01);
    }

    @Test
    public void onlyItsOwnerSetsOffALightCharmAfterTwentyTicksAndItHeals() {
        EntityPlayerMP other = HostExample.login(host.server(), "Other", false);
        other.func_70107_b(20.5, 64, 0.5);
        EntityMagicObject charm = spawn(200, 7, 100, player, 1.5, 0.5);
        assertTrue(charm.isCharm());
        host.tick(19);
        // At 19 ticks the charm is not yet ready even for its owner.
        assertFalse(charm.canCharm(player));
        host.tick(1);
        assertTrue(charm.canCharm(player));
        // The other player is not the owner and stands 19 blocks away.
        assertFalse(charm.canCharm(other));
        setHealth(player, 1000, 500);
        ManaMetalModRoot root = MMM.getEntityNBT(player);
        charm.charm_power(2, root);
        // the charge spell's 300, and 30 for each of the two levels
        assertEquals(860, player.func_110143_aJ(), 0.01);
        assertEquals(360, root.carrer.bloodData);
        // The first career resource is expected to stand at 5 afterwards.
        assertEquals(5, root.carrer.career_resource[0]);
    }

    @Test
    public void anObjectLeavesTheWorldOnceItsLifeIsOver() {
        EntityMagicObject obj = spawn(10, 1, 0, null, 3.5, 3.5);
        host.tick(10);
        // With life 10 the object still exists after 10 ticks; on the 11th it is marked dead and
        // leaves the loaded entity list.
        assertTrue(world.field_72996_f.contains(obj));
        host.tick(1);
        assertTrue(obj.field_70128_L);
        assertFalse(world.field_72996_f.contains(obj));
    }

    @Test
    public void savedAndLoadedWithItsStateAndAShieldsBlock() {
        EntityMagicObject obj = new EntityMagicObject(world, 300, 163, 12.5F, player);
        obj.time = 42;
        obj.data1 = 1;
        obj.data2 = 2;
        obj.data3 = 3;
        obj.data4 = 4;
        obj.data5 = 5;
        obj.client_data_1 = 9;
        obj.client_data_2 = 7;
        obj.moveToPlayer = true;
        obj.setOffset(1, 2, 3);
        obj.angleBall = 0.5F;
        obj.isAnimationStart = true;
        // Type 163 is treated as a shield, so this block, not the 9 set above, is what the loaded
        // object finds in client_data_1.
        obj.tempBlock = Blocks.field_150354_m;
        NBTTagCompound tag = new NBTTagCompound();
        obj.func_70109_d(tag);
        // An object built from the world alone shows that every checked value comes from the tag.
        EntityMagicObject loaded = new EntityMagicObject(world);
        loaded.func_70020_e(tag);
        assertEquals(163, loaded.type);
        assertEquals(300, loaded.Life);
        assertEquals(42, loaded.time);
        assertEquals(12.5F, loaded.damage, 0);
        // The five data fields are checked only by their total, 1 + 2 + 3 + 4 + 5 = 15.
        assertEquals(15, loaded.data1 + loaded.data2 + loaded.data3 + loaded.data4 + loaded.data5);
        // a shield's block is saved in place of client_data_1
        assertEquals(Block.func_149682_b(Blocks.field_150354_m), loaded.client_data_1);
        assertEquals(7, loaded.client_data_2);
        assertTrue(loaded.moveToPlayer);
        assertEquals(3, loaded.offsetZ, 0);
        assertEquals(0.5F, loaded.angleBall, 0);
        // UUIDFloat is never set by hand, yet it carries across unchanged.
        assertEquals(obj.UUIDFloat, loaded.UUIDFloat, 0);
        assertTrue(loaded.isAnimationStart);
    }

    @Test
    public void spawnDataCarriesTheStateAndFindsTheTargetWhenItIsThere() {
        StillMob target = mob(4.5, 0.5);
        EntityMagicObject obj = new EntityMagicObject(world, 50, 181, 8, player);
        obj.data3 = 3;
        obj.client_data_4 = 4;
        obj.setOffset(1, 2, 3);
        obj.moveToPlayer = true;
        obj.move_target_entity = target;
        ByteBuf found = Unpooled.buffer();
        obj.writeSpawnData(found);
        ByteBuf gone = Unpooled.buffer();
        // The same state is written twice while the target is still present, so both buffers hold
        // its entity id.
        obj.writeSpawnData(gone);

        EntityMagicObject copy = new EntityMagicObject(world);
        copy.readSpawnData(found);
        // Reading consumes the whole buffer, which shows that the reader and writer agree on the
        // fields and their order.
        assertEquals(0, found.readableBytes());
        assertEquals(181, copy.type);
        assertEquals(50, copy.Life);
        assertEquals(3, copy.data3);
        assertEquals(4, copy.client_data_4);
        assertEquals(2, copy.offsetY, 0);
        assertTrue(copy.moveToPlayer);
        // The owner travels as an entity id: hasClientID is set and the id matches the caster's.
        assertTrue(copy.hasClientID);
        assertEquals(player.func_145782_y(), copy.clientPlayerEntityID);
        // With the target still in the world, its id resolves to that same mob.
        assertSame(target, copy.move_target_entity);

        // Removing the target before the second read leaves its id with nothing to resolve to.
        world.func_72900_e(target);
        EntityMagicObject late = new EntityMagicObject(world);
        late.readSpawnData(gone);
        // The reference stays null, but the id is kept in moveTargetEntityID.
        assertNull(late.move_target_entity);
        assertEquals(target.func_145782_y(), late.moveTargetEntityID);
    }
}
