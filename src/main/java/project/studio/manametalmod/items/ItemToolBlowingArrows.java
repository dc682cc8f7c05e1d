package project.studio.manametalmod.items;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;

/** The blowpipe of the career of blowing arrows. */
public class ItemToolBlowingArrows {
    /** The player's disease on the target: each dose one level worse, up to the fifth, for 10 seconds. */
    public static void addPotionDisease(EntityPlayer player, ManaMetalModRoot root, EntityLivingBase target) {
        // The cap 4 is an amplifier, which counts from zero, so it is the fifth level.
        PotionEffectM3.addPotionUpLV(target, PotionM3.potionDisease, 10, 4);
    }
}
