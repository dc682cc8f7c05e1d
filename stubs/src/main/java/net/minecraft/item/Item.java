// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Item {
    /** The item registry: ids and names, filled by GameRegistry. */
    private static final Map<Integer, Item> BY_ID = new HashMap<Integer, Item>();
    private static final Map<Item, Integer> IDS = new HashMap<Item, Integer>();
    private static final Map<String, Item> BY_NAME = new HashMap<String, Item>();
    private static int nextId = 4096;

    protected int field_77777_bU = 64;

    public Item func_77625_d(int maxStackSize) {
        this.field_77777_bU = maxStackSize;
        return this;
    }

    /** Name and texture serve the game's GUI and drawing, which the stand-in has not. */
    public Item func_77655_b(String name) { return this; }

    public Item func_111206_d(String texture) { return this; }

    /** Right-click in the air with this item; answers the stack the player then holds. */
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        return stack;
    }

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

    /** The item of a block; null for a block that has none. */
    public static Item func_150898_a(Block block) {
        for (Item item : BY_ID.values()) {
            if (item instanceof ItemBlock && ((ItemBlock) item).field_150939_a == block) return item;
        }
        return null;
    }

    public static Item byName(String name) { return BY_NAME.get(name); }

    public static void register(Item item, String name) {
        if (BY_NAME.containsKey(name)) throw new IllegalArgumentException("item name already registered: " + name);
        int id = nextId++;
        BY_ID.put(id, item);
        IDS.put(item, id);
        BY_NAME.put(name, item);
    }
}
