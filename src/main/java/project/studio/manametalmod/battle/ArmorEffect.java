package project.studio.manametalmod.battle;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;

/** The effects of wearing a whole set of armour of one material. */
public class ArmorEffect {

    /**
     * Adds the lore of the material's set effect: the translations of
     * item.lore.ArmorEffect.<material>.<n> from n = 0 on, in the colour when the player wears the
     * whole set and in gray otherwise.
     */
    public static void addLore(List<String> list, ItemArmor.ArmorMaterial material, EntityPlayer player, EnumChatFormatting color) {
        // Gray whenever the set is incomplete, whatever colour is given.
        EnumChatFormatting shown = isWearingSet(player, material) ? color : EnumChatFormatting.GRAY;
        // Stops at the first n without a translation, so the keys must run 0, 1, 2 with no gap. A
        // material without key 0 adds no lore.
        for (int n = 0; StatCollector.func_94522_b("item.lore.ArmorEffect." + material + "." + n); n++) {
            list.add(shown + StatCollector.func_74838_a("item.lore.ArmorEffect." + material + "." + n));
        }
    }

    /** Whether each of the player's four armour slots holds armour of the material. */
    private static boolean isWearingSet(EntityPlayer player, ItemArmor.ArmorMaterial material) {
        // All four slots must match, so one empty slot fails the check.
        for (ItemStack stack : player.field_71071_by.field_70460_b) {
            if (stack == null || !(stack.func_77973_b() instanceof ItemArmor) || ((ItemArmor) stack.func_77973_b()).func_82812_d() != material) {
                return false;
            }
        }
        return true;
    }
}
