package project.studio.manametalmod.newmc;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalMod;

/** The composter: its metadata is the fill level, 0 to 15 (full). */
public class BlockComposter extends BlockContainer {
    /** The levels one item fills. */
    private static final Map<Item, Integer> COMPOST = new HashMap<Item, Integer>();
    static {
        COMPOST.put(Items.field_151014_N, 1);
        COMPOST.put(Items.field_151015_O, 2);
        COMPOST.put(Items.field_151034_e, 3);
    }

    public BlockComposter() {
        super(Material.field_151575_d);
        this.func_149663_c("BlockComposter");
        this.func_149658_d(MMM.getIconTextureName("BlockComposter"));
        this.func_149647_a(ManaMetalMod.tab_Machine);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileEntityComposter();
    }

    /** The levels the item fills; 0 for what does not compost. */
    public static int getItemComposterCount(ItemStack stack) {
        // A null stack, or an item not in the table, fills nothing.
        Integer count = stack == null ? null : COMPOST.get(stack.func_77973_b());
        return count == null ? 0 : count;
    }

    /** Composts one of the stack into the composter at the level: false when it is full or the item does not compost. */
    public static boolean add(World world, int x, int y, int z, ItemStack stack, int level) {
        int count = getItemComposterCount(stack);
        // Level 15 is full; a full composter takes nothing.
        if (count <= 0 || level >= 15) {
            return false;
        }
        // Metadata holds 4 bits, so the level is capped at 15: level 14 plus an item worth 3 gives
        // 15, not 17. Flag 3 notifies neighbours and sends the change to clients.
        world.func_72921_c(x, y, z, Math.min(15, level + count), 3);
        return true;
    }
}
