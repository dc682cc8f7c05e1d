package project.studio.manametalmod.core;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttribute;

/** The vanilla attributes the mod's stats add to. */
public enum VanillaEffectM3 {
    /**
     * Adds to the vanilla maximum health attribute.
     */
    HP(SharedMonsterAttributes.field_111267_a);

    public final IAttribute attribute;

    VanillaEffectM3(IAttribute attribute) {
        this.attribute = attribute;
    }
}
