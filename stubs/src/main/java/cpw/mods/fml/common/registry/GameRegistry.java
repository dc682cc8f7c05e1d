// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.List;

import cpw.mods.fml.common.Loader;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;

public class GameRegistry {
    /** The crafting recipes, in the order they were added. */
    private static final List<IRecipe> recipes = new ArrayList<IRecipe>();

    public static Item registerItem(Item item, String name) {
        Item.register(item, name);
        return item;
    }

    /**
     * Registers the block as "modid:name" of the active mod, under the next free id; the block's
     * item, which places it, is registered under the same name.
     */
    public static Block registerBlock(Block block, String name) {
        Block.field_149771_c.register(Block.field_149771_c.freeId(256), Loader.activeModId() + ":" + name, block);
        Item.register(new ItemBlock(block), name);
        return block;
    }

    /** The block registered as "modId:name"; null when there is none. */
    public static Block findBlock(String modId, String name) {
        String key = modId + ":" + name;
        return Block.field_149771_c.containsKey(key) ? (Block) Block.field_149771_c.func_82594_a(key) : null;
    }

    public static void addRecipe(IRecipe recipe) {
        recipes.add(recipe);
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String id) {
        TileEntity.func_145826_a(tileEntityClass, id);
    }
}
