package project.studio.manametalmod.api;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** A block that only some players may break; a player's break of it is refused otherwise. */
public interface IBlockUnbreakable {
    /**
     * False refuses this player's break at this place.
     */
    boolean canBreak(World world, int x, int y, int z, EntityPlayer player);
}
