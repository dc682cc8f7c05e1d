// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;

/** A player is about to hit an entity; canceled, the hit does not happen. */
public class AttackEntityEvent extends PlayerEvent {
    /**
     * No target, unlike Forge.
     */
    public AttackEntityEvent(EntityPlayer player) {
        super(player);
    }
}
