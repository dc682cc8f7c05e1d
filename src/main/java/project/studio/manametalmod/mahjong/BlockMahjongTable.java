/*
 * Defines the table block. Each placed block gets its own TileEntityMahjongTable, and a
 * right-click is handed to that tile's interact. The block is neither opaque nor a full cube, and
 * it returns render type -1, so the world draws no standard block model for it.
 */
package project.studio.manametalmod.mahjong;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.ManaMetalMod;

/**
 * The mahjong table. Metadata 0 seats humans only, 1 fills empty seats with the beginner AI and 2
 * with the advanced AI. RenderMahjongTable draws it.
 */
public class BlockMahjongTable extends BlockContainer {
    public BlockMahjongTable() {
        super(Material.field_151575_d);
        this.func_149663_c("BlockMahjongTable");
        this.func_149647_a(ManaMetalMod.tab_Machine);
        this.func_149711_c(2.0F);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        // Returns a new tile for every block placed, whatever the metadata, so each table keeps
        // its own game.
        return new TileEntityMahjongTable();
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        TileEntity tile = world.func_147438_o(x, y, z);
        // The instanceof check skips a missing or foreign tile. Returning true counts the click as
        // handled either way.
        if (tile instanceof TileEntityMahjongTable) ((TileEntityMahjongTable) tile).interact(player);
        return true;
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean func_149686_d() {
        return false;
    }

    @Override
    public int func_149645_b() {
        return -1;
    }
}
