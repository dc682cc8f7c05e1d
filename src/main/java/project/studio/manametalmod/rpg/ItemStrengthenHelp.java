package project.studio.manametalmod.rpg;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

import project.studio.manametalmod.api.IWeaponScroll;

/**
 * The scrolls rolled onto a weapon, kept in its weapon_strengthen tag: roll, how many took, and
 * scrolls, a copy of each.
 */
public class ItemStrengthenHelp {
    /** The most scrolls one weapon takes. */
    public static final int MAX_ROLL = 10;

    /**
     * Null and tagless weapons are handled here: null can never take a roll, and a weapon with no
     * tag yet reads as 0 rolls.
     */
    public static boolean canAddRoll(ItemStack weapon) {
        return weapon != null && getStrengthen(weapon).func_74762_e("roll") < MAX_ROLL;
    }

    /**
     * Rolls the scroll onto the weapon: it takes with the scroll's chance (get_data [0], in
     * percent), counting one more roll and keeping a copy of the scroll. 1 when it took, 2 when not.
     */
    public static int addScroll(ItemStack weapon, IWeaponScroll scroll, ItemStack scrollStack, World world, EntityPlayer player) {
        // MAX_ROLL is not checked here; canAddRoll does that.
        int chance = scroll.get_data(scrollStack, scrollStack.func_77960_j())[0];
        // nextInt(100) draws 0 to 99, so a chance of 30 takes on 30 draws in 100, 0 never takes
        // and 100 or more always does.
        if (world.field_73012_v.nextInt(100) >= chance) {
            return 2;
        }
        // The tag is read only after the roll takes, so a failed roll leaves the weapon as it was.
        NBTTagCompound tag = getStrengthen(weapon);
        tag.func_74768_a("roll", tag.func_74762_e("roll") + 1);
        NBTTagList scrolls = tag.func_150295_c("scrolls", 10);
        ItemStack copy = scrollStack.func_77946_l();
        // The kept copy always counts one scroll, whatever the size of the stack it came from.
        copy.field_77994_a = 1;
        scrolls.func_74742_a(copy.func_77955_b(new NBTTagCompound()));
        // A missing list comes back as a new empty one that is not attached to the tag, so it is
        // put back.
        tag.func_74782_a("scrolls", scrolls);
        if (!weapon.func_77942_o()) {
            weapon.func_77982_d(new NBTTagCompound());
        }
        weapon.func_77978_p().func_74782_a("weapon_strengthen", tag);
        return 1;
    }

    private static NBTTagCompound getStrengthen(ItemStack weapon) {
        return weapon.func_77942_o() ? weapon.func_77978_p().func_74775_l("weapon_strengthen") : new NBTTagCompound();
    }
}
