// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common.registry;

import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;

public class GameRegistry {
    public static Item registerItem(Item item, String name) {
        Item.register(item, name);
        return item;
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String id) {
        TileEntity.func_145826_a(tileEntityClass, id);
    }
}
