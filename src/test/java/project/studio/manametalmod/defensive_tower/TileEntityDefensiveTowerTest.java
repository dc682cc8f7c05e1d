/*
 * These tests cover the defensive tower's choice of target, its cost of 10 energy per strike, its
 * upgrade crystals and its halt when out of energy. boot logs in an admin by client and moves them
 * to (100, 64, 100), far from the tower at the origin, so the admin is never in range. player logs
 * in more players at a given spot, and hurt tells whether an entity is below its maximum health.
 */
package project.studio.manametalmod.defensive_tower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.itemAndBlockCraft.ItemCraft10;

/** The defensive tower as the mod joins it. */
public class TileEntityDefensiveTowerTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP admin;
    private World world;

    static class Raider extends EntityMob {
        Raider(World world) {
            super(world);
        }
    }

    @Before
    public void boot() {
        admin = HostExample.loginClient(host.server(), "Admin");
        HostExample.moveTo(admin, 100, 64, 100, 0, 0);
        world = admin.field_70170_p;
    }

    private EntityPlayerMP player(String name, double x, double z) {
        EntityPlayerMP player = HostExample.login(host.server(), name, false);
        HostExample.moveTo(player, x, 64, z, 0, 0);
        return player;
    }

    private static boolean hurt(EntityLivingBase entity) {
        return entity.func_110143_aJ() < entity.func_110138_aP();
    }

    @Test
    public void towerStrikesTheNearestTargetOfItsSidesForEnergy() {
        TileEntityDefensiveTower tower = new TileEntityDefensiveTower();
        world.func_147455_a(0, 64, 0, tower);
        // The owner, the energy and the player setting are put in by writing the tower out,
        // changing the tag and reading it back in.
        NBTTagCompound tag = new NBTTagCompound();
        tower.func_145841_b(tag);
        tag.func_74768_a("MagicEnergy", 100);
        tag.func_74778_a("owner", "Owner");
        tag.func_74757_a("attackPlayer", true);
        tower.func_145839_a(tag);
        // From the tower's centre the owner is about 3 blocks off, the raider 5 and the stranger
        // about 6.4, so the owner is the nearest.
        EntityPlayerMP owner = player("Owner", -2.5, 0.5);
        EntityPlayerMP stranger = player("Stranger", -4.5, 4.5);
        Raider raider = new Raider(world);
        raider.func_70012_b(5.5, 64, 0.5, 0, 0);
        world.func_72838_d(raider);
        host.tick(10);
        assertTrue(hurt(raider));
        // One strike of 4 damage, paid with 10 of the 100 energy.
        assertEquals(raider.func_110138_aP() - 4.0F, raider.func_110143_aJ(), 0.001F);
        assertEquals(90, tower.getEnergy().getEnergy());
        // With mobs off, the stranger is struck although the raider is nearer.
        tower.attackMob = false;
        host.tick(10);
        assertTrue(hurt(stranger));
        assertEquals(owner.func_110138_aP(), owner.func_110143_aJ(), 0.001F);
        assertEquals(80, tower.getEnergy().getEnergy());
        // the owner alone in range is no target either
        raider.func_70106_y();
        // Moving the stranger away leaves the owner alone in range.
        HostExample.moveTo(stranger, 100, 64, 100, 0, 0);
        host.tick(10);
        assertEquals(owner.func_110138_aP(), owner.func_110143_aJ(), 0.001F);
        assertEquals(80, tower.getEnergy().getEnergy());
    }

    @Test
    public void upgradeCrystalsSpeedAndStrengthenTheTowerAndItStopsWithoutEnergy() {
        TileEntityDefensiveTower tower = new TileEntityDefensiveTower();
        world.func_147455_a(0, 64, 0, tower);
        // One crystal of kind 0 and two of kind 1 go in the first three slots.
        tower.func_70299_a(0, new ItemStack(ItemCraft10.ItemPowercrystalUP, 1, 0));
        tower.func_70299_a(1, new ItemStack(ItemCraft10.ItemPowercrystalUP, 1, 1));
        tower.func_70299_a(2, new ItemStack(ItemCraft10.ItemPowercrystalUP, 1, 1));
        tower.func_70305_f();
        // After this call the tower has taken the upgrades: a speed of 9 and an attack of 12.
        assertEquals(9, tower.speed_attack);
        assertEquals(12.0F, tower.getAttack(), 0.001F);
        Raider raider = new Raider(world);
        raider.func_70012_b(3.5, 64, 0.5, 0, 0);
        world.func_72838_d(raider);
        // This tower was never given energy, so the raider in range stays unharmed.
        host.tick(20);
        assertEquals(raider.func_110138_aP(), raider.func_110143_aJ(), 0.001F);
    }
}
