// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common.registry;

import net.minecraft.item.Item;

public class GameRegistry {
    public static Item registerItem(Item item, String name) {
        Item.register(item, name);
        return item;
    }
}
