/*
 * A container block for ship cargo: each placed chest gets a TileEntityAirshipChest, and a
 * right-click on the server opens that tile's slots to the player.
 */
package project.studio.manametalmod.airship;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.ManaMetalMod;

/** A chest for the ship's cargo; a right-click opens it. */
public class BlockAirshipChest extends BlockContainer {
    public BlockAirshipChest() {
        super(Material.field_151575_d);
        this.func_149663_c("BlockAirshipChest");
        this.func_149658_d("planks_spruce");
        this.func_149647_a(ManaMetalMod.tab_Machine);
        this.func_149711_c(2.5F);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileEntityAirshipChest();
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        TileEntity tile = world.func_147438_o(x, y, z);
        // The instanceof check skips a missing or foreign tile entity at the spot, and the
        // inventory opens only on the server.
        if (!world.field_72995_K && tile instanceof TileEntityAirshipChest) {
            player.func_71007_a((TileEntityAirshipChest) tile);
        }
        // Both sides return true, so the click counts as handled even where nothing opens.
        return true;
    }
}
