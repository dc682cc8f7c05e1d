package project.studio.manametalmod.asm;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.api.IFood;

/** A food that rots, and stacks of it with their foodTime. */
public class RottingFood extends Item implements IFood {
    /**
     * One shared instance, so every stack made by stack() holds this same item.
     */
    public static final RottingFood BREAD = new RottingFood();

    public boolean canRoot(ItemStack food) {
        return true;
    }

    public int maxRoot(ItemStack food) {
        return 1000;
    }

    public ItemStack getRootItem(ItemStack food) {
        return null;
    }

    /**
     * Builds a stack whose foodData compound holds the given foodTime, with foodTimeWorld starting
     * at 0.
     */
    public static ItemStack stack(int size, int foodTime) {
        NBTTagCompound foodData = new NBTTagCompound();
        foodData.func_74768_a("foodTime", foodTime);
        foodData.func_74772_a("foodTimeWorld", 0L);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("foodData", foodData);
        ItemStack stack = new ItemStack(BREAD, size);
        stack.func_77982_d(tag);
        return stack;
    }

    /** "size@foodTime", or "empty". */
    static String describe(ItemStack stack) {
        if (stack == null) {
            return "empty";
        }
        return stack.field_77994_a + "@" + stack.func_77978_p().func_74775_l("foodData").func_74762_e("foodTime");
    }
}
