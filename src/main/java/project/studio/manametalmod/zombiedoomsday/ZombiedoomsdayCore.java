package project.studio.manametalmod.zombiedoomsday;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;

import project.studio.manametalmod.blocks.BlockBase;
import project.studio.manametalmod.items.ItemBase;

/** The zombie doomsday's blocks and items. */
public class ZombiedoomsdayCore {
    /** Bottled drinks; the damage is the drink. */
    public static final Item water_0 = new ItemBase("water_0");
    /** Grasses by metadata, 0 to 5. */
    public static final Block BlockGrassSubs = new BlockBase(Material.field_151577_b, "BlockGrassSubs");

    /**
     * Only the block is registered here; water_0 is made but not registered by this method.
     */
    public static void init() {
        GameRegistry.registerBlock(BlockGrassSubs, "BlockGrassSubs");
    }
}
