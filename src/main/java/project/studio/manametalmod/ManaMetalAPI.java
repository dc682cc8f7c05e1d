package project.studio.manametalmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

/** Lists other parts of the mod draw from. */
public class ManaMetalAPI {
    /** The flowers that are planted where a random flower grows: the game's dandelion and its nine red flowers. */
    public static final List<ItemStack> flowerList = new ArrayList<ItemStack>();

    static {
        flowerList.add(new ItemStack(Blocks.field_150327_N, 1, 0));
        for (int meta = 0; meta < 9; meta++) {
            flowerList.add(new ItemStack(Blocks.field_150328_O, 1, meta));
        }
    }
}
