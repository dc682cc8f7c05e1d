/*
 * Joins the mod's parts to the game in three FML lifecycle stages. Building the class creates the
 * creative tabs and the shared items and blocks as static fields, before any handler runs. preInit
 * records whether FTBU is present and sets up packets. init registers event handlers, tile
 * entities, items, blocks, entities and the GUI handler, interleaved with the subsystems' own init
 * calls, and runs the proxy last. serverStarting adds the chat commands each time a server starts.
 */
package project.studio.manametalmod;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraftforge.common.MinecraftForge;

import project.studio.manametalmod.Lapuda.EntityBlossCrystal10;
import project.studio.manametalmod.Lapuda.ItemTeleport;
import project.studio.manametalmod.Lapuda.MobBlazeTrue;
import project.studio.manametalmod.airship.AirshipCore;
import project.studio.manametalmod.atlantis.AtlantisCore;
import project.studio.manametalmod.blocks.BlockBase;
import project.studio.manametalmod.blocks.BlockTileEntityRuneSteelBox;
import project.studio.manametalmod.blueprint.ItemBlueprint;
import project.studio.manametalmod.blueprint.TileEntityBuild;
import project.studio.manametalmod.blueprint.TileEntityCrystalBuilder;
import project.studio.manametalmod.celebration.MobDungeonCelebration;
import project.studio.manametalmod.command.CommandBackpack;
import project.studio.manametalmod.command.CommandEnderchest;
import project.studio.manametalmod.command.CommandMagicitem;
import project.studio.manametalmod.command.CommandPlayerAttributeStatistics;
import project.studio.manametalmod.command.CommandWarehouse;
import project.studio.manametalmod.dark_magic.TileEntityDarkEnergyGenerator;
import project.studio.manametalmod.dark_magic.TileEntityDarkMain;
import project.studio.manametalmod.decoration.Decoration;
import project.studio.manametalmod.decoration.TileEntityBlockCore;
import project.studio.manametalmod.defensive_tower.TileEntityDefensiveTower;
import project.studio.manametalmod.event.EventBlock;
import project.studio.manametalmod.event.EventEntity;
import project.studio.manametalmod.event.EventTickServer;
import project.studio.manametalmod.event.EventWorld;
import project.studio.manametalmod.fashion.FashionCore;
import project.studio.manametalmod.furniture.FurnitureCore;
import project.studio.manametalmod.instance_dungeon.InstanceDungeonCore;
import project.studio.manametalmod.itemAndBlockCraft.ItemCraft10;
import project.studio.manametalmod.itemAndBlockCraft.ItemCraft2;
import project.studio.manametalmod.items.ItemBase;
import project.studio.manametalmod.items.ItemToolMagicBook;
import project.studio.manametalmod.mahjong.BlockMahjongTable;
import project.studio.manametalmod.mahjong.TileEntityMahjongTable;
import project.studio.manametalmod.manor.ManorCore;
import project.studio.manametalmod.manor.ManorEventHandler;
import project.studio.manametalmod.mirrorbuilder.TileEntityMirrorBuilder;
import project.studio.manametalmod.mob.Entity3DThrowable;
import project.studio.manametalmod.mob.EntityMagicBallGravity;
import project.studio.manametalmod.mob.EntityMagicBallGravitySuper;
import project.studio.manametalmod.mob.EntityMagicBallNew;
import project.studio.manametalmod.mob.EntityMagicObject;
import project.studio.manametalmod.mob.ManaMobList;
import project.studio.manametalmod.mob.MobDoomsdayDragonTame;
import project.studio.manametalmod.mob.MobRabrelVehicle;
import project.studio.manametalmod.mob.MobSakuraDeerVehicle;
import project.studio.manametalmod.mob.MobSnakeTame;
import project.studio.manametalmod.mob.main.MobIceMonster;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.newmc.NewMinecraftCore;
import project.studio.manametalmod.newmc.TileEntityComposter;
import project.studio.manametalmod.originmagic.OriginMagic;
import project.studio.manametalmod.pet.EntityPet;
import project.studio.manametalmod.photography.CameraCore;
import project.studio.manametalmod.produce.cuisine.CuisineCore;
import project.studio.manametalmod.produce.cuisine.TileEntityPot;
import project.studio.manametalmod.rpg.TileEntityWeaponScroll;
import project.studio.manametalmod.soulinherit.SoulInheritPower;
import project.studio.manametalmod.world.WorldAncient;
import project.studio.manametalmod.world.WorldGarden;
import project.studio.manametalmod.spell.EntitySkill2DObjFX;
import project.studio.manametalmod.worldedit.CommandM3Clone;
import project.studio.manametalmod.worldedit.CommandM3TerrainSmoothing;
import project.studio.manametalmod.worldedit.WorldEditCore;
import project.studio.manametalmod.zombiedoomsday.ZombiedoomsdayCore;

/**
 * The mod's start: FML constructs it and calls the lifecycle handlers below, which join the mod's
 * parts to the game.
 */
@Mod(modid = ManaMetalMod.MODID, name = "ManaMetalMod")
public class ManaMetalMod {
    public static final String MODID = "manametalmod";

    /**
     * FML fills this with the object it constructed for the mod; init passes the same object to
     * the GUI handler registration.
     */
    @Mod.Instance(MODID)
    public static ManaMetalMod instance;

    /**
     * FML picks one class by side, named by strings so that a dedicated server never has to load
     * the client class. Client-only setup reaches the game through the proxy.init call at the end
     * of init.
     */
    @SidedProxy(clientSide = "project.studio.manametalmod.client.ClientProxy", serverSide = "project.studio.manametalmod.CommonProxy")
    public static CommonProxy proxy;

    /** The mod's creative tabs, each showing the mana crystal. */
    private static class ManaTab extends CreativeTabs {
        /**
         * The label is handed to CreativeTabs, whose constructor puts the tab into the game's tab
         * list. Building a ManaTab is therefore enough to make the tab appear.
         */
        ManaTab(String label) {
            super(label);
        }

        /**
         * The icon item is read from the static field when the game asks for it, not when the tab
         * is built. For that reason tab_Machine can be declared above ManaCrystal without getting
         * a null icon, as long as no icon is requested while the class is still initialising.
         */
        @Override
        public Item func_78016_d() {
            return ManaCrystal;
        }
    }

    /**
     * Tabs take their places in the game's tab list in the order they are constructed. Static
     * fields initialise top to bottom, so the order is tab_Machine, tab_Weapon, tab_Season,
     * tab_create; moving these declarations reorders the tabs.
     */
    public static final CreativeTabs tab_Machine = new ManaTab("tab_Machine");

    /**
     * Created when the class loads but known to the game only after init registers it under
     * "ManaCrystal"; all four tabs use it as their icon.
     */
    public static final Item ManaCrystal = new ItemBase("ManaCrystal");
    public static final Block BLOCKGoldChest = new BlockBase(Material.field_151575_d, "BLOCKGoldChest");

    /**
     * The field holds the block that init registers as "BlockMahjongTable", next to
     * TileEntityMahjongTable.
     */
    public static final Block BlockMahjongTable = new BlockMahjongTable();

    public static final CreativeTabs tab_Weapon = new ManaTab("tab_Weapon");
    /**
     * A plain Item with nothing set on it here; it reaches the game only through the registration
     * as "dustMana" in init.
     */
    public static final Item dustMana = new Item();
    public static final Item bigbowl = new ItemBase("bigbowl");
    public static final Item goldBowl = new ItemBase("goldBowl");
    public static final Item silverBowl = new ItemBase("silverBowl");

    public static final CreativeTabs tab_Season = new ManaTab("tab_Season");
    public static final CreativeTabs tab_create = new ManaTab("tab_create");
    /**
     * Registered late in init, as "BLOCKManaChest2".
     */
    public static final Block BLOCKManaChest2 = new BlockTileEntityRuneSteelBox(Material.field_151573_f, "BLOCKManaChest2");

    /**
     * Runs before init, so anything set here is ready for every registration that follows.
     */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // The flag is recorded now, while FML already knows the full list of loaded mods, so that
        // later code can read it.
        MMM.isFTBU = Loader.isModLoaded("FTBU");
        // Packets are set up here, before init registers any handler or entity.
        PacketHandlerMana.init();
    }

    /**
     * Registration names given in this method are saved in worlds. Renaming one leaves the saved
     * things that use the old name without a match; AirshipBlockData, for example, stores blocks
     * by registry name.
     */
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new EventEntity());
        WorldEditCore.init();
        // Tile entities are saved under this string id and rebuilt from it on load, so the id must
        // stay the same for existing worlds to keep their tile entities.
        GameRegistry.registerTileEntity(TileEntityMirrorBuilder.class, "TileEntityMirrorBuilder");
        GameRegistry.registerItem(ManaCrystal, "ManaCrystal");
        CameraCore.init();
        GameRegistry.registerTileEntity(TileEntityBuild.class, "TileEntityBuild");
        GameRegistry.registerTileEntity(TileEntityCrystalBuilder.class, "TileEntityCrystalBuilder");
        GameRegistry.registerTileEntity(TileEntityBlockCore.class, "TileEntityBlockCore");
        GameRegistry.registerItem(new ItemBlueprint(), "ItemBlueprint");
        GameRegistry.registerBlock(BlockMahjongTable, "BlockMahjongTable");
        GameRegistry.registerTileEntity(TileEntityMahjongTable.class, "TileEntityMahjongTable");
        GameRegistry.registerItem(dustMana, "dustMana");
        GameRegistry.registerItem(ItemCraft10.ItemPetEggs1, "ItemPetEggs1");
        GameRegistry.registerItem(new ItemToolMagicBook("ItemToolMagicBook", 10.0F, Item.ToolMaterial.IRON), "ItemToolMagicBook");
        // Entities go in through ManaMobList under the names given here; the two numbers are
        // passed to it as they are.
        ManaMobList.addEntityUseRandomIDBase("EntityMagicBallNew", EntityMagicBallNew.class, 64, 1);
        ManaMobList.addEntityUseRandomIDBase("EntityMagicBallGravity", EntityMagicBallGravity.class, 64, 1);
        ManaMobList.addEntityUseRandomIDBase("MobIceMonster", MobIceMonster.class, 64, 3);
        ManaMobList.addEntityUseRandomIDBase("MobBlazeTrue", MobBlazeTrue.class, 64, 3);
        ManaMobList.addEntityUseRandomIDBase("EntityBlossCrystal10", EntityBlossCrystal10.class, 64, 3);
        ManaMobList.addEntityUseRandomIDBase("EntityPet", EntityPet.class, 64, 3);
        AirshipCore.init();
        GameRegistry.registerItem(new ItemTeleport(), "ItemTeleport");
        OriginMagic.init();
        GameRegistry.registerItem(ItemCraft2.ItemUltimateSoulGem, "ItemUltimateSoulGem");
        GameRegistry.registerItem(ItemCraft2.ItemBingoPassCard, "ItemBingoPassCard");
        GameRegistry.registerItem(ItemCraft2.ItemGoldenBeetle, "ItemGoldenBeetle");
        GameRegistry.registerItem(ItemCraft2.ItemClover, "ItemClover");
        GameRegistry.registerItem(ItemCraft2.LeafOfLife, "LeafOfLife");
        GameRegistry.registerItem(ItemCraft2.HeartOfTheEmerald, "HeartOfTheEmerald");
        GameRegistry.registerItem(ItemCraft2.OriginGoldenSword, "OriginGoldenSword");
        GameRegistry.registerItem(InstanceDungeonCore.ItemKeyDungeonUnidentifieds, "ItemKeyDungeonUnidentifieds");
        GameRegistry.registerItem(ItemCraft10.ItemPowercrystalUP, "ItemPowercrystalUP");
        GameRegistry.registerItem(NewMinecraftCore.ItemComposters, "ItemComposters");
        GameRegistry.registerItem(CuisineCore.FoodTastes, "FoodTastes");
        GameRegistry.registerItem(ZombiedoomsdayCore.water_0, "water_0");
        GameRegistry.registerItem(bigbowl, "bigbowl");
        GameRegistry.registerItem(goldBowl, "goldBowl");
        GameRegistry.registerItem(silverBowl, "silverBowl");
        GameRegistry.registerBlock(NewMinecraftCore.blockComposter, "BlockComposter");
        GameRegistry.registerTileEntity(TileEntityComposter.class, "TileEntityComposter");
        GameRegistry.registerTileEntity(TileEntityDarkEnergyGenerator.class, "TileEntityDarkEnergyGenerator");
        GameRegistry.registerTileEntity(TileEntityDarkMain.class, "TileEntityDarkMain");
        GameRegistry.registerTileEntity(TileEntityDefensiveTower.class, "TileEntityDefensiveTower");
        GameRegistry.registerTileEntity(TileEntityWeaponScroll.class, "TileEntityWeaponScroll");
        GameRegistry.registerTileEntity(TileEntityPot.class, "TileEntityPot");
        // Binds GuiHandlerMana to this mod instance; GUIs opened for this mod are built by that
        // handler on each side.
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new GuiHandlerMana());
        MinecraftForge.EVENT_BUS.register(new EventBlock());
        ManaMobList.addEntityUseRandomIDBase("EntityMagicObject", EntityMagicObject.class, 64, 1);
        ManaMobList.addEntityUseRandomIDBase("Entity3DThrowable", Entity3DThrowable.class, 64, 1);
        ManaMobList.addEntityUseRandomIDBase("EntitySkill2DObjFX", EntitySkill2DObjFX.class, 64, 1);
        ManaMobList.addEntityUseRandomIDBase("EntityMagicBallGravitySuper", EntityMagicBallGravitySuper.class, 64, 1);
        ManaMobList.addEntityUseRandomIDBase("MobDungeonCelebration", MobDungeonCelebration.class, 64, 3);
        GameRegistry.registerBlock(ItemCraft10.blockDeadGrassBlock, "blockDeadGrassBlock");
        // Runs after EntityMagicObject has been added through ManaMobList at the start of this run
        // of calls.
        EntityMagicObject.init();
        GameRegistry.registerBlock(BLOCKManaChest2, "BLOCKManaChest2");
        FashionCore.init();
        ManaMobList.addEntityUseRandomIDBase("MobDoomsdayDragonTame", MobDoomsdayDragonTame.class, 64, 3);
        ManaMobList.addEntityUseRandomIDBase("MobSnakeTame", MobSnakeTame.class, 64, 3);
        ManaMobList.addEntityUseRandomIDBase("MobSakuraDeerVehicle", MobSakuraDeerVehicle.class, 64, 3);
        ManaMobList.addEntityUseRandomIDBase("MobRabrelVehicle", MobRabrelVehicle.class, 64, 3);
        GameRegistry.registerItem(SoulInheritPower.ItemSoulRemembers, "ItemSoulRemembers");
        GameRegistry.registerItem(new WandTest(), "WandTest");
        GameRegistry.registerBlock(BLOCKGoldChest, "BLOCKGoldChest");
        ItemCraft10.init();
        NewMinecraftCore.init();
        WorldAncient.init();
        WorldGarden.init();
        ZombiedoomsdayCore.init();
        Decoration.init();
        AtlantisCore.init();
        FurnitureCore.init();
        ManorCore.init();
        // Tick events are posted on FML's own bus, not on MinecraftForge.EVENT_BUS, so
        // EventTickServer must be registered here to receive them.
        FMLCommonHandler.instance().bus().register(new EventTickServer());
        MinecraftForge.EVENT_BUS.register(new EventWorld());
        MinecraftForge.EVENT_BUS.register(new ManorEventHandler());
        // The proxy runs last, after every item, block, entity and handler above is in place, so
        // side-specific setup can use all of them.
        proxy.init();
    }

    /**
     * Called on every server start, including each single-player world that is opened, so the
     * commands are added to each new server's command list.
     */
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandBackpack());
        event.registerServerCommand(new CommandEnderchest());
        event.registerServerCommand(new CommandWarehouse());
        event.registerServerCommand(new CommandMagicitem());
        event.registerServerCommand(new CommandM3Clone());
        event.registerServerCommand(new CommandM3TerrainSmoothing());
        event.registerServerCommand(new CommandPlayerAttributeStatistics());
    }
}
