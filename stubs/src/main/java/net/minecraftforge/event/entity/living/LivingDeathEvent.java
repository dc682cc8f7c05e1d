// Stand-in for Forge 1.7.10, written from the mod's calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;

/** Posted when a living entity dies, before its drops. */
public class LivingDeathEvent extends LivingEvent {
    /**
     * No damage source, unlike Forge.
     */
    public LivingDeathEvent(EntityLivingBase entity) {
        super(entity);
    }
}
