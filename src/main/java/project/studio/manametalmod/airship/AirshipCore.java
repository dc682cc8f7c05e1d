/*
 * Creates the airship blocks once as static instances, and init then registers them together with
 * two tile entity classes, the airship entity and three event handlers. Control and network setup
 * follow, and JSON models are attached to the helm, engine and cannon.
 */
package project.studio.manametalmod.airship;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraftforge.common.MinecraftForge;

import project.studio.manametalmod.mob.ManaMobList;
import project.studio.manametalmod.renderer.jsonblock.JsonBlock;

public final class AirshipCore {
    /**
     * Built when the class loads, so these instances exist before init registers them under the
     * given names.
     */
    public static final BlockAirshipConstructionCore constructionCore = new BlockAirshipConstructionCore();
    public static final BlockAirshipHelm helm = new BlockAirshipHelm();
    public static final BlockAirshipBrake brake = new BlockAirshipBrake();
    public static final BlockAirshipEngine engine = new BlockAirshipEngine();
    public static final BlockAirshipChest chest = new BlockAirshipChest();
    public static final BlockAirshipCannon cannon = new BlockAirshipCannon();

    public static void init() {
        GameRegistry.registerBlock(constructionCore, "BlockAirshipConstructionCore");
        GameRegistry.registerBlock(helm, "BlockAirshipHelm");
        GameRegistry.registerBlock(brake, "BlockAirshipBrake");
        GameRegistry.registerBlock(engine, "BlockAirshipEngine");
        GameRegistry.registerBlock(chest, "BlockAirshipChest");
        GameRegistry.registerBlock(cannon, "BlockAirshipCannon");
        // The strings are the save names for the tile entity classes, and they must stay the same
        // for stored tiles to load again.
        GameRegistry.registerTileEntity(TileEntityAirshipConstructionCore.class, "TileEntityAirshipConstructionCoreM3");
        GameRegistry.registerTileEntity(TileEntityAirshipChest.class, "TileEntityAirshipChestM3");
        ManaMobList.addEntityUseRandomIDBase("EntityAirship", EntityAirship.class, 160, 1);
        MinecraftForge.EVENT_BUS.register(AirshipCollisionIndex.INSTANCE);
        MinecraftForge.EVENT_BUS.register(AirshipEntityUpdateGuard.INSTANCE);
        MinecraftForge.EVENT_BUS.register(AirshipPersistenceData.INSTANCE);
        // Registered on both the Forge bus and the FML bus, since each bus carries its own kinds
        // of events.
        FMLCommonHandler.instance().bus().register(AirshipPersistenceData.INSTANCE);
        AirshipControlManager.init();
        AirshipNetwork.init();
        JsonBlock.registerModel(helm, false, true, true, 0, "ModelSteeringWheel");
        JsonBlock.registerModel(engine, false, true, true, 0, "ModelLaputaFlightDevice");
        JsonBlock.registerModel(cannon, false, true, true, 0, "ModelAirshipCannon");
    }
}
