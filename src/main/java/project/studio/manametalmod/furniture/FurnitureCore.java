/*
 * Holds two sign blocks, built when the class loads and registered by init, each under its own
 * field's name.
 */
package project.studio.manametalmod.furniture;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.blocks.BlockBase;

/** Furniture blocks. */
public class FurnitureCore {
    /**
     * quartz_sign takes field_151576_e and birch_sign takes field_151575_d.
     */
    public static final Block quartz_sign = new BlockBase(Material.field_151576_e, "quartz_sign");
    public static final Block birch_sign = new BlockBase(Material.field_151575_d, "birch_sign");

    public static void init() {
        GameRegistry.registerBlock(quartz_sign, "quartz_sign");
        GameRegistry.registerBlock(birch_sign, "birch_sign");
    }
}
