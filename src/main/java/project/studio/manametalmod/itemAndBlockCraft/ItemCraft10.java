package project.studio.manametalmod.itemAndBlockCraft;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;

import project.studio.manametalmod.blocks.BlockBase;
import project.studio.manametalmod.items.ItemBase;
import project.studio.manametalmod.pet.ItemPetEgg;
import project.studio.manametalmod.tree.TreeItem;

/** Items, blocks and trees of the mod. */
public class ItemCraft10 {
    /** The pet eggs; the damage of an egg is its pet's type. */
    public static final Item ItemPetEggs1 = new ItemPetEgg();
    /** The defensive tower's upgrade crystals: damage 0 speed, 1 attack and range, 2 energy saving. */
    public static final Item ItemPowercrystalUP = new ItemBase("ItemPowercrystalUP");
    /** Grass that a dark magic has killed. */
    public static final Block blockDeadGrassBlock = new Block(Material.field_151577_b) {};
    public static final Block SkyDirt = new BlockBase(Material.field_151577_b, "SkyDirt");
    public static final Block FertileDirt = new BlockBase(Material.field_151577_b, "FertileDirt");
    public static final Block BlockHardSand = new BlockBase(Material.field_151578_c, "BlockHardSand");
    public static final Block SkyStone = new BlockBase(Material.field_151576_e, "SkyStone");
    public static final Block Skytallgrass = new BlockBase(Material.field_151585_k, "Skytallgrass");
    public static final Block BlockHayGrass = new BlockBase(Material.field_151585_k, "BlockHayGrass");
    public static final Block WildBarley = new BlockBase(Material.field_151585_k, "WildBarley");
    public static final Block WildTurnip = new BlockBase(Material.field_151585_k, "WildTurnip");
    /** The flowers by metadata: 5 the China rose, 9 lavender, 12 the fake rose among them. */
    public static final Block Flowers = new BlockBase(Material.field_151585_k, "Flowers");
    public static final Block glowFX = new BlockBase(Material.field_151585_k, "glowFX");
    public static final Block glowFX2 = new BlockBase(Material.field_151585_k, "glowFX2");

    public static final TreeItem Maple = new TreeItem("Maple");
    public static final TreeItem Cherry = new TreeItem("Cherry");
    public static final TreeItem CherryWhite = new TreeItem("CherryWhite");
    public static final TreeItem Jacaranda = new TreeItem("Jacaranda");
    public static final TreeItem DouglasFir = new TreeItem("DouglasFir");
    public static final TreeItem Ginkgo = new TreeItem("Ginkgo");
    public static final TreeItem Kapok = new TreeItem("Kapok");
    public static final TreeItem Mahogany = new TreeItem("Mahogany");
    public static final TreeItem FirmianaSimplex = new TreeItem("FirmianaSimplex");
    public static final TreeItem TaxusCuspidata = new TreeItem("TaxusCuspidata");
    public static final TreeItem LiquidambarFormosana = new TreeItem("LiquidambarFormosana");
    public static final TreeItem BischofiaJavanica = new TreeItem("BischofiaJavanica");
    public static final TreeItem TaxodiumDistichum = new TreeItem("TaxodiumDistichum");
    public static final TreeItem WhiteCedarwood = new TreeItem("WhiteCedarwood");
    public static final TreeItem pinetree = new TreeItem("pinetree");
    public static final TreeItem spruce = new TreeItem("spruce");
    public static final TreeItem hickory = new TreeItem("hickory");
    public static final TreeItem whitecedar = new TreeItem("whitecedar");
    public static final TreeItem sequoia = new TreeItem("sequoia");
    public static final TreeItem chestnut = new TreeItem("chestnut");
    public static final TreeItem lauraceae = new TreeItem("lauraceae");

    public static void init() {
        GameRegistry.registerBlock(SkyDirt, "SkyDirt");
        GameRegistry.registerBlock(FertileDirt, "FertileDirt");
        GameRegistry.registerBlock(BlockHardSand, "BlockHardSand");
        GameRegistry.registerBlock(SkyStone, "SkyStone");
        GameRegistry.registerBlock(Skytallgrass, "Skytallgrass");
        GameRegistry.registerBlock(BlockHayGrass, "BlockHayGrass");
        GameRegistry.registerBlock(WildBarley, "WildBarley");
        GameRegistry.registerBlock(WildTurnip, "WildTurnip");
        GameRegistry.registerBlock(Flowers, "Flowers");
        GameRegistry.registerBlock(glowFX, "glowFX");
        GameRegistry.registerBlock(glowFX2, "glowFX2");
        for (TreeItem tree : new TreeItem[] {Maple, Cherry, CherryWhite, Jacaranda, DouglasFir, Ginkgo, Kapok, Mahogany, FirmianaSimplex,
                TaxusCuspidata, LiquidambarFormosana, BischofiaJavanica, TaxodiumDistichum, WhiteCedarwood, pinetree, spruce, hickory,
                whitecedar, sequoia, chestnut, lauraceae}) {
            tree.register();
        }
    }
}
