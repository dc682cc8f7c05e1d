// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_151034_e = item("apple");
    public static final Item field_151010_B = item("golden_sword");
    public static final Item field_151126_ay = item("snowball");
    public static final Item field_151072_bj = item("blaze_rod");
    public static final Item field_151116_aA = item("leather");
    public static final Item field_151054_z = item("bowl");
    public static final Item field_151014_N = item("wheat_seeds");
    public static final Item field_151015_O = item("wheat");
    public static final Item field_151121_aF = item("paper");
    public static final Item field_151122_aG = item("book");
    public static final Item field_151079_bi = item("ender_pearl");
    public static final Item field_151113_aN = item("clock");

    private static Item item(String name) {
        // A plain Item here, so apple, snowball and golden sword lack the game's eating, throwing
        // and sword behaviour.
        Item item = new Item();
        Item.register(item, name);
        return item;
    }
}
