package project.studio.manametalmod.core;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.util.Constants;

/**
 * Reads a value of a compound, or the default when the key holds no such value; saves and reads
 * an inventory as an Items list with each stack's Slot.
 */
public class NBTHelp {
    public static int getIntSafe(String key, NBTTagCompound nbt, int defaultValue) {
        // Type 99 accepts any numeric tag, which is then read as an int.
        return nbt.func_150297_b(key, 99) ? nbt.func_74762_e(key) : defaultValue;
    }

    public static boolean getBooleanSafe(String key, NBTTagCompound nbt, boolean defaultValue) {
        return nbt.func_150297_b(key, 99) ? nbt.func_74767_n(key) : defaultValue;
    }

    public static int[] getIntArraySafe(String key, NBTTagCompound nbt, int[] defaultValue) {
        return nbt.func_150297_b(key, Constants.NBT.TAG_INT_ARRAY) ? nbt.func_74759_k(key) : defaultValue;
    }

    public static String getStringSafe(String key, NBTTagCompound nbt, String defaultValue) {
        // Type 8 is the string tag.
        return nbt.func_150297_b(key, 8) ? nbt.func_74779_i(key) : defaultValue;
    }

    /** The list of the key whose elements are of the type; the default when there is no such list. */
    public static NBTTagList getNBTTagListSafe(String key, NBTTagCompound nbt, int type, NBTTagList defaultValue) {
        // Type 9 is the list tag. A list whose elements are of another type reads as an empty
        // list, not as the default.
        return nbt.func_150297_b(key, 9) ? nbt.func_150295_c(key, type) : defaultValue;
    }

    public static long getLongSafe(String key, NBTTagCompound nbt, long defaultValue) {
        return nbt.func_150297_b(key, 99) ? nbt.func_74763_f(key) : defaultValue;
    }

    public static float getFloatSafe(String key, NBTTagCompound nbt, float defaultValue) {
        return nbt.func_150297_b(key, 99) ? nbt.func_74760_g(key) : defaultValue;
    }

    public static void writeItems(IInventory inventory, NBTTagCompound nbt) {
        NBTTagList items = new NBTTagList();
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            // Empty slots are not written, so reading this back leaves those slots as they were.
            if (stack != null) {
                NBTTagCompound tag = new NBTTagCompound();
                // Slot is a single byte, and readItems reads it back as 0 to 255.
                tag.func_74774_a("Slot", (byte) slot);
                items.func_74742_a(stack.func_77955_b(tag));
            }
        }
        nbt.func_74782_a("Items", items);
    }

    /** Puts the saved stacks in their slots; slots the list does not name are left as they are. */
    public static void readItems(IInventory inventory, NBTTagCompound nbt) {
        // Type 10 is the compound tag. A missing Items list reads as empty, and nothing changes.
        NBTTagList items = nbt.func_150295_c("Items", 10);
        for (int i = 0; i < items.func_74745_c(); i++) {
            NBTTagCompound tag = items.func_150305_b(i);
            // Masks the signed byte back to 0 to 255, e.g. slot 200 is stored as -56 and reads as
            // 200.
            int slot = tag.func_74771_c("Slot") & 255;
            // Stacks saved from a larger inventory are dropped past this one's size.
            if (slot < inventory.func_70302_i_()) {
                inventory.func_70299_a(slot, ItemStack.func_77949_a(tag));
            }
        }
    }
}
