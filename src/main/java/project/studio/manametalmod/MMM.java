package project.studio.manametalmod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChatComponentTranslation;

import project.studio.manametalmod.api.IFood;
import project.studio.manametalmod.asm.FoodStackMergeHooks;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

/** The mod's shared static helpers. */
public class MMM {
    private static final Logger LOG = LogManager.getLogger("ManaMetalMod");

    /** Whether the FTB Utilities claims mod is loaded; set at pre-init. */
    public static boolean isFTBU;

    public static void Logg(Object message) {
        LOG.info(String.valueOf(message));
    }

    /** Sends the player a chat line translated from the language key. */
    public static void addMessage(EntityPlayer player, String key, Object... args) {
        player.func_145747_a(new ChatComponentTranslation(key, args));
    }

    /** The mod's data of an entity; null for an entity that carries none. */
    public static ManaMetalModRoot getEntityNBT(Entity entity) {
        return (ManaMetalModRoot) entity.getExtendedProperties(ManaMetalModRoot.NAME);
    }

    /** The same item, damage and NBT; the stack sizes may differ. */
    public static boolean isItemStackEqual(ItemStack a, ItemStack b) {
        return a != null && b != null && a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j()
                && ItemStack.func_77970_a(a, b);
    }

    /** A food that rots: an IFood that says so. */
    public static boolean canFoodRot(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof IFood && ((IFood) stack.func_77973_b()).canRoot(stack);
    }

    /** Rotting food that carries its rot data: the foodData tag, with foodTime and foodTimeWorld. */
    public static boolean isFoodRoot(ItemStack stack) {
        return canFoodRot(stack) && stack.func_77942_o() && stack.func_77978_p().func_150297_b("foodData", 10);
    }

    /** The same rotting food, whatever either has rotted (foodTime, foodTimeWorld). */
    public static boolean isFoodEqual(ItemStack a, ItemStack b) {
        return canFoodRot(a) && canFoodRot(b) && a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j()
                && ItemStack.func_77970_a(withoutFoodTime(a), withoutFoodTime(b));
    }

    /** A copy whose tag lacks foodTime and foodTimeWorld, and a foodData or tag left empty by that. */
    private static ItemStack withoutFoodTime(ItemStack stack) {
        ItemStack copy = stack.func_77946_l();
        if (copy.func_77942_o()) {
            NBTTagCompound tag = copy.func_77978_p();
            NBTTagCompound foodData = tag.func_74775_l("foodData");
            foodData.func_82580_o("foodTime");
            foodData.func_82580_o("foodTimeWorld");
            if (foodData.func_82582_d()) {
                tag.func_82580_o("foodData");
            }
            if (tag.func_82582_d()) {
                copy.func_77982_d(null);
            }
        }
        return copy;
    }

    /** The foodTime of a merged stack: the foodTimes of both parts, weighed by their counts. */
    public static int getFoodMergeRoot(ItemStack a, int countA, ItemStack b, int countB) {
        long total = (long) getFoodTime(a) * countA + (long) getFoodTime(b) * countB;
        return (int) (total / (countA + countB));
    }

    private static int getFoodTime(ItemStack stack) {
        return stack.func_77942_o() ? stack.func_77978_p().func_74775_l("foodData").func_74762_e("foodTime") : 0;
    }

    /**
     * Moves what fits of source onto target, up to maxSize in target; rotting food blends its
     * foodTime. False, with both unchanged, when nothing fits. The caller checks that the two may
     * stack.
     */
    public static boolean mergeItemStack(ItemStack source, ItemStack target, int maxSize) {
        int moved = Math.min(source.field_77994_a, maxSize - target.field_77994_a);
        if (moved <= 0) {
            return false;
        }
        ItemStack part = source.func_77946_l();
        part.field_77994_a = moved;
        source.field_77994_a -= moved;
        target.field_77994_a += moved;
        FoodStackMergeHooks.mergeCollectedFood(target, part);
        return true;
    }
}
