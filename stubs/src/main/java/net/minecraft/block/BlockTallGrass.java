// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraftforge.common.IPlantable;

public class BlockTallGrass extends Block implements IPlantable {
    public BlockTallGrass() {
        super(Material.field_151585_k);
    }
}
