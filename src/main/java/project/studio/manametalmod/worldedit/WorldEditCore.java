/*
 * Registers the selection wand item under "WorldEditSelectionWand", puts both action queue
 * singletons on the FML event bus, and also puts the clone queue on the Forge event bus.
 */
package project.studio.manametalmod.worldedit;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;
import net.minecraftforge.common.MinecraftForge;

public final class WorldEditCore {
    /**
     * Created once at class load, so the instance registered here is the same one compared against
     * held items.
     */
    public static final Item selectionWand = new ItemWorldEditSelectionWand();

    public static void init() {
        GameRegistry.registerItem(selectionWand, "WorldEditSelectionWand");
        FMLCommonHandler.instance().bus().register(WorldEditCloneActionQueue.INSTANCE);
        FMLCommonHandler.instance().bus().register(WorldEditTerrainSmoothingActionQueue.INSTANCE);
        MinecraftForge.EVENT_BUS.register(WorldEditCloneActionQueue.INSTANCE);
    }
}
