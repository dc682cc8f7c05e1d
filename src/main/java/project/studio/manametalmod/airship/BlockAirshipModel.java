/*
 * The base of the ship parts drawn by a JSON model: subclasses pass material, name and texture,
 * and the render type is the ID last given to setRenderID.
 */
package project.studio.manametalmod.airship;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.renderer.jsonblock.IBlockJsonModel;

/** An airship part drawn from its JSON model (AirshipCore registers the model). */
abstract class BlockAirshipModel extends Block implements IBlockJsonModel {
    /**
     * Zero until setRenderID runs, and zero is the game's plain cube render type.
     */
    private int renderID;

    BlockAirshipModel(Material material, String name, String texture) {
        super(material);
        this.func_149663_c(name);
        this.func_149658_d(texture);
        this.func_149647_a(ManaMetalMod.tab_Machine);
        this.func_149711_c(2.0F);
    }

    @Override
    public void setRenderID(int renderID) {
        this.renderID = renderID;
    }

    @Override
    public int func_149645_b() {
        return renderID;
    }

    /**
     * Not opaque and not a full block, so the faces of neighbouring blocks are still drawn around
     * the model.
     */
    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean func_149686_d() {
        return false;
    }
}
