// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Facing;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;

/** The item of a block: right-clicking a block face places it in front of that face. */
public class ItemBlock extends Item {
    public final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
    }

    /** The metadata the block is placed with for the item's damage. */
    public int func_77647_b(int damage) { return 0; }

    /**
     * A creative player keeps the stack, as the game's click path gives it back. Forge's place
     * event follows the placing; canceled, the block there before is put back and the stack kept.
     */
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        if (side < 0 || side > 5 || stack.field_77994_a == 0) return false;
        // Always steps off the face; the game places into a replaceable block, such as tall grass,
        // where clicked.
        x += Facing.field_71586_b[side];
        y += Facing.field_71587_c[side];
        z += Facing.field_71585_d[side];
        if (!field_150939_a.func_149707_d(world, x, y, z, side)) return false;
        Block replaced = world.func_147439_a(x, y, z);
        int replacedMetadata = world.func_72805_g(x, y, z);
        int metadata = field_150939_a.func_149660_a(world, x, y, z, side, hitX, hitY, hitZ, func_77647_b(stack.func_77960_j()));
        world.func_147465_d(x, y, z, field_150939_a, metadata, 3);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.PlaceEvent(x, y, z, world, field_150939_a, player))) {
            world.func_147465_d(x, y, z, replaced, replacedMetadata, 3);
            return false;
        }
        if (world.func_147439_a(x, y, z) == field_150939_a) field_150939_a.func_149689_a(world, x, y, z, player, stack);
        if (!player.field_71075_bZ.field_75098_d) stack.field_77994_a--;
        return true;
    }
}
