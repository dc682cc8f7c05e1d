package project.studio.manametalmod.itemAndBlockCraft;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;

import project.studio.manametalmod.items.ItemBase;
import project.studio.manametalmod.pet.ItemPetEgg;
import project.studio.manametalmod.tree.TreeItems;

/** Items of the mod. */
public class ItemCraft10 {
    /** The pet eggs; the damage of an egg is its pet's type. */
    public static final Item ItemPetEggs1 = new ItemPetEgg();
    /** The defensive tower's upgrade crystals: damage 0 speed, 1 attack and range, 2 energy saving. */
    public static final Item ItemPowercrystalUP = new ItemBase("ItemPowercrystalUP");
    /** Grass that a dark magic has killed. */
    public static final Block blockDeadGrassBlock = new Block(Material.field_151577_b) {};

    /** The kinds of tree. */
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
}
