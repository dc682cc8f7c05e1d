package project.studio.manametalmod.blueprint;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.api.addon.FTBCore;

/** One block of the crystal builder, placed as its owner would place it. */
public final class CrystalBuilderPlacement {
    private CrystalBuilderPlacement() {
    }

    public enum Result {
        PLACED, UNLOADED, UNSUPPORTED, DENIED, BLOCKED
    }

    /**
     * Places into a loaded cell that holds air and that the owner may change (claims included);
     * a block without an item to pay with is unsupported.
     */
    public static Result place(EntityPlayerMP player, World world, int x, int y, int z, Block block, int metadata, ItemStack required) {
        // The checks run in this order. An unloaded cell is reported before a missing item, and a
        // denial before an occupied cell.
        if (!world.func_72899_e(x, y, z)) {
            return Result.UNLOADED;
        }
        if (required == null) {
            return Result.UNSUPPORTED;
        }
        // The claim check runs only when MMM.isFTBU is set.
        if (!player.func_82247_a(x, y, z, 1, required) || (MMM.isFTBU && !FTBCore.canbreakBlock(x, y, z, player))) {
            return Result.DENIED;
        }
        if (!world.func_147437_c(x, y, z)) {
            return Result.BLOCKED;
        }
        // Flag 3 updates neighbours and sends the change to clients. A set the world refuses
        // counts as blocked.
        return world.func_147465_d(x, y, z, block, metadata, 3) ? Result.PLACED : Result.BLOCKED;
    }
}
