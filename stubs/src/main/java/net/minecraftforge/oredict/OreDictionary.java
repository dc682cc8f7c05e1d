// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;

/** Stacks that count as one material by an ore name, e.g. "ingotCopper". */
public class OreDictionary {
    private static final Map<String, List<ItemStack>> ores = new HashMap<String, List<ItemStack>>();

    public static void registerOre(String name, ItemStack ore) {
        List<ItemStack> list = ores.get(name);
        if (list == null) ores.put(name, list = new ArrayList<ItemStack>());
        // Forge also posts OreRegisterEvent here.
        list.add(ore.func_77946_l());
    }
}
