/*
 * Builds the Atlantis cypress block when the class first loads, and registers it with the game,
 * under that same name, when init is called.
 */
package project.studio.manametalmod.atlantis;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.blocks.BlockBase;

/** Blocks of Atlantis. */
public class AtlantisCore {
    public static final Block BlockCypresss = new BlockBase(Material.field_151585_k, "BlockCypresss");

    public static void init() {
        GameRegistry.registerBlock(BlockCypresss, "BlockCypresss");
    }
}
