// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.util.ForgeDirection;

public class Block {
    /** The blocks by name and numeric id: the game's own (see Blocks) and those GameRegistry adds. */
    public static final RegistryNamespaced field_149771_c = new RegistryNamespaced("minecraft:air");

    static {
        // The game's blocks register themselves when Blocks loads; loading it here lets every lookup see them.
        try {
            Class.forName(Blocks.class.getName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected final Material field_149764_J;

    protected Block(Material material) {
        this.field_149764_J = material;
    }

    public Material func_149688_o() { return field_149764_J; }

    public static int func_149682_b(Block block) { return field_149771_c.getId(block); }

    public static Block func_149729_e(int id) { return (Block) field_149771_c.byId(id); }

    /** The item damage the block drops at the given metadata. */
    public int func_149692_a(int metadata) { return 0; }

    /** Forge: whether a tile entity goes with this block at the given metadata. */
    public boolean hasTileEntity(int metadata) { return false; }

    public TileEntity createTileEntity(World world, int metadata) { return null; }

    /** Forge: turns the block about the axis; the plain blocks of the stand-in have no orientation. */
    public boolean rotateBlock(World world, int x, int y, int z, ForgeDirection axis) { return false; }

    /** Forge: grass and dirt hold plants. */
    public boolean canSustainPlant(IBlockAccess world, int x, int y, int z, ForgeDirection direction, IPlantable plantable) {
        return field_149764_J == Material.field_151577_b || field_149764_J == Material.field_151578_c;
    }

    /** The block's shape family; 0 is a full cube. */
    public int func_149645_b() { return 0; }

    /** Right-click on the block; true when it handled the click. */
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    /** A neighbouring block changed. */
    public void func_149695_a(World world, int x, int y, int z, Block neighbor) {}
}
