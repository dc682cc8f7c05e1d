/*
 * A block named BlockBulletinBoard, with the icon of the same name, whose shape comes from a JSON
 * model. The render id handed over through setRenderID is what its render type returns. Each
 * placed block gets a TileEntityBulletinBoard.
 */
package project.studio.manametalmod.bulletinboard;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.renderer.jsonblock.IBlockJsonModel;

/** The bulletin board: a block drawn from its JSON model, with its tile entity. */
public class BlockBulletinBoard extends BlockContainer implements IBlockJsonModel {
    /**
     * Stays -1 until setRenderID is called, so before that the block reports -1 as its render
     * type.
     */
    private int renderID = -1;

    public BlockBulletinBoard() {
        super(Material.field_151575_d);
        this.func_149663_c("BlockBulletinBoard");
        this.func_149658_d(MMM.getIconTextureName("BlockBulletinBoard"));
    }

    @Override
    public void setRenderID(int renderID) {
        this.renderID = renderID;
    }

    @Override
    public int func_149645_b() {
        return renderID;
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileEntityBulletinBoard();
    }
}
