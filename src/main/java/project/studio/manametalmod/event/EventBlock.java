package project.studio.manametalmod.event;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraftforge.event.world.BlockEvent;

import project.studio.manametalmod.api.IBlockUnbreakable;

public class EventBlock {
    /** A player may break an IBlockUnbreakable only when the block allows it. */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Blocks that are not IBlockUnbreakable are never stopped here. Cancelling the event keeps
        // the block in place.
        if (event.block instanceof IBlockUnbreakable
                && !((IBlockUnbreakable) event.block).canBreak(event.world, event.x, event.y, event.z, event.getPlayer())) {
            event.setCanceled(true);
        }
    }
}
