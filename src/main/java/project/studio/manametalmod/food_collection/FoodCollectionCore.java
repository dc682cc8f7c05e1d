package project.studio.manametalmod.food_collection;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;

import project.studio.manametalmod.MMM;

/** The foods a player has collected, kept with the player's mod data. */
public class FoodCollectionCore {
    /** The collected foods, by item name and damage ("name:damage"), each once. */
    public final Set<String> data = new HashSet<String>();

    /**
     * Each player has one collection, held in the mod data MMM keeps for that player.
     */
    public static FoodCollectionCore get(EntityPlayer player) {
        return MMM.getEntityNBT(player).foodCollection;
    }
}
