// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockGrass;
import net.minecraft.block.BlockTallGrass;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

public class Blocks {
    /**
     * Each block is a plain Block of its material, without the game's own block classes and their
     * behaviour, save grass and tall grass.
     */
    public static final Block field_150350_a = new Block(Material.field_151579_a) {};
    public static final Block field_150348_b = new Block(Material.field_151576_e) {};
    public static final Block field_150349_c = new BlockGrass();
    public static final Block field_150346_d = new Block(Material.field_151578_c) {};
    public static final Block field_150355_j = new Block(Material.field_151586_h) {};
    public static final Block field_150347_e = new Block(Material.field_151576_e) {};
    public static final Block field_150364_r = new Block(Material.field_151575_d) {};
    public static final Block field_150362_t = new Block(Material.field_151584_j) {};
    public static final Block field_150322_A = new Block(Material.field_151576_e) {};
    public static final Block field_150354_m = new Block(Material.field_151595_p) {};
    public static final BlockTallGrass field_150329_H = new BlockTallGrass();
    public static final Block field_150327_N = new Block(Material.field_151585_k) {};
    public static final Block field_150328_O = new Block(Material.field_151585_k) {};
    public static final Block field_150371_ca = new Block(Material.field_151576_e) {};
    public static final Block field_150361_u = new Block(Material.field_151584_j) {};
    public static final Block field_150363_s = new Block(Material.field_151575_d) {};
    /**
     * Glass uses the same material as stone here, where the game gives it a glass material of its
     * own.
     */
    public static final Block field_150359_w = new Block(Material.field_151576_e) {};
    public static final Block field_150483_bI = new Block(Material.field_151573_f) {};

    static {
        // The game's numeric ids and names; each block but air and water has its item.
        register(0, "air", field_150350_a, false);
        register(1, "stone", field_150348_b, true);
        register(2, "grass", field_150349_c, true);
        register(3, "dirt", field_150346_d, true);
        register(4, "cobblestone", field_150347_e, true);
        register(9, "water", field_150355_j, false);
        register(12, "sand", field_150354_m, true);
        register(17, "log", field_150364_r, true);
        register(18, "leaves", field_150362_t, true);
        register(20, "glass", field_150359_w, true);
        register(24, "sandstone", field_150322_A, true);
        register(31, "tallgrass", field_150329_H, true);
        register(37, "yellow_flower", field_150327_N, true);
        register(38, "red_flower", field_150328_O, true);
        register(137, "command_block", field_150483_bI, true);
        register(155, "quartz_block", field_150371_ca, true);
        register(161, "leaves2", field_150361_u, true);
        register(162, "log2", field_150363_s, true);
    }

    private static void register(int id, String name, Block block, boolean item) {
        Block.field_149771_c.register(id, "minecraft:" + name, block);
        if (item) Item.register(new ItemBlock(block), name);
    }
}
