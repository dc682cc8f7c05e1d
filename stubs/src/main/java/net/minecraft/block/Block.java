// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.block;

import java.util.List;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.util.ForgeDirection;

public class Block {
    /** The blocks by name and numeric id: the game's own (see Blocks) and those GameRegistry adds. */
    public static final RegistryNamespaced field_149771_c = new RegistryNamespaced("minecraft:air");
    public static final Block.SoundType field_149766_f = new Block.SoundType("wood", 1.0F, 1.0F);
    public static final Block.SoundType field_149769_e = new Block.SoundType("stone", 1.0F, 1.0F);
    public static final Block.SoundType field_149780_i = new Block.SoundType("stone", 1.0F, 1.0F);
    public static final Block.SoundType field_149777_j = new Block.SoundType("metal", 1.0F, 1.5F);

    static {
        // The game's blocks register themselves when Blocks loads; loading it here lets every lookup see them.
        try {
            Class.forName(Blocks.class.getName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected final Material field_149764_J;
    protected double field_149759_B;
    protected double field_149760_C;
    protected double field_149754_D;
    protected double field_149755_E = 1.0D;
    protected double field_149756_F = 1.0D;
    protected double field_149757_G = 1.0D;
    private int lightValue;

    protected Block(Material material) {
        this.field_149764_J = material;
    }

    /** Name, texture, creative tab, hardness and step sound serve the game's GUI, drawing and mining, which the stand-in has not. */
    public Block func_149663_c(String name) { return this; }

    public Block func_149658_d(String texture) { return this; }

    public Block func_149647_a(CreativeTabs tab) { return this; }

    public Block func_149711_c(float hardness) { return this; }

    public Block func_149672_a(Block.SoundType sound) { return this; }

    /** Blast resistance serves explosions, which the stand-in has not. */
    public Block func_149752_b(float resistance) { return this; }

    /** The light the block gives off, 0 to 1: 15 times it, as a level. */
    public Block func_149715_a(float light) {
        lightValue = (int) (15.0F * light);
        return this;
    }

    /** Forge: the tool and its level that mine the block; the stand-in breaks blocks by a line of the host. */
    public void setHarvestLevel(String toolClass, int level) {}

    protected final void func_149676_a(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        field_149759_B = minX;
        field_149760_C = minY;
        field_149754_D = minZ;
        field_149755_E = maxX;
        field_149756_F = maxY;
        field_149757_G = maxZ;
    }

    /** The bounds for drawing the block as an item. */
    public void func_149683_g() {}

    /** Sets the bounds from the block's state in the world. */
    public void func_149719_a(IBlockAccess world, int x, int y, int z) {}

    public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
        return AxisAlignedBB.func_72330_a(x + field_149759_B, y + field_149760_C, z + field_149754_D, x + field_149755_E, y + field_149756_F, z + field_149757_G);
    }

    /** Adds the block's collision box to the list when it meets the mask. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void func_149743_a(World world, int x, int y, int z, AxisAlignedBB mask, List list, Entity entity) {
        AxisAlignedBB box = func_149668_a(world, x, y, z);
        if (box != null && mask.func_72326_a(box)) list.add(box);
    }

    public boolean func_149662_c() { return true; }

    public boolean func_149686_d() { return true; }

    /** A full cube of a material that blocks movement. */
    public boolean func_149721_r() { return field_149764_J.func_76230_c() && func_149686_d(); }

    public Material func_149688_o() { return field_149764_J; }

    /** Forge: whether the block at the position counts as air. */
    public boolean isAir(IBlockAccess world, int x, int y, int z) { return field_149764_J == Material.field_151579_a; }

    /** Forge: the light the block gives off, 0 to 15, as func_149715_a set it. */
    public int getLightValue(IBlockAccess world, int x, int y, int z) { return lightValue; }

    /** Forge: whether the side holds what is placed against it; full cubes of solid material do. */
    public boolean isSideSolid(IBlockAccess world, int x, int y, int z, ForgeDirection side) {
        return field_149764_J.func_76230_c() && func_149686_d();
    }

    public static int func_149682_b(Block block) { return field_149771_c.getId(block); }

    public static Block func_149729_e(int id) { return (Block) field_149771_c.byId(id); }

    /** The block an item places; air for an item that places none. */
    public static Block func_149634_a(Item item) {
        return item instanceof ItemBlock ? ((ItemBlock) item).field_150939_a : Blocks.field_150350_a;
    }

    /** The item the block drops: its own. */
    public Item func_149650_a(int metadata, Random random, int fortune) { return Item.func_150898_a(this); }

    /** The item damage the block drops at the given metadata. */
    public int func_149692_a(int metadata) { return 0; }

    /** Forge: whether a tile entity goes with this block at the given metadata. */
    public boolean hasTileEntity(int metadata) { return false; }

    public TileEntity createTileEntity(World world, int metadata) { return null; }

    /** Forge: turns the block about the axis; the plain blocks of the stand-in have no orientation. */
    public boolean rotateBlock(World world, int x, int y, int z, ForgeDirection axis) { return false; }

    /** Forge: grass and dirt hold plants. */
    public boolean canSustainPlant(IBlockAccess world, int x, int y, int z, ForgeDirection direction, IPlantable plantable) {
        // Here only grass and dirt say yes, whatever the plant; Forge's default also lets sand,
        // farmland and water hold plants of the matching type.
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

    /** Whether the block may go here; the stand-in places blocks into air only. */
    public boolean func_149742_c(World world, int x, int y, int z) { return world.func_147437_c(x, y, z); }

    public boolean func_149707_d(World world, int x, int y, int z, int side) { return func_149742_c(world, x, y, z); }

    /** The metadata a block placed against the side gets. */
    public int func_149660_a(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata) {
        return metadata;
    }

    /** A living entity placed the block from the stack. */
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {}

    /** Shows the block's particles now and then; nothing is drawn here. */
    public void func_149734_b(World world, int x, int y, int z, Random random) {}

    /** The block was replaced; on the server, before its tile entity goes. */
    public void func_149749_a(World world, int x, int y, int z, Block block, int metadata) {}

    /** Drops the block's item on the server. */
    public final void func_149697_b(World world, int x, int y, int z, int metadata, int fortune) {
        Item item = func_149650_a(metadata, world.field_73012_v, fortune);
        // This always drops exactly one item with damage 0 and ignores func_149692_a; the game
        // drops as many items as the block's quantity gives, with that damage, and only while tile
        // drops are on.
        if (!world.field_72995_K && item != null) world.func_72838_d(new EntityItem(world, x + 0.5D, y + 0.5D, z + 0.5D, new ItemStack(item, 1, 0)));
    }

    public static class SoundType {
        public SoundType(String name, float volume, float frequency) {}
    }
}
