/*
 * Builds a mix of the mod's items, blocks and trees as static fields when the class loads, and
 * registers part of them in init. The two items and blockDeadGrassBlock are made here, but init
 * registers only the eleven BlockBase blocks, each under its field's name, and then the 28 trees
 * through their own register method. blockDeadGrassBlock is an anonymous subclass because the
 * Block constructor is protected.
 */
package project.studio.manametalmod.itemAndBlockCraft;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;

import project.studio.manametalmod.blocks.BlockBase;
import project.studio.manametalmod.items.ItemBase;
import project.studio.manametalmod.pet.ItemPetEgg;
import project.studio.manametalmod.tree.TreeItems;

/** Items, blocks and trees of the mod. */
public class ItemCraft10 {
    /** The pet eggs; the damage of an egg is its pet's type. */
    public static final Item ItemPetEggs1 = new ItemPetEgg();
    /** The defensive tower's upgrade crystals: damage 0 speed, 1 attack and range, 2 energy saving. */
    public static final Item ItemPowercrystalUP = new ItemBase("ItemPowercrystalUP");
    /** Grass that a dark magic has killed. */
    public static final Block blockDeadGrassBlock = new Block(Material.field_151577_b) {};
    /**
     * These are the ground blocks: SkyDirt and FertileDirt share field_151577_b with
     * blockDeadGrassBlock, BlockHardSand takes field_151578_c, and SkyStone takes field_151576_e.
     */
    public static final Block SkyDirt = new BlockBase(Material.field_151577_b, "SkyDirt");
    public static final Block FertileDirt = new BlockBase(Material.field_151577_b, "FertileDirt");
    public static final Block BlockHardSand = new BlockBase(Material.field_151578_c, "BlockHardSand");
    public static final Block SkyStone = new BlockBase(Material.field_151576_e, "SkyStone");
    /**
     * All seven blocks from Skytallgrass down to glowFX2 take field_151585_k, the two glowFX
     * blocks among them.
     */
    public static final Block Skytallgrass = new BlockBase(Material.field_151585_k, "Skytallgrass");
    public static final Block BlockHayGrass = new BlockBase(Material.field_151585_k, "BlockHayGrass");
    public static final Block WildBarley = new BlockBase(Material.field_151585_k, "WildBarley");
    public static final Block WildTurnip = new BlockBase(Material.field_151585_k, "WildTurnip");
    /** The flowers by metadata: 5 the China rose, 9 lavender, 12 the fake rose among them. */
    public static final Block Flowers = new BlockBase(Material.field_151585_k, "Flowers");
    /**
     * These are two separate blocks of the same material, each registered under its own name.
     */
    public static final Block glowFX = new BlockBase(Material.field_151585_k, "glowFX");
    public static final Block glowFX2 = new BlockBase(Material.field_151585_k, "glowFX2");

    /** The kinds of tree. */
    public static final TreeItems Maple = new TreeItems("Maple");
    /**
     * Each tree is one TreeItems built from its name alone. WhiteCedarwood and whitecedar are two
     * distinct trees whose names differ in case.
     */
    public static final TreeItems Cherry = new TreeItems("Cherry");
    public static final TreeItems CherryWhite = new TreeItems("CherryWhite");
    public static final TreeItems Jacaranda = new TreeItems("Jacaranda");
    public static final TreeItems DouglasFir = new TreeItems("DouglasFir");
    public static final TreeItems Ginkgo = new TreeItems("Ginkgo");
    public static final TreeItems Kapok = new TreeItems("Kapok");
    public static final TreeItems Mahogany = new TreeItems("Mahogany");
    public static final TreeItems FirmianaSimplex = new TreeItems("FirmianaSimplex");
    public static final TreeItems TaxusCuspidata = new TreeItems("TaxusCuspidata");
    public static final TreeItems LiquidambarFormosana = new TreeItems("LiquidambarFormosana");
    public static final TreeItems BischofiaJavanica = new TreeItems("BischofiaJavanica");
    public static final TreeItems TaxodiumDistichum = new TreeItems("TaxodiumDistichum");
    public static final TreeItems MicheliaCompressa = new TreeItems("MicheliaCompressa");
    public static final TreeItems Poinciana = new TreeItems("Poinciana");
    public static final TreeItems AlstoniaScholaris = new TreeItems("AlstoniaScholaris");
    public static final TreeItems Melaleuca = new TreeItems("Melaleuca");
    public static final TreeItems ElaeocarpusSylvestris = new TreeItems("ElaeocarpusSylvestris");
    public static final TreeItems LagerstroemiaSubcostata = new TreeItems("LagerstroemiaSubcostata");
    public static final TreeItems ChamaecyparisFormosensis = new TreeItems("ChamaecyparisFormosensis");
    public static final TreeItems WhiteCedarwood = new TreeItems("WhiteCedarwood");
    public static final TreeItems pinetree = new TreeItems("pinetree");
    public static final TreeItems spruce = new TreeItems("spruce");
    public static final TreeItems hickory = new TreeItems("hickory");
    public static final TreeItems whitecedar = new TreeItems("whitecedar");
    public static final TreeItems sequoia = new TreeItems("sequoia");
    public static final TreeItems chestnut = new TreeItems("chestnut");
    public static final TreeItems lauraceae = new TreeItems("lauraceae");

    /**
     * Blocks are registered first, one call each, and then the trees in one loop.
     */
    public static void init() {
        // Every block here is registered under the same name as its field, for example SkyDirt
        // under "SkyDirt".
        GameRegistry.registerBlock(SkyDirt, "SkyDirt");
        GameRegistry.registerBlock(FertileDirt, "FertileDirt");
        GameRegistry.registerBlock(BlockHardSand, "BlockHardSand");
        GameRegistry.registerBlock(SkyStone, "SkyStone");
        GameRegistry.registerBlock(Skytallgrass, "Skytallgrass");
        GameRegistry.registerBlock(BlockHayGrass, "BlockHayGrass");
        GameRegistry.registerBlock(WildBarley, "WildBarley");
        GameRegistry.registerBlock(WildTurnip, "WildTurnip");
        // Flowers is registered once; its metadata variants get no registrations of their own.
        GameRegistry.registerBlock(Flowers, "Flowers");
        GameRegistry.registerBlock(glowFX, "glowFX");
        GameRegistry.registerBlock(glowFX2, "glowFX2");
        // The array lists the 28 tree fields in the order they are declared. A tree added as a
        // field but left out of this array is never registered by init.
        for (TreeItems tree : new TreeItems[] {Maple, Cherry, CherryWhite, Jacaranda, DouglasFir, Ginkgo, Kapok, Mahogany,
                FirmianaSimplex, TaxusCuspidata, LiquidambarFormosana, BischofiaJavanica, TaxodiumDistichum, MicheliaCompressa,
                Poinciana, AlstoniaScholaris, Melaleuca, ElaeocarpusSylvestris, LagerstroemiaSubcostata,
                ChamaecyparisFormosensis, WhiteCedarwood, pinetree, spruce, hickory, whitecedar, sequoia, chestnut, lauraceae}) {
            // Each tree's register runs once per init call, in array order, so Maple goes first
            // and lauraceae last.
            tree.register();
        }
    }
}
