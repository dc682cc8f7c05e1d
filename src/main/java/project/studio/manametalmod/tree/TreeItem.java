package project.studio.manametalmod.tree;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.blocks.BlockBase;

/** One of the mod's trees: its log and its leaves, registered as <name>Log and <name>Leaves. */
public class TreeItem {
    public final String name;
    public final Block log;
    public final Block leaves;

    public TreeItem(String name) {
        this.name = name;
        this.log = new BlockBase(Material.field_151575_d, name + "Log");
        this.leaves = new BlockBase(Material.field_151584_j, name + "Leaves");
    }

    public void register() {
        GameRegistry.registerBlock(log, name + "Log");
        GameRegistry.registerBlock(leaves, name + "Leaves");
    }
}
