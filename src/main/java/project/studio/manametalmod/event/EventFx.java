package project.studio.manametalmod.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.potion.PotionM3;

/** What happens to a player on the mod's own timers, and the players' effects over time. */
public class EventFx {
    /** Entities whose next heal is let through a block on their life regeneration, by the heals left. */
    public static final Map<EntityLivingBase, Integer> allowHealList = new HashMap<EntityLivingBase, Integer>();

    /**
     * The player's turn every five seconds (100 ticks): a living player regains health by the
     * career's HP recovery, and mana by the mana recovery.
     */
    public static void player_fivetick_event(EntityPlayer player, ManaMetalModRoot root) {
        // A recovery of 0 or less skips the heal.
        if (root.carrer.getHpReply() > 0.0F) player.func_70691_i(root.carrer.getHpReply());
        // addPower clamps, so a full pool stays at its maximum and a negative magicReply stops at
        // 0.
        root.mana.addPower(root.mana.magicReply);
    }

    /** Whether the player takes life (heals) freely: no block on its life regeneration. */
    public static boolean canVampire(ManaMetalModRoot root) {
        // Only the presence of the block counts, whatever its level or time left.
        return !root.potions.containsKey(PotionM3.potionLifeRegenerationBlock);
    }
}
