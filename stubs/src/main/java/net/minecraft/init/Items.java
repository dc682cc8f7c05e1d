// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_151116_aA = new Item();
}
