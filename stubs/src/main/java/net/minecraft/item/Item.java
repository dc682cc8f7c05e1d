// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Item {
    /** The item registry: ids and names, filled by GameRegistry. */
    private static final Map<Integer, Item> BY_ID = new HashMap<Integer, Item>();
    private static final Map<Item, Integer> IDS = new HashMap<Item, Integer>();
    private static final Map<String, Item> BY_NAME = new HashMap<String, Item>();
    private static int nextId = 4096;

    /** Right-click on a block with this item; true when it was used. */
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    /** The stack's name as shown; the stand-in's items show their registered name. */
    public String func_77653_i(ItemStack stack) {
        for (Map.Entry<String, Item> entry : BY_NAME.entrySet()) {
            if (entry.getValue() == this) return entry.getKey();
        }
        return "";
    }

    public EnumRarity func_77613_e(ItemStack stack) { return EnumRarity.common; }

    /** Adds the item's own tooltip lines. */
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {}

    public static int func_150891_b(Item item) {
        Integer id = item == null ? null : IDS.get(item);
        return id == null ? 0 : id;
    }

    public static Item func_150899_d(int id) { return BY_ID.get(id); }

    public static Item byName(String name) { return BY_NAME.get(name); }

    public static void register(Item item, String name) {
        if (BY_NAME.containsKey(name)) throw new IllegalArgumentException("item name already registered: " + name);
        int id = nextId++;
        BY_ID.put(id, item);
        IDS.put(item, id);
        BY_NAME.put(name, item);
    }
}
