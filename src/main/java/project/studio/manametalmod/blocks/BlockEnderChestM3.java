/*
 * Pairs each placed block with its own TileEntityEnderChestM3, but the inventory opened belongs to
 * the clicking player, so every chest shows that player the same contents.
 */
package project.studio.manametalmod.blocks;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.tileentity.TileEntityEnderChestM3;

/** The mod's ender chest: a right-click opens the player's own ender chest, as the game's does. */
public class BlockEnderChestM3 extends BlockContainer {

    public BlockEnderChestM3() {
        super(Material.field_151576_e);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileEntityEnderChestM3();
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        // The client opens nothing itself; returning true on both sides still takes the click, so
        // the held item is not used as well.
        if (!world.field_72995_K) {
            player.func_71007_a(player.func_71005_bN());
        }
        return true;
    }

    /**
     * Not an opaque cube, so the faces of blocks beside it are still drawn.
     */
    @Override
    public boolean func_149662_c() {
        return false;
    }
}
