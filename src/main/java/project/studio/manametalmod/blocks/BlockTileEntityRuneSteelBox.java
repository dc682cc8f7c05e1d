package project.studio.manametalmod.blocks;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.MMM;

/**
 * A rune steel box of the given material and name. The tile entity its name speaks of is not in
 * the code base, so it is a plain block.
 */
public class BlockTileEntityRuneSteelBox extends Block {

    public BlockTileEntityRuneSteelBox(Material material, String name) {
        super(material);
        func_149663_c(name);
        // Named and textured like BlockBase, by the one name given.
        func_149658_d(MMM.getIconTextureName(name));
    }
}
