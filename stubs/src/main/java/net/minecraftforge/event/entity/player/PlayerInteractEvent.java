// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;

/**
 * A player right-clicks a block or the air, or left-clicks a block before breaking it. Denied,
 * useBlock keeps the block from taking the click and useItem the held item from being used;
 * canceled, both are denied.
 */
public class PlayerInteractEvent extends PlayerEvent {
    public enum Action { RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK, LEFT_CLICK_BLOCK }

    public final Action action;
    public Result useBlock = Result.DEFAULT;
    public Result useItem = Result.DEFAULT;

    /**
     * Forge also passes the block's position and face.
     */
    public PlayerInteractEvent(EntityPlayer player, Action action) {
        super(player);
        this.action = action;
    }

    @Override
    public void setCanceled(boolean cancel) {
        super.setCanceled(cancel);
        if (cancel) useBlock = useItem = Result.DENY;
    }
}
