package project.studio.manametalmod.event;

import net.minecraft.entity.player.EntityPlayer;

import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

/** What happens to a player on the mod's own timers. */
public class EventFx {
    /**
     * The player's turn every five seconds (100 ticks): a living player regains health by the
     * career's HP recovery, and mana by the mana recovery.
     */
    public static void player_fivetick_event(EntityPlayer player, ManaMetalModRoot root) {
        if (root.carrer.getHpReply() > 0.0F) player.func_70691_i(root.carrer.getHpReply());
        root.mana.addPower(root.mana.magicReply);
    }
}
