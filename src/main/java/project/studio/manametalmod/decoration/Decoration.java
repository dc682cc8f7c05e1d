/*
 * Two decoration blocks of plant material, each built once and registered under the name it was
 * built with.
 */
package project.studio.manametalmod.decoration;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.blocks.BlockBase;

/** Decoration plants. */
public class Decoration {
    public static final Block tallplant1 = new BlockBase(Material.field_151585_k, "tallplant1");
    /** Glowing mushrooms by metadata, 0 to 7. */
    public static final Block BlockGlowingMushroomss = new BlockBase(Material.field_151585_k, "BlockGlowingMushroomss");

    /**
     * Registers both blocks with the game; until this runs, they exist only as objects.
     */
    public static void init() {
        GameRegistry.registerBlock(tallplant1, "tallplant1");
        GameRegistry.registerBlock(BlockGlowingMushroomss, "BlockGlowingMushroomss");
    }
}
