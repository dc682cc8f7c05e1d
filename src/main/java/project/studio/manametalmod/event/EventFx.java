package project.studio.manametalmod.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;

import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.potion.PotionM3;

/** The players' effects over time. */
public class EventFx {
    /** Entities whose next heal is let through a block on their life regeneration, by the heals left. */
    public static final Map<EntityLivingBase, Integer> allowHealList = new HashMap<EntityLivingBase, Integer>();

    /** Whether the player takes life (heals) freely: no block on its life regeneration. */
    public static boolean canVampire(ManaMetalModRoot root) {
        return !root.potions.containsKey(PotionM3.potionLifeRegenerationBlock);
    }
}
