package project.studio.manametalmod.core;

import net.minecraft.nbt.NBTTagCompound;

/** Reads a value of a compound, or the default when the key holds no such value. */
public class NBTHelp {
    public static int getIntSafe(String key, NBTTagCompound nbt, int defaultValue) {
        return nbt.func_150297_b(key, 99) ? nbt.func_74762_e(key) : defaultValue;
    }

    public static boolean getBooleanSafe(String key, NBTTagCompound nbt, boolean defaultValue) {
        return nbt.func_150297_b(key, 99) ? nbt.func_74767_n(key) : defaultValue;
    }

    public static long getLongSafe(String key, NBTTagCompound nbt, long defaultValue) {
        return nbt.func_150297_b(key, 99) ? nbt.func_74763_f(key) : defaultValue;
    }

    public static float getFloatSafe(String key, NBTTagCompound nbt, float defaultValue) {
        return nbt.func_150297_b(key, 99) ? nbt.func_74760_g(key) : defaultValue;
    }
}
