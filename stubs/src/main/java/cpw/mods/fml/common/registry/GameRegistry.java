// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.common.registry;

import java.lang.reflect.Constructor;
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
        return registerBlock(block, ItemBlock.class, name);
    }

    /** The same with an item of the class, made from the block and the further arguments. */
    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemclass, String name, Object... itemCtorArgs) {
        Object[] args = new Object[itemCtorArgs.length + 1];
        args[0] = block;
        System.arraycopy(itemCtorArgs, 0, args, 1, itemCtorArgs.length);
        ItemBlock item = null;
        for (Constructor<?> constructor : itemclass.getConstructors()) {
            if (constructor.getParameterTypes().length != args.length) continue;
            try {
                item = (ItemBlock) constructor.newInstance(args);
                break;
            } catch (IllegalArgumentException e) {
                // the arguments do not fit this constructor
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make the item of " + name, e);
            }
        }
        if (item == null) throw new IllegalArgumentException("No constructor of " + itemclass + " takes the block and the arguments given");
        Block.field_149771_c.register(Block.field_149771_c.freeId(256), Loader.activeModId() + ":" + name, block);
        Item.register(item, name);
        return block;
    }

    /** The block registered as "modId:name"; null when there is none. */
    public static Block findBlock(String modId, String name) {
        String key = modId + ":" + name;
        return Block.field_149771_c.containsKey(key) ? (Block) Block.field_149771_c.func_82594_a(key) : null;
    }

    public static void addRecipe(IRecipe recipe) {
        // The recipe is kept in this list only; FML adds it to the game's crafting manager, where
        // crafting finds it.
        recipes.add(recipe);
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String id) {
        TileEntity.func_145826_a(tileEntityClass, id);
    }
}
