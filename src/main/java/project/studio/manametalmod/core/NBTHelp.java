package project.studio.manametalmod.core;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/** Reads a value of a compound, or the default when the key holds no such value. */
public class NBTHelp {
    public static int getIntSafe(String key, NBTTagCompound nbt, int defaultValue) {
        return nbt.func_150297_b(key, 99) ? nbt.func_74762_e(key) : defaultValue;
    }

    public static boolean getBooleanSafe(String key, NBTTagCompound nbt, boolean defaultValue) {
        return nbt.func_150297_b(key, 99) ? nbt.func_74767_n(key) : defaultValue;
    }

    public static int[] getIntArraySafe(String key, NBTTagCompound nbt, int[] defaultValue) {
        return nbt.func_150297_b(key, 11) ? nbt.func_74759_k(key) : defaultValue;
    }

    public static String getStringSafe(String key, NBTTagCompound nbt, String defaultValue) {
        return nbt.func_150297_b(key, 8) ? nbt.func_74779_i(key) : defaultValue;
    }

    /** The list of the key whose elements are of the type; the default when there is no such list. */
    public static NBTTagList getNBTTagListSafe(String key, NBTTagCompound nbt, int type, NBTTagList defaultValue) {
        return nbt.func_150297_b(key, 9) ? nbt.func_150295_c(key, type) : defaultValue;
    }

    public static long getLongSafe(String key, NBTTagCompound nbt, long defaultValue) {
        return nbt.func_150297_b(key, 99) ? nbt.func_74763_f(key) : defaultValue;
    }

    public static float getFloatSafe(String key, NBTTagCompound nbt, float defaultValue) {
        return nbt.func_150297_b(key, 99) ? nbt.func_74760_g(key) : defaultValue;
    }
}
