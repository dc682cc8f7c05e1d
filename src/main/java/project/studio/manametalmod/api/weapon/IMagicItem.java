package project.studio.manametalmod.api.weapon;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** A magic item of the mod that needs a level, which may depend on the player (null for none). */
public interface IMagicItem {
    /**
     * The player may be null when the level is asked for without one.
     */
    int getNeedLV(ItemStack item, EntityPlayer player);
}
