package project.studio.manametalmod.manor;

import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.item.ItemBlock;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;

/**
 * In the manor world, a player may break, place, use a block, use an item and attack only as far
 * as their manor permission allows (ManorPermission.playerHasManorPermission). A click on a block
 * refused only keeps the block from taking it, so a held block may still be placed. A manor pass
 * may always be used: it is how a visitor gets rights.
 */
public class ManorEventHandler {

    @SubscribeEvent
    public void onBreak(BlockEvent.BreakEvent event) {
        if (!ManorPermission.playerHasManorPermission(event.getPlayer(), ManorPermissionType.BreakBlock)) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onPlace(BlockEvent.PlaceEvent event) {
        if (!ManorPermission.playerHasManorPermission(event.player, ManorPermissionType.PlaceBlock)) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onInteract(PlayerInteractEvent event) {
        if (event.action == PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK) {
            if (!ManorPermission.playerHasManorPermission(event.entityPlayer, ManorPermissionType.UseBlock)) event.useBlock = Event.Result.DENY;
            // A manor pass is exempt so visitors can gain rights, and a held block because placing
            // it is judged by onPlace.
            if (event.entityPlayer.func_71045_bC() != null && !(event.entityPlayer.func_71045_bC().func_77973_b() instanceof ItemManorPass)
                    && !(event.entityPlayer.func_71045_bC().func_77973_b() instanceof ItemBlock)
                    && !ManorPermission.playerHasManorPermission(event.entityPlayer, ManorPermissionType.UseItem)) event.useItem = Event.Result.DENY;
        } else if (event.action == PlayerInteractEvent.Action.RIGHT_CLICK_AIR && !(event.entityPlayer.func_71045_bC() != null && event.entityPlayer.func_71045_bC().func_77973_b() instanceof ItemManorPass)
                && !ManorPermission.playerHasManorPermission(event.entityPlayer, ManorPermissionType.UseItem)) {
            // A click in the air involves no block, so the whole event is canceled unless a manor
            // pass is held.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onAttack(AttackEntityEvent event) {
        if (!ManorPermission.playerHasManorPermission(event.entityPlayer, ManorPermissionType.AttackEntity)) event.setCanceled(true);
    }
}
