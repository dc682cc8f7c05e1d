package project.studio.manametalmod;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraftforge.common.MinecraftForge;

import project.studio.manametalmod.Lapuda.EntityBlossCrystal10;
import project.studio.manametalmod.Lapuda.MobBlazeTrue;
import project.studio.manametalmod.blocks.BlockTileEntityRuneSteelBox;
import project.studio.manametalmod.blueprint.ItemBlueprint;
import project.studio.manametalmod.blueprint.TileEntityBuild;
import project.studio.manametalmod.blueprint.TileEntityCrystalBuilder;
import project.studio.manametalmod.command.CommandBackpack;
import project.studio.manametalmod.command.CommandEnderchest;
import project.studio.manametalmod.command.CommandMagicitem;
import project.studio.manametalmod.command.CommandWarehouse;
import project.studio.manametalmod.decoration.TileEntityBlockCore;
import project.studio.manametalmod.event.EventEntity;
import project.studio.manametalmod.fashion.FashionCore;
import project.studio.manametalmod.itemAndBlockCraft.ItemCraft10;
import project.studio.manametalmod.items.ItemBase;
import project.studio.manametalmod.items.ItemToolMagicBook;
import project.studio.manametalmod.mahjong.BlockMahjongTable;
import project.studio.manametalmod.mahjong.TileEntityMahjongTable;
import project.studio.manametalmod.mirrorbuilder.TileEntityMirrorBuilder;
import project.studio.manametalmod.mob.EntityMagicBallGravity;
import project.studio.manametalmod.mob.EntityMagicBallNew;
import project.studio.manametalmod.mob.MobDoomsdayDragonTame;
import project.studio.manametalmod.mob.MobRabrelVehicle;
import project.studio.manametalmod.mob.MobSakuraDeerVehicle;
import project.studio.manametalmod.mob.MobSnakeTame;
import project.studio.manametalmod.mob.main.MobIceMonster;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.pet.EntityPet;
import project.studio.manametalmod.photography.CameraCore;
import project.studio.manametalmod.soulinherit.SoulInheritPower;
import project.studio.manametalmod.worldedit.CommandM3Clone;
import project.studio.manametalmod.worldedit.CommandM3TerrainSmoothing;
import project.studio.manametalmod.worldedit.WorldEditCore;

/**
 * The mod's start: FML constructs it and calls the lifecycle handlers below, which join the mod's
 * parts to the game.
 */
@Mod(modid = ManaMetalMod.MODID, name = "ManaMetalMod")
public class ManaMetalMod {
    public static final String MODID = "manametalmod";

    @Mod.Instance(MODID)
    public static ManaMetalMod instance;

    @SidedProxy(clientSide = "project.studio.manametalmod.client.ClientProxy", serverSide = "project.studio.manametalmod.CommonProxy")
    public static CommonProxy proxy;

    public static final CreativeTabs tab_Machine = new CreativeTabs("tab_Machine");

    public static final Item ManaCrystal = new ItemBase("ManaCrystal");

    public static final Block BlockMahjongTable = new BlockMahjongTable();

    public static final CreativeTabs tab_Weapon = new CreativeTabs("tab_Weapon");
    public static final Item dustMana = new Item();

    public static final CreativeTabs tab_Season = new CreativeTabs("tab_Season");
    public static final CreativeTabs tab_create = new CreativeTabs("tab_create");
    public static final Block BLOCKManaChest2 = new BlockTileEntityRuneSteelBox(Material.field_151573_f, "BLOCKManaChest2");

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        MMM.isFTBU = Loader.isModLoaded("FTBU");
        PacketHandlerMana.init();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new EventEntity());
        WorldEditCore.init();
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
        int entityId = 0;
        EntityRegistry.registerModEntity(EntityMagicBallNew.class, "EntityMagicBallNew", entityId++, this, 64, 1, true);
        EntityRegistry.registerModEntity(EntityMagicBallGravity.class, "EntityMagicBallGravity", entityId++, this, 64, 1, true);
        EntityRegistry.registerModEntity(MobIceMonster.class, "MobIceMonster", entityId++, this, 64, 3, true);
        EntityRegistry.registerModEntity(MobBlazeTrue.class, "MobBlazeTrue", entityId++, this, 64, 3, true);
        EntityRegistry.registerModEntity(EntityBlossCrystal10.class, "EntityBlossCrystal10", entityId++, this, 64, 3, true);
        EntityRegistry.registerModEntity(EntityPet.class, "EntityPet", entityId++, this, 64, 3, true);
        GameRegistry.registerBlock(BLOCKManaChest2, "BLOCKManaChest2");
        FashionCore.init();
        EntityRegistry.registerModEntity(MobDoomsdayDragonTame.class, "MobDoomsdayDragonTame", entityId++, this, 64, 3, true);
        EntityRegistry.registerModEntity(MobSnakeTame.class, "MobSnakeTame", entityId++, this, 64, 3, true);
        EntityRegistry.registerModEntity(MobSakuraDeerVehicle.class, "MobSakuraDeerVehicle", entityId++, this, 64, 3, true);
        EntityRegistry.registerModEntity(MobRabrelVehicle.class, "MobRabrelVehicle", entityId++, this, 64, 3, true);
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new GuiHandler());
        GameRegistry.registerItem(SoulInheritPower.ItemSoulRemembers, "ItemSoulRemembers");
        proxy.init();
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandBackpack());
        event.registerServerCommand(new CommandEnderchest());
        event.registerServerCommand(new CommandWarehouse());
        event.registerServerCommand(new CommandMagicitem());
        event.registerServerCommand(new CommandM3Clone());
        event.registerServerCommand(new CommandM3TerrainSmoothing());
    }
}
