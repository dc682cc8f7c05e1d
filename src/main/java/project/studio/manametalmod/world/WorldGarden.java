/*
 * Makes the garden world's plain grass, flowered grass and dirt when the class loads; init
 * registers each of the three under the name it was built with.
 */
package project.studio.manametalmod.world;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.blocks.BlockBase;

/** The garden world's ground blocks. */
public class WorldGarden {
    public static final Block blockGardenGrass = new BlockBase(Material.field_151577_b, "blockGardenGrass");
    /**
     * The flowered grass uses the grass material, the same as the plain grass.
     */
    public static final Block blockGardenGrassFlower = new BlockBase(Material.field_151577_b, "blockGardenGrassFlower");
    public static final Block blockGardenDirt = new BlockBase(Material.field_151578_c, "blockGardenDirt");

    public static void init() {
        GameRegistry.registerBlock(blockGardenGrass, "blockGardenGrass");
        GameRegistry.registerBlock(blockGardenGrassFlower, "blockGardenGrassFlower");
        GameRegistry.registerBlock(blockGardenDirt, "blockGardenDirt");
    }
}
