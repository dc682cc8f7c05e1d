package project.studio.manametalmod.zombiedoomsday;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.blocks.BlockBase;

/** Blocks of the zombie doomsday world. */
public class ZombiedoomsdayCore {
    /** Grasses by metadata, 0 to 5. */
    public static final Block BlockGrassSubs = new BlockBase(Material.field_151577_b, "BlockGrassSubs");

    public static void init() {
        GameRegistry.registerBlock(BlockGrassSubs, "BlockGrassSubs");
    }
}
