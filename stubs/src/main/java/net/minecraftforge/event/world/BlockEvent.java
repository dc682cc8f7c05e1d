// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class BlockEvent extends Event {
    public final int x;
    public final int y;
    public final int z;
    public final World world;
    public final Block block;

    /**
     * Forge's event also carries the block's metadata.
     */
    public BlockEvent(int x, int y, int z, World world, Block block) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.world = world;
        this.block = block;
    }

    /** A player is about to break the block; canceled, the block stays. */
    public static class BreakEvent extends BlockEvent {
        private final EntityPlayer player;

        public BreakEvent(int x, int y, int z, World world, Block block, EntityPlayer player) {
            super(x, y, z, world, block);
            this.player = player;
        }

        public EntityPlayer getPlayer() { return player; }
    }

    /** A player placed the block; canceled, the block there before comes back. */
    public static class PlaceEvent extends BlockEvent {
        public final EntityPlayer player;

        public PlaceEvent(int x, int y, int z, World world, Block block, EntityPlayer player) {
            super(x, y, z, world, block);
            this.player = player;
        }
    }
}
