/*
 * Places a weapon scroll table in the player's world and fills its slots directly: the scroll in
 * slot 0, the weapon in slot 1 and the stones in slot 2. Each tick lets the table recompute
 * canstart and useMoney. setStart begins a run that ends 100 ticks later with a result, and the
 * test reads the roll count from the weapon's weapon_strengthen NBT. A run stops if the weapon or
 * the stones go away, leaving the scroll in place.
 */
package project.studio.manametalmod.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.api.IWeaponScroll;
import project.studio.manametalmod.api.WeaponItemType;
import project.studio.manametalmod.api.weapon.IWeapon;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.spell.SpellType;

/** The weapon scroll table as the mod joins it. */
public class TileEntityWeaponScrollTest {
    /** A scroll that always takes at damage 0 and never at 1; it costs 3 stones and 2 per weapon level. */
    static final Item SCROLL = new Scroll();
    static final Item SWORD = new Sword();

    static class Scroll extends Item implements IWeaponScroll {
        public int[] get_data(ItemStack item, int damage) {
            // Only the first entry depends on damage, so damage 0 and damage 1 scrolls differ in
            // nothing else.
            return new int[] {damage == 0 ? 100 : 0, 3, 0, 0, 2};
        }

        public int valueModifier(ItemStack item, int damage) {
            return 1;
        }
    }

    static class Sword extends Item implements IWeapon {
        public int needLV(ItemStack item) {
            // Level 10 at 2 per level gives the 20 that useMoney shows before the first roll, and
            // 40 once the weapon has one roll.
            return 10;
        }

        public float getAttack() {
            return 5;
        }

        public SpellType getSpellType() {
            return SpellType.Base;
        }

        public WeaponType getWeaponType() {
            return WeaponType.PhysicalMelee;
        }

        public WeaponItemType getWeaponItemType(ItemStack item) {
            return null;
        }

        public boolean canUseFashion(ItemStack weapon, ItemStack item) {
            return false;
        }

        public ToolMaterial getToolMaterial(ItemStack item) {
            return ToolMaterial.IRON;
        }
    }

    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private TileEntityWeaponScroll table;

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Smith");
        table = new TileEntityWeaponScroll();
        player.field_70170_p.func_147455_a(0, 64, 0, table);
    }

    private int rolls(ItemStack weapon) {
        // A stack with no NBT counts as 0 rolls. Reading a missing compound or int from
        // Minecraft's NBT yields an empty tag or 0, so a tag without weapon_strengthen also reads
        // as 0.
        return weapon.func_77942_o() ? weapon.func_77978_p().func_74775_l("weapon_strengthen").func_74762_e("roll") : 0;
    }

    @Test
    public void scrollRollsOntoTheWeaponForItsStones() {
        table.func_70299_a(0, new ItemStack(SCROLL, 2, 0));
        table.func_70299_a(1, new ItemStack(SWORD));
        // The stack of 7 in slot 2 pays 3 stones a run, leaving 4 after the first.
        table.func_70299_a(2, new ItemStack(Items.field_151116_aA, 7));
        // One tick lets the table check its slots before canstart and useMoney are read.
        host.tick(1);
        assertTrue(table.canstart);
        assertEquals(20, table.useMoney);
        table.setStart("Smith");
        // After 99 ticks nothing has rolled. The 100th tick ends the run with result 1, one roll
        // added, one scroll used and three stones used.
        host.tick(99);
        assertEquals(0, rolls(table.func_70301_a(1)));
        host.tick(1);
        assertEquals(1, table.result);
        assertEquals(1, rolls(table.func_70301_a(1)));
        assertEquals(1, table.func_70301_a(0).field_77994_a);
        assertEquals(4, table.func_70301_a(2).field_77994_a);
        // a second roll costs more; a scroll that fails still takes its stones
        table.func_70299_a(0, new ItemStack(SCROLL, 1, 1));
        host.tick(1);
        assertEquals(40, table.useMoney);
        table.setStart("Smith");
        host.tick(100);
        // Result 2 marks the failed roll. The roll count stays 1, the last scroll is used up so
        // its slot is null, and the stones drop from 4 to 1.
        assertEquals(2, table.result);
        assertEquals(1, rolls(table.func_70301_a(1)));
        assertNull(table.func_70301_a(0));
        assertEquals(1, table.func_70301_a(2).field_77994_a);
    }

    @Test
    public void tableWaitsForStonesAndStopsWhenTheWeaponIsSwapped() {
        table.func_70299_a(0, new ItemStack(SCROLL, 1, 0));
        table.func_70299_a(1, new ItemStack(SWORD));
        // Two stones are below the 3 needed, so the table cannot start until the stack is raised
        // to 3 and the table ticks again.
        table.func_70299_a(2, new ItemStack(Items.field_151116_aA, 2));
        host.tick(1);
        assertFalse(table.canstart);
        table.func_70301_a(2).field_77994_a = 3;
        host.tick(1);
        assertTrue(table.canstart);
        table.setStart("Smith");
        host.tick(50);
        // Swapping the sword for another item mid-run ends the run and leaves the scroll and the
        // stones untouched.
        table.func_70299_a(1, new ItemStack(Items.field_151034_e));
        host.tick(1);
        assertFalse(table.isStart);
        assertEquals(1, table.func_70301_a(0).field_77994_a);
        assertEquals(3, table.func_70301_a(2).field_77994_a);
        // so does taking the stones out during a run
        table.func_70299_a(1, new ItemStack(SWORD));
        table.setStart("Smith");
        table.func_70299_a(2, null);
        // Even a full 100 ticks adds no roll once the stones are gone.
        host.tick(100);
        assertFalse(table.isStart);
        assertEquals(0, rolls(table.func_70301_a(1)));
        assertEquals(1, table.func_70301_a(0).field_77994_a);
    }
}
