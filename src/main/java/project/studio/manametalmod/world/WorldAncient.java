/*
 * Makes the ancient world's grass (grass material) and dirt (ground material) when the class
 * loads; init registers each block under the name it was built with.
 */
package project.studio.manametalmod.world;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.blocks.BlockBase;

/** The ancient world's ground blocks. */
public class WorldAncient {
    public static final Block blockAncientGrass = new BlockBase(Material.field_151577_b, "blockAncientGrass");
    public static final Block blockAncientDirt = new BlockBase(Material.field_151578_c, "blockAncientDirt");

    public static void init() {
        GameRegistry.registerBlock(blockAncientGrass, "blockAncientGrass");
        GameRegistry.registerBlock(blockAncientDirt, "blockAncientDirt");
    }
}
