package project.studio.manametalmod.blocks;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.MMM;

/** A plain mod block, named and textured by the name it is given. */
public class BlockBase extends Block {

    public BlockBase(Material material, String name) {
        super(material);
        // One name serves as both unlocalized name and texture, so the two change together.
        this.func_149663_c(name);
        this.func_149658_d(MMM.getIconTextureName(name));
    }
}
