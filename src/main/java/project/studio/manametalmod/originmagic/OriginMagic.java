/*
 * Item and block objects are built when this class first loads, and init then hands them and the
 * machines' tile entity classes to the game registry under fixed names. init runs once, while the
 * game still accepts registrations. A second call would register the same names again.
 */
package project.studio.manametalmod.originmagic;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

import project.studio.manametalmod.items.ItemBase;

/** Origin magic: its items, blocks and machines. */
public class OriginMagic {
    /** Artifact materials; the damage is the kind. */
    public static final Item ItemArtifactMaterials = new ItemBase("ItemArtifactMaterials");
    /** What the primal forge makes and the verdant sanctum takes. */
    public static final Item ItemPureCrystal = new ItemBase("ItemPureCrystal");
    /**
     * Block constructors run at class load, before init, so anything they read must exist by the
     * first touch of OriginMagic.
     */
    public static final Block BlockEchoingWell = new BlockEchoingWell();
    public static final Block BlockOriginMonolith = new BlockOriginMonolith();
    public static final Block BlockVerdantSanctum = new BlockVerdantSanctum();

    public static void init() {
        GameRegistry.registerItem(ItemArtifactMaterials, "ItemArtifactMaterials");
        GameRegistry.registerItem(ItemPureCrystal, "ItemPureCrystal");
        // The registry strings, not the field names, are the ids that worlds store, so EchoingWell
        // is saved rather than BlockEchoingWell.
        GameRegistry.registerBlock(BlockEchoingWell, "EchoingWell");
        GameRegistry.registerBlock(BlockOriginMonolith, "OriginMonolith");
        GameRegistry.registerBlock(BlockVerdantSanctum, "VerdantSanctum");
        // A tile's id is saved with it in the world, so renaming a string here leaves tiles
        // already placed without their class.
        GameRegistry.registerTileEntity(TileEntityMysteriousEnergyGenerator.class, "TileEntityMysteriousEnergyGenerator");
        GameRegistry.registerTileEntity(TileEntityEchoingWell.class, "TileEntityEchoingWell");
        GameRegistry.registerTileEntity(TileEntityOriginMonolith.class, "TileEntityOriginMonolith");
        GameRegistry.registerTileEntity(TileEntityVerdantSanctum.class, "TileEntityVerdantSanctum");
        GameRegistry.registerTileEntity(TileEntityEternalAnvil.class, "TileEntityEternalAnvil");
        GameRegistry.registerTileEntity(TileEntityMirrorPool.class, "TileEntityMirrorPool");
        GameRegistry.registerTileEntity(TileEntityPrimalForge.class, "TileEntityPrimalForge");
        GameRegistry.registerTileEntity(TileEntityOriginCrystalCore.class, "TileEntityOriginCrystalCore");
    }
}
