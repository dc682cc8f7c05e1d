package project.studio.manametalmod.tree;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.blocks.BlockBase;

/**
 * A kind of tree, by the name its blocks are named after (treelog_<name>, treeleaves_<name>...):
 * its log and its leaves, registered under those names.
 */
public class TreeItems {
    public final String name;
    public final Block log;
    public final Block leaves;

    public TreeItems(String name) {
        this.name = name;
        // The blocks are made here but registered only by register(); the names here and there
        // must stay identical.
        this.log = new BlockBase(Material.field_151575_d, "treelog_" + name);
        this.leaves = new BlockBase(Material.field_151584_j, "treeleaves_" + name);
    }

    public void register() {
        GameRegistry.registerBlock(log, "treelog_" + name);
        GameRegistry.registerBlock(leaves, "treeleaves_" + name);
    }
}
