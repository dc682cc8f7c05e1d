// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_151116_aA = new Item();
    public static final Item field_151121_aF = new Item();
    public static final Item field_151122_aG = new Item();
    public static final Item field_151079_bi = new Item();
}
